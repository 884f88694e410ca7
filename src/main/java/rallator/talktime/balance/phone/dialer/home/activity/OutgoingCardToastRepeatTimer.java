/*
 * Countdown timer that keeps a toast on screen. Each tick calls show() on the given toast again,
 * and when the countdown ends the toast is cancelled.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.os.CountDownTimer;
import android.widget.Toast;

class OutgoingCardToastRepeatTimer extends CountDownTimer {
    final Outgoingcallcard_Activity activity;
    final /* synthetic */ Toast toast;

    /**
     * n is the total run time and n2 the interval between ticks, both in milliseconds, as
     * CountDownTimer expects.
     */
    OutgoingCardToastRepeatTimer(final Outgoingcallcard_Activity activity, final long n, final long n2, final Toast toast) {
        super(n, n2);
        this.activity = activity;
        this.toast = toast;
    }

    public void onFinish() {
        this.toast.cancel();
    }

    public void onTick(final long n) {
        try {
            this.toast.show();
        }
        catch (Exception ex) {
            throw ex;
        }
    }
}
