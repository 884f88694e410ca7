/*
 * Starts USSDService each time the job runs, then makes sure one daily wake-up alarm for
 * messageSynservice exists. It checks for an existing PendingIntent with request code 111, and
 * registers an inexact daily repeating RTC_WAKEUP alarm only when none is found. The first trigger
 * time comes from MessageTime(). Errors are logged and end the job with false.
 */
package rallator.talktime.balance.phone.dialer.balancelookup.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.util.Calendar;

import rallator.talktime.balance.phone.dialer.home.services.messageSynservice;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class KeepSmartAppLive extends JobService {


    private static int rotationStateB = 1;
    private static int rotationStateA = 0;

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }


    @Override
    public boolean onStartJob(JobParameters params) {
        boolean alarmSet = false;
        try {
            Intent ussdsrvice = new Intent(this, USSDService.class);
            startService(ussdsrvice);
            Intent data = new Intent(getApplicationContext(), messageSynservice.class);
            // FLAG_NO_CREATE makes this a lookup only: it returns null rather than creating an
            // intent. It can only find the alarm if the request code (111) and target service
            // match the ones used when scheduling below.
            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 111, data, PendingIntent.FLAG_NO_CREATE);
            if (pendingIntent != null) {
                alarmSet = true;
            }
            // The daily message sync is scheduled only when no alarm is registered yet
            if (!(alarmSet ==false)) {
            } else
                try {
                    int next = rotationStateA + 109;
                    rotationStateB = next % 128;
                    // Either branch of this parity test builds the same intent and registers the
                    // same alarm.
                    if (next % 2 == 0) {
                        Intent messageIntent = new Intent(getApplicationContext(), messageSynservice.class);
                        // FLAG_UPDATE_CURRENT reuses the PendingIntent slot that the lookup above
                        // probes. Setting the alarm again with it replaces the earlier schedule
                        // rather than adding a second one.
                        PendingIntent pendingIntentMessage = PendingIntent.getService(getApplicationContext(), 111, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        ((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP, MessageTime(), AlarmManager.INTERVAL_DAY, pendingIntentMessage);
                    } else {
                        Intent messageIntent = new Intent(getApplicationContext(), messageSynservice.class);
                        PendingIntent pendingIntentMessage = PendingIntent.getService(getApplicationContext(), 111, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        ((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP, MessageTime(), AlarmManager.INTERVAL_DAY, pendingIntentMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Returning false tells JobScheduler the work is done, on every path including failures: it
        // all runs here.
        return false;
    }

    /**
     * Returns the current time plus four hours, so the first sync fires about four hours after
     * scheduling. For example, a job at 22:00 gives 02:00 the next day, because Calendar carries
     * the hour into the date.
     */
    private long MessageTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.HOUR, 4);
        if (System.currentTimeMillis() - calendar.getTimeInMillis() > 0) {
            int next = rotationStateB + 109;
            rotationStateA = next % 128;
            calendar.add(Calendar.DATE, 1);
        }
        return calendar.getTimeInMillis();
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks JobScheduler to retry the job if the system stops it early.
        return true;
    }


    @Override
    public void onDestroy() {

    }
}
