/*
 * Click handler that sets the static showRatingDialog flag to 1 and reads the last dialled number
 * from shared preferences. It hands the number to Utilities_dialer.sendSms with the application
 * context and logs analytics event 33. The card is not finished.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class OutgoingCardMessageClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardMessageClick(final Outgoingcallcard_Activity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        Outgoingcallcard_Activity.showRatingDialog = 1;
        this.activity.mobileNumber = this.activity.sharedPref.getString("mobilenumber", String.valueOf(0));
        Utilities_dialer.sendSms(this.activity.getApplicationContext(), this.activity.mobileNumber);
        RallatorAnalytics.trackAnalytics(this.activity, 33);
    }
}
