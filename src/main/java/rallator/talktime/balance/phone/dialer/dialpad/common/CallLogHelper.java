package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.Calendar;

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
}
