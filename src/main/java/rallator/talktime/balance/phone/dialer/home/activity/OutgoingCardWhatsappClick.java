/*
 * Click handler that sets showRatingDialog and reads the last dialled number. It passes the
 * number, after Utilities.correctNumber, to Constants.whatsapp with the fixed text "text message",
 * then logs analytics event 34. The card is not finished, so it remains open after the handoff.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

class OutgoingCardWhatsappClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardWhatsappClick(final Outgoingcallcard_Activity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        Outgoingcallcard_Activity.showRatingDialog = 1;
        this.activity.mobileNumber = this.activity.sharedPref.getString("mobilenumber", String.valueOf(0));
        Constants.whatsapp(this.activity.getApplicationContext(), Utilities.correctNumber(this.activity.mobileNumber), "text message");
        RallatorAnalytics.trackAnalytics(this.activity, 34);
    }
}
