package rallator.talktime.balance.phone.dialer.dialpad.activities;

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

 /**
  * Native ad listener for the contact details screen, where a failed load hands over to the other
  * ad source.
  */
 class RecentCallFacebookAdListener implements AdListener {
    // Bookkeeping counters with no effect on behaviour.
    private static int branchSeed = 0;
    private static int branchState = 1;
    final RecentCallDetailsActivity activity;

    RecentCallFacebookAdListener(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad arg0, AdError arg1) {
        // A failed native load falls back to googleads().
        this.activity.googleads();
    }

    @Override
    public void onAdLoaded(Ad arg0) {
        int i;
        // The native container is revealed only while both it and the Google container are GONE
        // (8); otherwise visibility stays as it is.
        switch (this.activity.contactDetailsGoogleAds.getVisibility() == View.GONE ? 1 : 0) {
            case 1:
                i = branchSeed + 101;
                branchState = i % 128;
                switch (this.activity.contactDetailsFacebookAds.getVisibility() == View.GONE ? 63 : 55) {
                    case 63:
                        i = branchSeed + 113;
                        branchState = i % 128;
                        // Both branches make the same change, so the parity test never alters what
                        // is shown.
                        switch (i % 2 == 0 ? 40 : 80) {
                            case 80:
                                this.activity.contactDetailsFacebookAds.setVisibility(View.VISIBLE);
                                // Slides the container down by its own height over 500 ms.
                                this.activity.contactDetailsFacebookAds.animate().translationY(this.activity.contactDetailsFacebookAds.getHeight()).setDuration(500);
                                break;
                            default:
                                this.activity.contactDetailsFacebookAds.setVisibility(View.VISIBLE);
                                this.activity.contactDetailsFacebookAds.animate().translationY(this.activity.contactDetailsFacebookAds.getHeight()).setDuration(500);
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // The ad layout is inflated without attaching it, then added as a child of the native
        // container.
        this.activity.adView = (RelativeLayout) inflater.inflate(R.layout.native_ad, this.activity.contactDetailsFacebookAds, false);
        this.activity.contactDetailsFacebookAds.addView(this.activity.adView);
        ImageView nativeAdIcon = (ImageView) this.activity.adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) this.activity.adView.findViewById(R.id.native_ad_title);
        // The ad body goes into the sponsored_label view, not into native_ad_body.
        TextView nativeAdBody = (TextView) this.activity.adView.findViewById(R.id.sponsored_label);
        TextView tedecive = (TextView) this.activity.adView.findViewById(R.id.native_ad_social_context);
        TextView tedecive1 = (TextView) this.activity.adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = (Button) this.activity.adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(RecentCallDetailsActivity.getNativeAd(this.activity).getAdTitle());
        tedecive.setText(RecentCallDetailsActivity.getNativeAd(this.activity).getAdSocialContext());
        nativeAdBody.setText(RecentCallDetailsActivity.getNativeAd(this.activity).getAdBody());
        nativeAdCallToAction.setText(RecentCallDetailsActivity.getNativeAd(this.activity).getAdCallToAction());
        NativeAd.downloadAndDisplayImage(RecentCallDetailsActivity.getNativeAd(this.activity).getAdIcon(), nativeAdIcon);
        // The AdChoices view goes into a container found on the activity, not inside adView.
        LinearLayout adChoicesContainer = (LinearLayout) this.activity.findViewById(R.id.ad_choices_container);
        adChoicesContainer.addView(new AdChoicesView(this.activity, RecentCallDetailsActivity.getNativeAd(this.activity), true));
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action take clicks, and the whole container is registered
        // for impression tracking.
        RecentCallDetailsActivity.getNativeAd(this.activity).registerViewForInteraction(this.activity.contactDetailsFacebookAds, clickableViews);
    }

    @Override
    public void onAdClicked(Ad arg0) {
    }

    @Override
    public void onLoggingImpression(Ad arg0) {
    }
}
