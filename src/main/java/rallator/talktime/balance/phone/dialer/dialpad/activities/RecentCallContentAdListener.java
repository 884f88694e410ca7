package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import rallator.talktime.balance.phone.dialer.R;

 class RecentCallContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final RecentCallDetailsActivity activity;

    RecentCallContentAdListener(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        // With a null root, the layout_ attributes on the root of google_smallads are dropped and
        // addView supplies default params.
        NativeContentAdView adView = (NativeContentAdView) ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.google_smallads, null);
        this.activity.populateContentAdView(ad, adView);
        // Clearing first means only the newest Google ad stays in the container.
        this.activity.contactDetailsGoogleAds.removeAllViews();
        this.activity.contactDetailsGoogleAds.addView(adView);
    }
}
