package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class Outgoingcallcard_Activity$10 implements View.OnClickListener {
    final Outgoingcallcard_Activity this$0;

    Outgoingcallcard_Activity$10(final Outgoingcallcard_Activity this$0) {
        this.this$0 = this$0;
    }

    /**
     * finish() only schedules the close, so the contact step and the tracking below still run.
     */
    public void onClick(final View view) {
        this.this$0.finish();
        // Falls back to "0" when no number is stored, and that value is passed on unchanged.
        this.this$0.mobileNumber = this.this$0.sharedPref.getString("mobilenumber", String.valueOf(0));
        Utilities_dialer.addNumberToContact(this.this$0, this.this$0.mobileNumber);
        RallatorAnalytics.trackAnalytics(this.this$0, 53);
    }
}
