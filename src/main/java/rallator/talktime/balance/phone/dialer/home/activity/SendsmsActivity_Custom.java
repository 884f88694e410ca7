/*
 * The same send screen as the last-call one, but the recipient is the "sender_number" extra, shown
 * as is with no contact name. Sending trims the text, ignores an empty result, hands the message
 * to the default SmsManager and closes the screen.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import rallator.talktime.balance.phone.dialer.R;

/**
 * Sends a message of the user's own to the number in "sender_number" (the card's one-tap SMS).
 */
public class SendsmsActivity_Custom extends Activity {

    TextView smsTo;
    EditText smsText;
    Button smsSend;
    String senderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_sms);
        smsTo = (TextView) findViewById(R.id.smsTo);
        smsText = (EditText) findViewById(R.id.smsText);
        smsSend = (Button) findViewById(R.id.smsSend);
        senderNumber = getIntent().getStringExtra("sender_number");
        smsTo.setText(senderNumber);
        smsSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or whitespace-only message leaves the screen open with no feedback.
                String message = smsText.getText().toString().trim();
                if (message.length() > 0) {
                    // No sent or delivery intent is passed, so the "SMS Sent" toast that follows
                    // does not confirm delivery.
                    SmsManager.getDefault().sendTextMessage(senderNumber, null, message, null, null);
                    Toast.makeText(getApplicationContext(), "SMS Sent", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
