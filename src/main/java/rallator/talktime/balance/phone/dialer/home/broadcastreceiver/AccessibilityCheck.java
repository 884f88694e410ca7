/*
 * Runs on its own alarm. Each time it fires, it checks in the secure settings whether the app's
 * USSD accessibility service is enabled, cancels notification 102 when it is, and then arms the
 * same alarm again, so the check repeats whatever its result.
 */
package rallator.talktime.balance.phone.dialer.home.broadcastreceiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import rallator.talktime.balance.phone.dialer.balancelookup.services.USSDService;

public class AccessibilityCheck extends BroadcastReceiver {

    private SharedPreferences sharedPref = null;
    private SharedPreferences.Editor editor;
    int flag;
    private int notificationID = 102;

    @Override
    public void onReceive(Context context, Intent intent) {

       if (isAccessibilitySettingsOn(context)) {
            final NotificationManager mNotifyMgr =
                    (NotificationManager)  context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.cancel(notificationID);
        }

        // The alarm targets this receiver, so each delivery schedules the next one. The offset is
        // 60 milliseconds, and set() replaces any pending alarm with an equal PendingIntent.
        Intent alarmIntent = new Intent(context, AccessibilityCheck.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 234324243, alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60, pendingIntent);
    }


    private boolean isAccessibilitySettingsOn(Context mContext) {
        int accessibilityEnabled = 0;
        // Entries in the enabled-services list take the form package/fully.qualified.Class, so the
        // service is found by matching this string.
        final String service = mContext.getPackageName() + "/" + USSDService.class.getCanonicalName();

        try {
            accessibilityEnabled = Settings.Secure.getInt(mContext.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        // The list is read only when the master switch reads 1. A missing setting leaves 0, and
        // the method returns false.
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(mContext.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String componentName = mStringColonSplitter.next();
                    // Matching ignores case. For example, "a/a.B:c/c.D" splits into "a/a.B" and
                    // then "c/c.D", and each is compared in turn.
                    if (componentName.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


}
