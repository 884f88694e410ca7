/*
 * On its broadcast, schedules a persisted periodic job that runs the KeepSmartAppLive service,
 * then broadcasts an intent with the accessibility service interface action. Both steps run only
 * on API 21 and later, and any exception is printed and dropped.
 */
package rallator.talktime.balance.phone.dialer.home.broadcastreceiver;

import android.accessibilityservice.AccessibilityService;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import rallator.talktime.balance.phone.dialer.balancelookup.services.KeepSmartAppLive;

public class OnUpgradeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ComponentName component;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    component = new ComponentName(context, KeepSmartAppLive.class);
                    // The id is Math.round(Math.random() * 100), a value from 0 to 100. A pending
                    // job is replaced only when the new id matches its id.
                    JobInfo.Builder builder = new JobInfo.Builder((int) Math.round(Math.random() * 100), component);
                    // The interval is 1000 ms, and the job also waits for charging and for any
                    // network connection.
                    builder.setPeriodic(1000);
                    builder.setPersisted(true);
                    builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                    builder.setRequiresCharging(true);

                    JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext()
                            .getSystemService(Context.JOB_SCHEDULER_SERVICE);
                    jobScheduler.schedule(builder.build());
                }

                Intent i = new Intent(AccessibilityService.SERVICE_INTERFACE);
                context.sendBroadcast(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
