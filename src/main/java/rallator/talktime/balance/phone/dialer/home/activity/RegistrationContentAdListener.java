package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import rallator.talktime.balance.phone.dialer.R;

class RegistrationContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final Registration_Activity this$0;

    RegistrationContentAdListener(Registration_Activity registration_Activity) {
        this.this$0 = registration_Activity;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        // Inflated with a null parent, so the layout's root layout params are not applied until
        // the view is added below.
        LayoutInflater inflater = (LayoutInflater) this.this$0.getSystemService("layout_inflater");
        NativeContentAdView adView = (NativeContentAdView) inflater.inflate(R.layout.google_smallads, null);
        this.this$0.populateContentAdView(ad, adView);
        // Emptying the container first keeps exactly one content ad shown when ads load again.
        this.this$0.RegistrationGoogleAds.removeAllViews();
        this.this$0.RegistrationGoogleAds.addView(adView);
    }
}
