/*
 * Shows the call history for the single phone number passed in the mobileNumber extra. onCreate
 * wires the views and starts LoadCallLogs. Its background step queries the call log, and
 * setCallLogs copies each row into six parallel lists, so index i in every list describes the same
 * call. MyAdapter is backed by conNames and reads the other lists at the same position to draw the
 * duration, the date and the call-type icon. onPostExecute attaches the adapter on the UI thread
 * and, a second later, shows the empty-state view when no calls were found.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rallator.talktime.balance.phone.dialer.R;

public class IndividualLogDetails extends AppCompatActivity {
    private static int rotationIndex = 0;
    private static int rotationSeed = 1;
    TextView indivialLogNumber;
    ArrayAdapter adapter;
    String mobileNumber;
    ListView callLogByNumberList;
    /**
     * Parallel lists that are filled together for each cursor row; the adapter relies on them
     * having the same length and order.
     */
    private ArrayList<String> conNames, conNumbers, conTime, conIds, conDate, conType;
    private ProgressBar mProgressBar;
    LinearLayout logInfoViewButton, mImageError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        setContentView(R.layout.activity_individual_log_details);
        conNames = new ArrayList<>();
        conNumbers = new ArrayList<>();
        conTime = new ArrayList<>();
        conIds = new ArrayList<>();
        conDate = new ArrayList<>();
        conType = new ArrayList<>();
        mImageError=(LinearLayout)findViewById(R.id.mImageError);
        mProgressBar= (ProgressBar) findViewById(R.id.mProgressBar);
        logInfoViewButton=(LinearLayout)findViewById(R.id.logInfoViewButton);
        indivialLogNumber=(TextView) findViewById(R.id.indivialLogNumber);
        // getExtras() must be non-null and carry mobileNumber, because the query below matches on
        // this text.
        mobileNumber=getIntent().getExtras().getString("mobileNumber");
        indivialLogNumber.setText(mobileNumber);
        callLogByNumberList=(ListView) findViewById(R.id.callLogByNumberList);
        // Started only after mobileNumber is set, since the background query reads it.
        new LoadCallLogs().execute();

        logInfoViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition is set before going back so that the exit uses these animations.
                overridePendingTransition(R.anim.in,R.anim.out);
                onBackPressed();
            }
        });
    }
    /**
     * Returns true for every item, so all menu selections count as handled; only home acts, by
     * going back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }


    /**
     * Appends one entry to each list per row, then closes the cursor; any exception is printed and
     * stops the remaining rows.
     */
    private void setCallLogs(Cursor cursor) {
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    conNumbers.add(number);
                    String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));

                    // Calls whose number has no cached contact name get Unknown, so conNames never
                    // holds null.
                    if (name == null) {
                        conNames.add("Unknown");
                    } else {
                        conNames.add(name);
                    }
                    String callDate = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));
                    // DATE is in epoch milliseconds; the pattern gives the weekday, the day and
                    // the short month, then a 24-hour time followed by an AM/PM marker.
                    SimpleDateFormat formatter = new SimpleDateFormat("EEE dd MMM " +
                            "    HH:mm a");
                    String dateString = formatter.format(new Date(Long
                            .parseLong(callDate)));
                    conDate.add(dateString);
                    String type = cursor.getString(cursor.getColumnIndex(CallLog
                            .Calls.TYPE));
                    conType.add(type);
                    // Despite the variable name, this is DURATION in seconds, which the adapter
                    // uses for the time label.
                    String date = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));
                    conTime.add(date);
                    String id = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));
                    conIds.add(id);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row count comes from conNames, and every other list is read at the same position.
     */
    public class MyAdapter extends ArrayAdapter<String> implements Filterable {
        Typeface Regular;
        public MyAdapter(Context context, int page_id, int textview_id, ArrayList<String> objects) {
            super(context, page_id, textview_id, objects);
            // The typeface path comes from the regular string resource and is loaded once per
            // adapter.
            Regular = Typeface.createFromAsset(context.getAssets(), context.getResources().getString
                    (R.string.regular));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return setList(position, parent);
        }

        private View setList(final int position, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated for every call, because convertView is not reused.
            final View row = inflater.inflate(R.layout.calllogbynumber_adapter, parent, false);
            final TextView tvTime = (TextView) row.findViewById(R.id.tvTime);
            TextView tvDate = (TextView) row.findViewById(R.id.tvDate);
            ImageView tvType = (ImageView) row.findViewById(R.id.tvType);
            tvTime.setTypeface(Regular);
            tvDate.setTypeface(Regular);
            String time = conTime.get(position);
            // Example: a duration of 125 shows as 02:05 through formatElapsedTime, while 0 means
            // the call did not connect.
            if (Integer.parseInt(conTime.get(position)) > 0) {
                tvTime.setText(DateUtils.formatElapsedTime(Long.parseLong(time)));
            } else {
                tvTime.setText("Didn't Connect");
            }
            tvDate.setText(conDate.get(position));
            // Type codes follow CallLog.Calls: 1 is incoming, 2 is outgoing and 3 is missed; any
            // other code keeps the layout's default image.
            if (conType.get(position).equals("1")) {
                tvType.setImageResource(R.drawable.incoming_call);
            } else if (conType.get(position).equals("2")) {
                tvType.setImageResource(R.drawable.t_ic_arrow_outgoing);
            } else if (conType.get(position).equals("3")) {
                tvType.setImageResource(R.drawable.incoming);
            }
            return row;
        }
    }

    class LoadCallLogs extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the query starts and hidden again in onPostExecute.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // This runs on a worker thread. It only fills the lists and creates the adapter;
            // onPostExecute attaches it on the UI thread. The adapter reads conNames as it is, so
            // a failed query leaves an empty list, not a missing adapter.
            adapter = new MyAdapter(getApplicationContext(), R
                    .layout.calllogbynumber_adapter, R.id.tvType, conNames);
            Cursor cursor=null;
            try {

                Uri contacts = CallLog.Calls.CONTENT_URI;
                String columns[]={CallLog.Calls._ID,CallLog.Calls.NUMBER,CallLog.Calls.TYPE,CallLog.Calls.DURATION,CallLog.Calls.DATE,CallLog.Calls.CACHED_NAME};
                 // The like pattern wraps the number in %, so any logged number that contains it
                 // matches; for example, 12345 matches +9112345678. Newest calls come first.
                 cursor = getContentResolver().query(contacts,columns, CallLog.Calls.NUMBER+" like ?",new String[]{"%"+mobileNumber+"%"},CallLog.Calls.DATE+" DESC");
                setCallLogs(cursor);
                // setCallLogs already closes a non-null cursor, so this only closes one that was
                // left open.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressBar.setVisibility(View.GONE);
            // The adapter was created in doInBackground and is attached here on the UI thread;
            // notifyDataSetChanged makes the list reflect the filled lists.
            callLogByNumberList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The empty-state check runs one second later through a Handler on the UI thread: an
            // empty conNames shows mImageError, and otherwise mImageError is hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (conNames.size()==0){
                        mImageError.setVisibility(View.VISIBLE);
                    }
                    else {
                        mImageError.setVisibility(View.GONE);
                    }
                }
            },1000);
        }


    }
}
