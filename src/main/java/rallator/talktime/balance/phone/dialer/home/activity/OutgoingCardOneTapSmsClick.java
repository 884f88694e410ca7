/*
 * One-tap SMS handler. It sets the static showRatingDialog flag, shows a "SMS Sent" toast, passes
 * the last dialled number with the application context to Constants.sendInstantMgs, and logs
 * analytics event 57.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;
import android.widget.Toast;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

class OutgoingCardOneTapSmsClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardOneTapSmsClick(final Outgoingcallcard_Activity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        Outgoingcallcard_Activity.showRatingDialog = 1;
        // The toast is shown before sendInstantMgs runs, so it appears whether or not that call
        // succeeds.
        Toast.makeText(this.activity.getApplicationContext(), "SMS Sent", Toast.LENGTH_SHORT).show();
        this.activity.mobileNumber = this.activity.sharedPref.getString("mobilenumber", String.valueOf(0));
        Constants.sendInstantMgs(this.activity.mobileNumber, this.activity.getApplicationContext());
        RallatorAnalytics.trackAnalytics(this.activity, 57);
    }
}
