package rallator.talktime.balance.phone.dialer.dialpad.activities;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

 /**
  * Every ad callback is empty, so load errors, loads, clicks and impressions change nothing on
  * this screen.
  */
 class RecentCallIdleAdListener implements AdListener {
    final RecentCallDetailsActivity activity;

    RecentCallIdleAdListener(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
