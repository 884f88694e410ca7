/*
 * Shows a one-button card with a refund amount read from the launching intent; the button only
 * closes it.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import rallator.talktime.balance.phone.dialer.R;

/**
 * Shows the refund for the last call, as Outgoingcallcard_Activity passes it in "refundMoney".
 */
public class CallRefundDialog extends Activity {

    TextView dialogText;
    Button dialogButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog_card_ussd uses the same card_dialog layout with different text and button action.
        setContentView(R.layout.card_dialog);
        dialogText = (TextView) findViewById(R.id.dialogText);
        dialogButton = (Button) findViewById(R.id.dialogButton);
        // When the extra is absent getStringExtra returns null, and concatenation prints it as
        // "null".
        dialogText.setText("Refund for your last call: \u20B9 " + getIntent().getStringExtra("refundMoney"));
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
