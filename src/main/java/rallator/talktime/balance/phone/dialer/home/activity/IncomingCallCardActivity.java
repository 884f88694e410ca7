package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import rallator.talktime.balance.phone.dialer.R;

/**
 * Card shown by CallReceiver after an answered incoming call: the caller's name as CallReceiver
 * stored it in "contactname", and the number and length of the newest incoming call in the call
 * log.
 */
public class IncomingCallCardActivity extends Activity {
    TextView incomingCardName, incomingCardNumber, incomingCardDuration;
    Button incomingCardClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incoming_call_card);

        incomingCardName = (TextView) findViewById(R.id.incomingCardName);
        incomingCardNumber = (TextView) findViewById(R.id.incomingCardNumber);
        incomingCardDuration = (TextView) findViewById(R.id.incomingCardDuration);
        incomingCardClose = (Button) findViewById(R.id.incomingCardClose);

        SharedPreferences sharedPref = getSharedPreferences("CallHippoSharedPreference", MODE_PRIVATE);
        incomingCardName.setText(sharedPref.getString("contactname", "Unknown"));

        Cursor cursor = null;
        try {
            // Sorted by date ascending, so the last row is the most recent incoming call.
            cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                    CallLog.Calls.TYPE + "=" + CallLog.Calls.INCOMING_TYPE, null, CallLog.Calls.DATE);
            if (cursor != null && cursor.moveToLast()) {
                incomingCardNumber.setText(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
                incomingCardDuration.setText(DateUtils.formatElapsedTime(
                        Long.parseLong(cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION)))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        incomingCardClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
