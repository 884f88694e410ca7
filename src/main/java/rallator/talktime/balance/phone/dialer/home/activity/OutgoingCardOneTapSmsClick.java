package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;
import android.widget.Toast;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

class Outgoingcallcard_Activity$16 implements View.OnClickListener {
    final Outgoingcallcard_Activity this$0;

    Outgoingcallcard_Activity$16(final Outgoingcallcard_Activity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(final View view) {
        // The rating flag and the "SMS Sent" toast come before the send, so both happen whatever
        // sendInstantMgs does.
        Outgoingcallcard_Activity.showRatingDialog = 1;
        Toast.makeText(this.this$0.getApplicationContext(), "SMS Sent", 0).show();
        // Default "0" when no number is stored.
        this.this$0.mobileNumber = this.this$0.sharedPref.getString("mobilenumber", String.valueOf(0));
        Constants.sendInstantMgs(this.this$0.mobileNumber, this.this$0.getApplicationContext());
        RallatorAnalytics.trackAnalytics(this.this$0, 57);
    }
}
