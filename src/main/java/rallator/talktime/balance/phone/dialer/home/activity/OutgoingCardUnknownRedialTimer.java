/*
 * The same countdown-and-redial behaviour as the no-accessibility timer: each tick shows the whole
 * seconds left in tapRefundTxt, and on finish the stored number is dialled through
 * Utilities_dialer.callNumberNoZero.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.os.CountDownTimer;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class OutgoingCardUnknownRedialTimer extends CountDownTimer {
    final Outgoingcallcard_Activity activity;

    OutgoingCardUnknownRedialTimer(Outgoingcallcard_Activity outgoingcallcard_Activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = outgoingcallcard_Activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.tapRefundTxt.setText("Auto Redial in " + (millisUntilFinished / 1000) + " Secs");
    }

    @Override
    public void onFinish() {
        try {
            // The number is read when the timer finishes, not when it is built, so a value stored
            // during the countdown is the one dialled.
            this.activity.mobileNumber = this.activity.sharedPref.getString("mobilenumber", String.valueOf(0));
            Utilities_dialer.callNumberNoZero(this.activity.getApplicationContext(), this.activity.mobileNumber);
        } catch (Exception e) {
            throw e;
        }
    }
}
