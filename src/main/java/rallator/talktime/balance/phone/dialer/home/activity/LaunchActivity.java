package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.balancelookup.services.KeepSmartAppLive;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;

/**
 * Launcher screen. Online, it schedules the keep-alive job and sends a registered user ("flag" 1)
 * or a guest ("flag" 2) to the dialer home, and a new user to the tutorial. Offline it only says
 * so.
 */
public class LaunchActivity extends Activity {
    private SharedPreferences sharedPref = null;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        RallatorAnalytics.trackAnalytics(LaunchActivity.this, 66);
        sharedPref = getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        new Handler().post(new LaunchStartTask(this));
    }

    /**
     * Returns false when there is no active network, true only when it reports connected.
     */
    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Schedules KeepSmartAppLive the way OnUpgradeReceiver does after an update or a boot.
     */
    public void startJobScheduler(Context context) {
        try {
            JobInfo.Builder builder = new JobInfo.Builder((int) Math.round(Math.random() * 100), new ComponentName(context, KeepSmartAppLive.class));
            builder.setPeriodic(1000);
            builder.setPersisted(true);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            builder.setRequiresCharging(true);
            ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records whether the Play Store installed the app, then opens the next screen.
     */
    class Delegate extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            editor.putString("isPlaystore", "com.android.vending".equals(getPackageManager().getInstallerPackageName(getPackageName())) ? "1" : "0");
            editor.apply();
            return sharedPref.getInt("flag", 0);
        }

        @Override
        protected void onPostExecute(Integer flag) {
            Intent intent = new Intent(LaunchActivity.this, flag == 1 || flag == 2 ? DialerHomeActivity.class : Tutorial_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
