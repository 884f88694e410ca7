package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class Outgoingcallcard_Activity$19 implements View.OnClickListener {
    final Outgoingcallcard_Activity this$0;

    Outgoingcallcard_Activity$19(final Outgoingcallcard_Activity this$0) {
            this.this$0 = this$0;
    }

    /**
     * Redials the stored number and closes the card. finish() only schedules the close, so the
     * call still starts.
     */
    public void onClick(final View view) {
        try {
            try {
                this.this$0.finish();
                this.this$0.mobileNumber = this.this$0.sharedPref.getString("mobilenumber", String.valueOf(0));
                // Same call as the auto-redial in Outgoingcallcard_Activity$2 onFinish.
                Utilities_dialer.callNumberNoZero(this.this$0.getApplicationContext(), this.this$0.mobileNumber);
                RallatorAnalytics.trackAnalytics(this.this$0, 35);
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
