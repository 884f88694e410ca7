/*
 * Runnable that, when run, either shows a "No Internet" toast or runs the activity's Delegate task
 * and, above SDK level 19, starts its job scheduler.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.os.Build;
import android.widget.Toast;

class LaunchStartTask implements Runnable {
    final LaunchActivity activity;

    LaunchStartTask(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
      try {
        if (!activity.isNetworkAvailable(activity)) {
          Toast.makeText(activity.getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
        } else {
          // Delegate is an inner class of LaunchActivity, so each run creates and executes a new
          // instance.
          activity.new Delegate().execute();
          if (Build.VERSION.SDK_INT > 19) activity.startJobScheduler(activity.getApplicationContext());
        }
      } catch (Exception e) {
        // failures here are silently ignored
      }
    }
}
