package rallator.talktime.balance.phone.dialer.dialpad.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.ArrayList;

import rallator.talktime.balance.phone.dialer.dialpad.common.AccountController;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.HistoryController;

/**
 * Reads the call log, newest first, into AccountController: every call in mAccountHistory (sr_id
 * is its one-based position there), and in sortedHistory one entry per run of consecutive calls
 * with the same number on the same day, whose sr_id is its first call and whose count is the run's
 * length.
 */
public class CallLogIntentService extends IntentService {

    public CallLogIntentService() {
        super("CallLogIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final ArrayList<HistoryController> calls = new ArrayList<>();
        final ArrayList<HistoryController> grouped = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION}, null, null, CallLog.Calls.DATE + " DESC");
            HistoryController group = null;
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(2);
                String todays = DateUtils.getRelativeTimeSpanString(cursor.getLong(3), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
                String sr_id = String.valueOf(calls.size() + 1);
                if (group != null && TextUtils.equals(group.phone, number) && group.todays.equals(todays)) {
                    group.setCount(group.getCount() + 1);
                } else {
                    group = new HistoryController(cursor.getString(0), sr_id, cursor.getString(1), number, cursor.getString(3), cursor.getString(4), cursor.getString(5), todays, 1, null, String.valueOf(grouped.size() + 1), "");
                    grouped.add(group);
                }
                calls.add(new HistoryController(cursor.getString(0), sr_id, cursor.getString(1), number, cursor.getString(3), cursor.getString(4), cursor.getString(5), todays, 1, null, group.gr_id, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccountController controller = AccountController.getInstance();
                controller.clearAccountDataList();
                controller.getmAccountHistory().addAll(calls);
                controller.getSortedHistory().clear();
                controller.getSortedHistory().addAll(grouped);
            }
        });
    }
}
