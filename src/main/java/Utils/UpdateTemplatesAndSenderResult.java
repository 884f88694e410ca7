package Utils;

import android.content.Context;
import android.content.SharedPreferences;

import internetConnection.volley.VolleyRequestSenderData;
import internetConnection.volley.VolleyRequestTemplatesData;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class UpdateTemplatesAndSenderResult {
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * This is a field, so once a call sets it to 1, later calls on the same instance also return
     * 1.
     */
    int updateResult = 0;

    /**
     * Returns 1 if at least one refresh request was started. Both stored keys hold epoch
     * milliseconds; a missing key counts as never loaded, and a non-numeric value makes
     * Long.parseLong throw NumberFormatException.
     */
    public int UpdateTemplatesAndSenderResult(Context context) {
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // "> 1" means two or more calendar days since the stored time.
        if (DateTimeDifferent(pref.getString("updateTemplates", null)) > 1) {
            updateResult = 1;
            new VolleyRequestTemplatesData(context, pref.getString("updateTemplates", null));
        }
        // Sender data refreshes only after 31 or more days.
        if (DateTimeDifferent(pref.getString("updateTimeSender", null)) > 30) {
            updateResult = 1;
            new VolleyRequestSenderData(context, pref.getString("updateTimeSender", null));
        }
        return updateResult;
    }

    /**
     * Counts whole calendar days from the stored time to now; a stored time in the future gives a
     * negative count.
     */
    private int DateTimeDifferent(String date) {
        Calendar currentDateMilliseconds = toCalendar(System.currentTimeMillis());
        Calendar endDate = toCalendar(date == null ? 0L : Long.parseLong(date));
        long endTime = endDate.getTimeInMillis();
        long startTime = currentDateMilliseconds.getTimeInMillis();
        long diffTime = startTime - endTime;
        int diffDays = (int) TimeUnit.MILLISECONDS.toDays(diffTime);
        return diffDays;
    }


    private int thisYearTotalDays() {
        Calendar currentDateMilliseconds = toCalendar(System.currentTimeMillis());
        Calendar lastDayOfYearDate;
        lastDayOfYearDate = Calendar.getInstance();
        lastDayOfYearDate.set(Calendar.DAY_OF_MONTH, 1);
        lastDayOfYearDate.set(Calendar.MONTH, 0);
        lastDayOfYearDate.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        long endTime = lastDayOfYearDate.getTimeInMillis();
        long startTime = currentDateMilliseconds.getTimeInMillis();
        long diffTime = startTime - endTime;
        int diffDays = (int) TimeUnit.MILLISECONDS.toDays(diffTime);
        return diffDays;
    }

    /**
     * Truncating to local midnight makes yesterday 23:00 to today 01:00 count as 1 day, not 0.
     */
    private Calendar toCalendar(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

}
