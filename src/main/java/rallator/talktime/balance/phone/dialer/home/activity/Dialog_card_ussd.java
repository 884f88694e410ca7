/*
 * Reuses the card_dialog layout as a one-button prompt that sends the user to the system
 * accessibility settings and then closes itself.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import rallator.talktime.balance.phone.dialer.R;

/**
 * Asks for the accessibility permission that USSDService needs to read the balance after a call,
 * and opens the accessibility settings.
 */
public class Dialog_card_ussd extends Activity {

    TextView dialogText;
    Button dialogButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_dialog);
        dialogText = (TextView) findViewById(R.id.dialogText);
        dialogButton = (Button) findViewById(R.id.dialogButton);
        dialogText.setText("We need permission to show your \n Phone Balance after every call");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // NEW_TASK places the settings screen in a task of its own rather than stacking it
                // on this prompt's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishing after the launch closes the prompt behind the settings screen, so it
                // is not shown again when the user comes back.
                finish();
            }
        });
    }
}
