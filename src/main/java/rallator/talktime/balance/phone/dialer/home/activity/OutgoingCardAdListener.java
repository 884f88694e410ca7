/*
 * Ad listener for the activity's callcard_googleads container. A failed load only writes a log
 * line. A successful load reveals the container only if it was GONE: it slides the container by
 * its own height over one second and makes it visible. A container that is already VISIBLE or
 * INVISIBLE is left as it is.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class OutgoingCardAdListener extends AdListener {
    private static int state = 0;
    private static int seed = 1;
    final Outgoingcallcard_Activity activity;

    OutgoingCardAdListener(Outgoingcallcard_Activity outgoingcallcard_Activity) {
        try {
            this.activity = outgoingcallcard_Activity;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Only logs; the container keeps whatever visibility it had.
        Log.e("adds", "google failed");
    }

    @Override
    public void onAdLoaded() {
        try {
            super.onAdLoaded();
            Log.e("adds", "google loaded");
            // GONE maps to 38 and takes the default branch. VISIBLE or
            // INVISIBLE maps to 28 and returns.
            int number = this.activity.callcard_googleads.getVisibility() == View.GONE ? 38 : 28;
            switch (number) {
                case 28:
                    return;
                default:
                    // Only a hidden ad container gets animated in
                    int i = seed + 69;
                    state = i % 128;
                    // The ViewPropertyAnimator starts by itself on the next frame. A view that has
                    // never been laid out reports height 0, so in that case no offset is applied.
                    this.activity.callcard_googleads.animate().translationY(this.activity.callcard_googleads.getHeight()).setDuration(1000);
                    try {
                        this.activity.callcard_googleads.setVisibility(View.VISIBLE);
                        return;
                    } catch (Exception e) {
                        throw e;
                    }
            }
        } catch (Exception e2) {
            throw e2;
        }
    }
}
