/*
 * Countdown timer that drives the auto redial on the outgoing call card. Each tick writes the
 * whole seconds remaining into the activity's tapRefundTxt. When the countdown ends, it reads the
 * last dialled number from shared preferences and calls it through
 * Utilities_dialer.callNumberNoZero.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class OutgoingCardContactRedialTimer extends CountDownTimer {
    final Outgoingcallcard_Activity activity;

    /**
     * n is the total countdown and n2 the tick interval, both in milliseconds, as CountDownTimer
     * expects.
     */
    OutgoingCardContactRedialTimer(final Outgoingcallcard_Activity activity, final long n, final long n2) {
        super(n, n2);
        this.activity = activity;
    }

    public void onFinish() {
        this.activity.mobileNumber = this.activity.sharedPref.getString("mobilenumber", String.valueOf(0));
        Utilities_dialer.callNumberNoZero(this.activity.getApplicationContext(), this.activity.mobileNumber);
    }

    public void onTick(final long n) {
        try {
            final TextView refundTextView = this.activity.tapRefundTxt;
            final StringBuilder append = new StringBuilder().append("Auto Redial in ");
            // Integer division truncates the value, so 4999 ms remaining shows as "Auto Redial in
            // 4 Secs".
            final long n2 = n / 1000L;
            refundTextView.setText(append.append(n2).append(" Secs").toString());
        }
        catch (Exception ex) {
            throw ex;
        }
    }
}
