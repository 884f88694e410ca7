/*
 * Handles the load of the activity's Facebook native ad. On load, it may make the Facebook
 * container visible and inflates native_ad into RegistrationFacebookAds. It fills the title,
 * social context and call-to-action text from the NativeAd returned by
 * Registration_Activity.getNativeAd, and puts the body text into the sponsored_label view. It then
 * downloads the icon, adds an AdChoices view, and registers the container with the title and
 * button as clickable views. The error, click and impression callbacks do nothing.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import rallator.talktime.balance.phone.dialer.R;

class RegistrationFacebookAdListener implements AdListener {
    // Rolling counters updated along some code paths.
    private static int state = 0;
    private static int seed = 1;
    final Registration_Activity activity;

    RegistrationFacebookAdListener(Registration_Activity registration_Activity) {
        this.activity = registration_Activity;
    }

    /**
     * With an empty error handler, a failed load leaves both ad containers exactly as they were.
     */
    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The Facebook container is switched on only while the
        // Google container is gone; otherwise its visibility is left as is.
        if (this.activity.RegistrationGoogleAds.getVisibility() == View.GONE) {
            // seed is never written in this class, so state always becomes 92 here (1 + 91).
            int i = seed + 91;
            state = i % 128;
            if (this.activity.RegistrationFacebookAds.getVisibility() == View.GONE) {
                this.activity.RegistrationFacebookAds.setVisibility(View.VISIBLE);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // Passing the container as parent applies its layout params. false stops inflate from
        // attaching the view, because the next line adds it; with true, inflate would return the
        // container rather than the new RelativeLayout.
        this.activity.adView = (RelativeLayout) inflater.inflate(R.layout.native_ad, this.activity.RegistrationFacebookAds, false);
        this.activity.RegistrationFacebookAds.addView(this.activity.adView);
        // These views are looked up inside the freshly inflated adView, so ids from other layouts
        // do not clash.
        ImageView adIcon = (ImageView) this.activity.adView.findViewById(R.id.native_ad_icon);
        TextView adTitle = (TextView) this.activity.adView.findViewById(R.id.native_ad_title);
        TextView adSubtitle = (TextView) this.activity.adView.findViewById(R.id.native_ad_social_context);
        TextView adBody = (TextView) this.activity.adView.findViewById(R.id.native_ad_body);
        Button adCallToAction = (Button) this.activity.adView.findViewById(R.id.native_ad_call_to_action);
        TextView sponsoredLabel = (TextView) this.activity.adView.findViewById(R.id.sponsored_label);
        adTitle.setText(Registration_Activity.getNativeAd(this.activity).getAdTitle());
        adSubtitle.setText(Registration_Activity.getNativeAd(this.activity).getAdSocialContext());
        sponsoredLabel.setText(Registration_Activity.getNativeAd(this.activity).getAdBody());
        adCallToAction.setText(Registration_Activity.getNativeAd(this.activity).getAdCallToAction());
        NativeAd.downloadAndDisplayImage(Registration_Activity.getNativeAd(this.activity).getAdIcon(), adIcon);
        ((LinearLayout) this.activity.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(this.activity, Registration_Activity.getNativeAd(this.activity), true));
        // Only the title and the call-to-action button are passed as clickable, so taps elsewhere
        // in the container do not open the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);
        Registration_Activity.getNativeAd(this.activity).registerViewForInteraction(this.activity.RegistrationFacebookAds, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
