/*
 * Redial button handler. It finishes the card, reads the last dialled number from shared
 * preferences, places the call through Utilities_dialer.callNumberNoZero with the application
 * context, and logs analytics event 35.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class OutgoingCardRedialClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardRedialClick(final Outgoingcallcard_Activity activity) {
            this.activity = activity;
    }

    public void onClick(final View view) {
        try {
            try {
                // finish() only schedules the close, so the number is still read from the
                // activity's preferences and the call is still placed afterwards.
                this.activity.finish();
                this.activity.mobileNumber = this.activity.sharedPref.getString("mobilenumber", String.valueOf(0));
                // Same call as the auto-redial in OutgoingCardContactRedialTimer onFinish.
                Utilities_dialer.callNumberNoZero(this.activity.getApplicationContext(), this.activity.mobileNumber);
                RallatorAnalytics.trackAnalytics(this.activity, 35);
            }
            catch (Exception ex) {
                throw ex;
            }
        }
        catch (Exception ex2) {
            throw ex2;
        }
    }
}
