/*
 * Click handler that stops the pending auto redial. It hides the cancel button, shows the one-tap
 * SMS option, puts the quick SMS text in place of the countdown, and cancels the activity's
 * yourCountDownTimers.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

class OutgoingCardCancelRedialClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardCancelRedialClick(final Outgoingcallcard_Activity activity) {
            this.activity = activity;
    }

    public void onClick(final View view) {
        try {
            try {
                this.activity.getLastCallCancel.setVisibility(View.GONE);
                this.activity.oneTapSms.setVisibility(View.VISIBLE);
                // tapRefundTxt is the same view the redial timer writes its countdown into, so
                // this text replaces the countdown.
                this.activity.tapRefundTxt.setText("Hey! Trying to reach you, Please call ASAP");
                this.activity.yourCountDownTimers.cancel();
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
