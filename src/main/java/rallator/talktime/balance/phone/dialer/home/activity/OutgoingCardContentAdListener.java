/*
 * A native content ad callback. It inflates R.layout.google_card_ads as a NativeContentAdView,
 * lets the activity's populateContentAdView bind the ad into it, then replaces whatever
 * callcard_googleads held with this single view.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import rallator.talktime.balance.phone.dialer.R;

class OutgoingCardContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardContentAdListener(Outgoingcallcard_Activity outgoingcallcard_Activity) {
        this.activity = outgoingcallcard_Activity;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        // The layout is inflated without a parent, so layout_ attributes on its root are not
        // applied.
        NativeContentAdView adView = (NativeContentAdView) ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.google_card_ads, null);
        this.activity.populateContentAdView(nativeContentAd, adView);
        this.activity.callcard_googleads.removeAllViews();
        this.activity.callcard_googleads.addView(adView);
    }
}
