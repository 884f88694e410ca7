package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

class Outgoingcallcard_Activity$13 implements View.OnClickListener {
    final Outgoingcallcard_Activity this$0;

    Outgoingcallcard_Activity$13(final Outgoingcallcard_Activity this$0) {
            this.this$0 = this$0;
    }

    /**
     * Switches the card from the auto-redial text to the one-tap SMS view.
     */
    public void onClick(final View view) {
        try {
            try {
                this.this$0.getLastCallCancel.setVisibility(View.GONE);
                this.this$0.oneTapSms.setVisibility(View.VISIBLE);
                this.this$0.tapRefundTxt.setText("Hey! Trying to reach you, Please call ASAP");
                // This runs after the view changes, so they stay applied even if cancel() throws.
                this.this$0.yourCountDownTimers.cancel();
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
