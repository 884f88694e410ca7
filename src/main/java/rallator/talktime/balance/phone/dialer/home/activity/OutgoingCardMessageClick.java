package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class Outgoingcallcard_Activity$15 implements View.OnClickListener {
    final Outgoingcallcard_Activity this$0;

    Outgoingcallcard_Activity$15(final Outgoingcallcard_Activity this$0) {
        this.this$0 = this$0;
    }

    /**
     * The rating flag is set first, so it stays set even if sending fails.
     */
    public void onClick(final View view) {
        Outgoingcallcard_Activity.showRatingDialog = 1;
        // Unlike the WhatsApp path, the raw stored number goes to sendSms without correctNumber.
        this.this$0.mobileNumber = this.this$0.sharedPref.getString("mobilenumber", String.valueOf(0));
        Utilities_dialer.sendSms(this.this$0.getApplicationContext(), this.this$0.mobileNumber);
        RallatorAnalytics.trackAnalytics(this.this$0, 33);
    }
}
