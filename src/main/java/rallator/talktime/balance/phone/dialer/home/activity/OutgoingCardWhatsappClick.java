package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

class Outgoingcallcard_Activity$17 implements View.OnClickListener {
    final Outgoingcallcard_Activity this$0;

    Outgoingcallcard_Activity$17(final Outgoingcallcard_Activity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(final View view) {
        Outgoingcallcard_Activity.showRatingDialog = 1;
        // An unset key yields "0", which still reaches correctNumber.
        this.this$0.mobileNumber = this.this$0.sharedPref.getString("mobilenumber", String.valueOf(0));
        // The number passes through Utilities.correctNumber first. "text message" is passed as the
        // third argument.
        Constants.whatsapp(this.this$0.getApplicationContext(), Utilities.correctNumber(this.this$0.mobileNumber), "text message");
        RallatorAnalytics.trackAnalytics(this.this$0, 34);
    }
}
