/*
 * Handles a tap on the second SIM's balance entry, but only while the activity's secondsimpost is
 * "0". It logs analytics event 68 and opens BalancePopup_Activity with the second SIM's balance as
 * a string extra. It then saves three slot indexes through the activity's shared editor and sets
 * static flags on CallHippoApplication. After that, if CALL_PHONE is granted, it places a call to
 * the second SIM's balance code.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.home.application.CallHippoApplication;

class DialerHomeSecondSimClick implements View.OnClickListener {
    final DialerHomeActivity activity;

    DialerHomeSecondSimClick(final DialerHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Any other value, including a different string, makes this click do nothing.
        if (this.activity.secondsimpost.equals("0")) {
            RallatorAnalytics.trackAnalytics(this.activity, 68);
            final Intent intent = new Intent(this.activity, BalancePopup_Activity.class);
            // Concatenating with "" passes the balance in its string form, so the popup always
            // gets a String extra.
            intent.putExtra("simbalance", this.activity.simCardSecondBalance + "");
            this.activity.startActivity(intent);
            this.activity.editor.putString("slotindex1", "0");
            this.activity.editor.putString("slotindex2", "2");
            this.activity.editor.putString("slotindex3", "0");
            this.activity.editor.apply();
            // These statics are set before the permission check, so they keep these values even
            // when no call is placed.
            CallHippoApplication.packtype = "BMAIN";
            CallHippoApplication.accessStart = 1;
            // Without CALL_PHONE, the popup and saved slot indexes
            // remain, but no call is placed and appclose is not set.
            if (ActivityCompat.checkSelfPermission(this.activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // ACTION_CALL dials the balance code directly. Failures are only printed.
            try {
                // appclose is set before the call starts, so it stays 1 even when startActivity
                // throws.
                CallHippoApplication.appclose = 1;
                // simOperatorIdSecond is read again from the shared preferences right before
                // dialing, with "0" as the default.
                this.activity.simOperatorIdSecond = this.activity.sharedPref.getString("simoperatoridsecond", String.valueOf(0));
                final Intent simIntent2 = new Intent("android.intent.action.CALL", this.activity.ussdToCallableUri(this.activity.simSecondBalanceCode));
                this.activity.startActivity(simIntent2);
            }
            catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
