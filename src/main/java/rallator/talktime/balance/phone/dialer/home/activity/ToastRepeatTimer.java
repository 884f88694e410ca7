/*
 * Keeps a custom toast on screen for a countdown: every tick calls show() again so the long toast
 * is renewed, and the finish callback cancels it.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.os.CountDownTimer;
import android.widget.Toast;

class ToastRepeatTimer extends CountDownTimer
{
    final Toast toast;
    
    ToastRepeatTimer(final Tutorial_Activity activity, final long millisInFuture, final long countDownInterval, final Toast toast) {
        super(millisInFuture, countDownInterval);
        this.toast = toast;
    }
    
    @Override
    public void onFinish() {
        this.toast.cancel();
    }
    
    @Override
    public void onTick(final long millisUntilFinished) {
        this.toast.show();
    }
}
