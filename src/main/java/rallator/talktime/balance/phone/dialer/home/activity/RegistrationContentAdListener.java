/*
 * When a Google native content ad loads, inflates the google_smallads layout, has the activity
 * fill it through populateContentAdView, and puts it in the RegistrationGoogleAds container.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import rallator.talktime.balance.phone.dialer.R;

class RegistrationContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final Registration_Activity activity;

    RegistrationContentAdListener(Registration_Activity registration_Activity) {
        this.activity = registration_Activity;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        NativeContentAdView adView = (NativeContentAdView) inflater.inflate(R.layout.google_smallads, null);
        this.activity.populateContentAdView(ad, adView);
        // Clearing the container first means each load replaces the previous ad instead of
        // stacking another one under it.
        this.activity.RegistrationGoogleAds.removeAllViews();
        this.activity.RegistrationGoogleAds.addView(adView);
    }
}
