package rallator.talktime.balance.phone.dialer.home.activity;

import android.os.CountDownTimer;
import android.widget.Toast;

/**
 * Keeps a toast visible for the timer's length by showing it again on every tick.
 */
class Outgoingcallcard_Activity$24 extends CountDownTimer {
    final Outgoingcallcard_Activity this$0;
    final /* synthetic */ Toast val$toast;

    Outgoingcallcard_Activity$24(final Outgoingcallcard_Activity this$0, final long n, final long n2, final Toast val$toast) {
        super(n, n2);
        this.this$0 = this$0;
        this.val$toast = val$toast;
    }

    public void onFinish() {
        // The toast is hidden once the timer ends.
        this.val$toast.cancel();
    }

    public void onTick(final long n) {
        try {
            this.val$toast.show();
        }
        catch (Exception ex) {
            throw ex;
        }
    }
}
