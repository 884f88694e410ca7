package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

import rallator.talktime.balance.phone.dialer.dialpad.parcelable.HistoryController;

public class CallLogHelper {
    public static Cursor getAllCallLogs(ContentResolver contentResolver) {
        String[] strFields = {
                CallLog.Calls.NUMBER,
                CallLog.Calls._ID,
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.DATE,
                CallLog.Calls.TYPE,
                CallLog.Calls.DURATION
        };
        /*Show latest 400 call logs of the last month*/
        Calendar c = Calendar.getInstance();
        // One calendar month back: run on 31 March, the cutoff clamps to the end of February.
        c.add(Calendar.MONTH, -1);
        java.util.Date date = c.getTime();
        String[] selectionArgs = new String[]{String.valueOf(date.getTime())};
        // The limit rides in the sort order; the cursor may be null and the caller must close it.
        return contentResolver.query(CallLog.Calls.CONTENT_URI, strFields,
                CallLog.Calls.DATE + " >= ?", selectionArgs, CallLog.Calls.DATE + " DESC limit 400");
    }

    /**
     * Fills AccountController from getAllCallLogs: mAccountHistory gets every row, newest first;
     * sortedHistory gets one entry per run of calls to the same number on the same day, whose sr_id
     * is the one-based position of the run's first row in mAccountHistory and whose count is the
     * run's length (the rows that deleting the entry removes). Both lists are swapped in at the end.
     */
    public static void loadCallHistory(Context context) {
        ArrayList<HistoryController> rows = new ArrayList<>();
        ArrayList<HistoryController> grouped = new ArrayList<>();
        Cursor cursor = getAllCallLogs(context.getContentResolver());
        if (cursor != null) {
            HistoryController group = null;
            while (cursor.moveToNext()) {
                String number = cursor.getString(0);
                long date = cursor.getLong(3);
                String day = DateUtils.isToday(date) ? "Today" : DateUtils.isToday(date + DateUtils.DAY_IN_MILLIS) ? "Yesterday"
                        : DateUtils.formatDateTime(context, date, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
                String srId = String.valueOf(rows.size() + 1);
                rows.add(new HistoryController(cursor.getString(1), srId, cursor.getString(2), number, String.valueOf(date),
                        cursor.getString(4), cursor.getString(5), day, 1, null, String.valueOf(grouped.size()), null));
                if (group != null && number != null && number.equals(group.getPhone()) && day.equals(group.todays)) {
                    group.setCount(group.getCount() + 1);
                } else {
                    group = new HistoryController(cursor.getString(1), srId, cursor.getString(2), number, String.valueOf(date),
                            cursor.getString(4), cursor.getString(5), day, 1, null, String.valueOf(grouped.size()), null);
                    grouped.add(group);
                }
            }
            cursor.close();
        }
        AccountController controller = AccountController.getInstance();
        controller.clearAccountDataList();
        controller.getmAccountHistory().addAll(rows);
        controller.getSortedHistory().clear();
        controller.getSortedHistory().addAll(grouped);
    }
}
