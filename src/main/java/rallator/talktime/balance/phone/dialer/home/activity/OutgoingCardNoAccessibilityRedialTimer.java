/*
 * A countdown for the auto-redial. Each tick writes the whole seconds left into tapRefundTxt. On
 * finish it rereads "mobilenumber" from preferences and hands it to
 * Utilities_dialer.callNumberNoZero.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.os.CountDownTimer;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class OutgoingCardNoAccessibilityRedialTimer extends CountDownTimer {
    final Outgoingcallcard_Activity activity;

    OutgoingCardNoAccessibilityRedialTimer(Outgoingcallcard_Activity outgoingcallcard_Activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = outgoingcallcard_Activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4500 ms left shows "Auto Redial in 4 Secs".
        this.activity.tapRefundTxt.setText("Auto Redial in " + (millisUntilFinished / 1000) + " Secs");
    }

    @Override
    public void onFinish() {
        this.activity.mobileNumber = this.activity.sharedPref.getString("mobilenumber", String.valueOf(0));
        Utilities_dialer.callNumberNoZero(this.activity.getApplicationContext(), this.activity.mobileNumber);
    }
}
