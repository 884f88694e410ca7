// Stand-in for Facebook Audience Network's ad request: every load ends in a "no fill" error.
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Tells the listener on the main looper, one second after loadAd, that no ad came. The delay
 * stands for the network round trip, and keeps app code that asks the other network again on
 * failure from running back to back on a paused looper. Nothing is told once the ad is destroyed
 * or its activity is gone.
 */
final class NoFill implements Runnable {
    static final long DELAY_MS = 1000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final Ad ad;
    private AdListener listener;

    NoFill(Context context, Ad ad) {
        this.context = context;
        this.ad = ad;
    }

    void load(AdListener listener) {
        this.listener = listener;
        MAIN.removeCallbacks(this);
        MAIN.postDelayed(this, DELAY_MS);
    }

    void cancel() {
        MAIN.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (listener == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        listener.onError(ad, AdError.NO_FILL);
    }
}
