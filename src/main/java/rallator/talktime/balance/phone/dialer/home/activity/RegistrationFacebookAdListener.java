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
    final Registration_Activity this$0;

    RegistrationFacebookAdListener(Registration_Activity registration_Activity) {
        this.this$0 = registration_Activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // 8 is View.GONE and 0 is VISIBLE. The Facebook container is switched on only while the
        // Google container is gone; otherwise its visibility is left as is.
        if (this.this$0.RegistrationGoogleAds.getVisibility() == 8) {
            int i = seed + 91;
            state = i % 128;
            if (this.this$0.RegistrationFacebookAds.getVisibility() == 8) {
                this.this$0.RegistrationFacebookAds.setVisibility(0);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this.this$0);
        // attachToRoot is false so the container's layout params apply, then the view is added
        // explicitly; each load adds another view without removing earlier ones.
        this.this$0.adView = (RelativeLayout) inflater.inflate(R.layout.native_ad, this.this$0.RegistrationFacebookAds, false);
        this.this$0.RegistrationFacebookAds.addView(this.this$0.adView);
        ImageView adIcon = (ImageView) this.this$0.adView.findViewById(R.id.native_ad_icon);
        TextView adTitle = (TextView) this.this$0.adView.findViewById(R.id.native_ad_title);
        TextView adSubtitle = (TextView) this.this$0.adView.findViewById(R.id.native_ad_social_context);
        TextView adBody = (TextView) this.this$0.adView.findViewById(R.id.native_ad_body);
        Button adCallToAction = (Button) this.this$0.adView.findViewById(R.id.native_ad_call_to_action);
        TextView sponsoredLabel = (TextView) this.this$0.adView.findViewById(R.id.sponsored_label);
        // Texts come from the activity's native ad object, not from the Ad passed to this
        // callback.
        adTitle.setText(Registration_Activity.access$1100(this.this$0).getAdTitle());
        adSubtitle.setText(Registration_Activity.access$1100(this.this$0).getAdSocialContext());
        sponsoredLabel.setText(Registration_Activity.access$1100(this.this$0).getAdBody());
        adCallToAction.setText(Registration_Activity.access$1100(this.this$0).getAdCallToAction());
        NativeAd.downloadAndDisplayImage(Registration_Activity.access$1100(this.this$0).getAdIcon(), adIcon);
        ((LinearLayout) this.this$0.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(this.this$0, Registration_Activity.access$1100(this.this$0), true));
        // Only the title and call-to-action button take clicks, while the whole container is
        // registered as the ad view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);
        Registration_Activity.access$1100(this.this$0).registerViewForInteraction(this.this$0.RegistrationFacebookAds, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
