/*
 * Click handler on the outgoing call card. It finishes the card, then reads the last dialled
 * number from shared preferences into the activity's mobileNumber field. It passes that number to
 * Utilities_dialer.addNumberToContact with the activity as context, and logs analytics event 53.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class OutgoingCardAddProfileClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardAddProfileClick(final Outgoingcallcard_Activity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.finish();
        this.activity.mobileNumber = this.activity.sharedPref.getString("mobilenumber", String.valueOf(0));
        Utilities_dialer.addNumberToContact(this.activity, this.activity.mobileNumber);
        RallatorAnalytics.trackAnalytics(this.activity, 53);
    }
}
