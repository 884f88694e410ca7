package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.MotionEvent;
import android.view.View;

 class RecentCallListTouch implements View.OnTouchListener {
    final RecentCallDetailsActivity activity;

    RecentCallListTouch(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            try {
                // Stops the parent from intercepting the gesture so the inner list can scroll, and
                // returning false lets the view handle it.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e2) {
            throw e2;
        }
    }
}
