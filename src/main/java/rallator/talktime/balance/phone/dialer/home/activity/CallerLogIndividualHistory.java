/*
 * Lists the call-log entries whose number contains the given number and sums their durations.
 * onCreate fills callRows and totalDuration once. The summary click later reads both through
 * ViewDialog, so the dialog reflects what was loaded at creation.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rallator.talktime.balance.phone.dialer.R;

/**
 * The calls with one number ("mobileNumber" extra), newest first; CallerLogSummaryClick opens a ViewDialog with
 * their count and total talk time.
 */
public class CallerLogIndividualHistory extends AppCompatActivity {
    String mobileNumber;
    ArrayList<String> callRows = new ArrayList<>();
    long totalDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caller_log_individual_history);
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        ((TextView) findViewById(R.id.historyNumber)).setText(mobileNumber);
        SimpleDateFormat formatter = new SimpleDateFormat("EEE dd MMM     HH:mm a");
        // The pattern wraps the number in %, so "12345" also matches "+9112345" and "123456". A
        // null extra becomes "%null%". Column 0 is DATE and column 1 is DURATION, as read below.
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.DATE, CallLog.Calls.DURATION},
                CallLog.Calls.NUMBER + " like ?", new String[]{"%" + mobileNumber + "%"}, CallLog.Calls.DATE + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Durations are seconds. An unanswered call adds 0 to the total but still counts
                // as a row.
                long duration = cursor.getLong(1);
                totalDuration += duration;
                callRows.add(formatter.format(new Date(cursor.getLong(0))) + "   "
                        + (duration > 0 ? DateUtils.formatElapsedTime(duration) : "Didn't Connect"));
            }
            cursor.close();
        }
        ((ListView) findViewById(R.id.historyList)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, callRows));
        findViewById(R.id.historySummary).setOnClickListener(new CallerLogSummaryClick(this));
    }

    class ViewDialog {
        void showDialog(Activity activity) {
            // Count and total come from the fields filled in onCreate; with no matching calls this
            // reads "0 Calls, 00:00".
            new AlertDialog.Builder(activity)
                    .setTitle(mobileNumber)
                    .setMessage(callRows.size() + " Calls, " + DateUtils.formatElapsedTime(totalDuration))
                    .setPositiveButton("OK", null)
                    .show();
        }
    }
}
