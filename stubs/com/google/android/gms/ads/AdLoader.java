// Stand-in for Google Mobile Ads' AdLoader: every load ends in onAdFailedToLoad(NO_FILL).
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * The failure comes on the main looper one second after loadAd, standing for the network round
 * trip; the delay keeps app code that asks the other network again on failure from running back
 * to back on a paused looper. Nothing is told once the loader's activity is gone.
 */
public class AdLoader implements Runnable {
    private static final long DELAY_MS = 1000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final AdListener listener;

    AdLoader(Context context, AdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MAIN.removeCallbacks(this);
        MAIN.postDelayed(this, DELAY_MS);
    }

    @Override
    public void run() {
        if (listener == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public static class Builder {
        private final Context context;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener onContentAdLoadedListener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(context, listener);
        }
    }
}
