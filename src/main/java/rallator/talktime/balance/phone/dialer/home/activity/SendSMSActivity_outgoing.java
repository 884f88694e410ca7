/*
 * Lets the user write a text to the number in the "lastcallnumber" extra and sends it through the
 * default SmsManager. The "lastcallname" extra only labels the recipient. The click listener reads
 * the fields set in onCreate, so nothing can be sent before they are filled.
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
 * Writes an SMS to the last called number ("lastcallnumber"), shown with its name
 * ("lastcallname") when the contact is known.
 */
public class SendSMSActivity_outgoing extends Activity {

    TextView smsTo;
    EditText smsText;
    Button smsSend;
    String lastCallName, lastCallNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_sms);
        smsTo = (TextView) findViewById(R.id.smsTo);
        smsText = (EditText) findViewById(R.id.smsText);
        smsSend = (Button) findViewById(R.id.smsSend);
        // Either extra is null when the starting intent lacks it; a null name falls through to the
        // number-only label below.
        lastCallName = getIntent().getStringExtra("lastcallname");
        lastCallNumber = getIntent().getStringExtra("lastcallnumber");
        // The card stores "0" or "Unknown" when the number is not a contact.
        if (lastCallName == null || lastCallName.equals("0") || lastCallName.equals("Unknown")) {
            smsTo.setText(lastCallNumber);
        } else {
            smsTo.setText(lastCallName + " " + lastCallNumber);
        }
        smsSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a message of only spaces count as empty, so the button then does
                // nothing and the screen stays open.
                String message = smsText.getText().toString().trim();
                if (message.length() > 0) {
                    // With null sent and delivery intents nothing reports back, so the toast below
                    // only means the message was handed over.
                    SmsManager.getDefault().sendTextMessage(lastCallNumber, null, message, null, null);
                    Toast.makeText(getApplicationContext(), "SMS Sent", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
