// Stand-in for Facebook Audience Network's InterstitialAd: it never loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final NoFill request;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.request = new NoFill(context, this);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        // Requests nothing, unlike the real SDK; NoFill reports no fill after a second.
        request.load(listener);
    }

    @Override
    public void destroy() {
        request.cancel();
    }
}
