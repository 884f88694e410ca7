/*
 * Shows a popup with the SIM balance passed in the "simbalance" extra and a native ad below it.
 * When a network is connected it requests a Facebook native ad first; if that request errors,
 * googleAds asks AdMob for a native content ad and puts it in the same frame. With no connection
 * the ad frame is hidden and neither ad network is asked. The progress bar is hidden only when the
 * AdMob ad loads.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

public class BalancePopup_Activity extends Activity {
    /**
     * Public static, so other classes can reach these views without an instance; each onCreate
     * overwrites them with the newest popup's views.
     */
    public static TextView popupSimbalance, catchMessage;
    public static ProgressBar popProgress;
    FrameLayout popupFacebooklayout;
    private NativeAd nativeAd;
    private LinearLayout adView;
    LinearLayout closePopup;
    private static int rotationStart = 1;
    private static int rotationIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_popupcheck);
        RallatorAnalytics.trackAnalytics(BalancePopup_Activity.this, 70);

        popupSimbalance = (TextView) findViewById(R.id.popup_simbalance);
        popProgress = (ProgressBar) findViewById(R.id.popupProgressbar);
        catchMessage = (TextView) findViewById(R.id.catchMessage);
        popupFacebooklayout = (FrameLayout) findViewById(R.id.popupAds);
        closePopup = (LinearLayout) findViewById(R.id.closeIcon);
        try {
            String simBalance = getIntent().getStringExtra("simbalance");
            popupSimbalance.setText("\u20b9 " + simBalance);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (isNetworkAvailable(BalancePopup_Activity.this)) {
                showFacebookNativeAds();

            } else {
                popupFacebooklayout.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    finish();
                } catch (Exception e) {
                    throw e;
                }
            }
        });

    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false, and exceptions are rethrown to the caller.
     */
    private boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null) {
                boolean test = connectivityManager.getActiveNetworkInfo().isConnected();
                if (!test) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return false;
    }

    private void showFacebookNativeAds(){
        // The listener is attached before loadAd so that the load result reaches it.
        nativeAd = new NativeAd(BalancePopup_Activity.this, Constants.facebook_popup_adsid);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                try {
                   // The AdMob request is made only from here, after Facebook reports an error.
                   googleAds();
                } catch (Exception e) {
                    throw e;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if(popupFacebooklayout.getVisibility() == View.GONE){
                    popupFacebooklayout.setVisibility(View.VISIBLE);}

                LayoutInflater inflater = LayoutInflater.from(BalancePopup_Activity.this);
                // Inflated with attachToRoot false and then added by hand, so the view takes
                // layout parameters from the frame.
                adView = (LinearLayout) inflater.inflate(R.layout.recommedfacebookads,
                        popupFacebooklayout, false);
                popupFacebooklayout.addView(adView);

                ImageView adIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView adTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView adMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                Button adCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                adTitle.setText(nativeAd.getAdTitle());
                adCallToAction.setText(nativeAd.getAdCallToAction());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
                adMedia.setNativeAd(nativeAd);

                // Looked up through the activity, whose view tree now includes the ad view just
                // added to the frame.
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(BalancePopup_Activity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the title and call-to-action button are registered as clickable; the whole
                // frame is registered as the ad's view.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adTitle);
                clickableViews.add(adCallToAction);
                nativeAd.registerViewForInteraction(popupFacebooklayout,clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    private void googleAds() {
        // Only the content-ad format is requested, with the Constants.admob_balancerefresh unit.
        AdLoader.Builder builder = new AdLoader.Builder(BalancePopup_Activity.this, Constants.admob_balancerefresh);
        builder.forContentAd(
                new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                                .inflate(R.layout.googlebig_nativeads, null);

                        populateContentAdView(ad, adView);
                        // Clearing the frame first leaves the AdMob view as its only child.
                        popupFacebooklayout.removeAllViews();
                        popupFacebooklayout.addView(adView);
                    }
                });

        // A load failure is ignored, so the progress bar stays visible; a successful load hides it
        // and makes the frame visible.
        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(
                new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        popProgress.setVisibility(View.GONE);

                        if(popupFacebooklayout.getVisibility() == View.GONE){
                            popupFacebooklayout.setVisibility(View.VISIBLE);}
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Assigns each child view its asset role first, because the getters used below return only
     * views set this way; setNativeAd comes after the assets are filled in.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));
        adView.setImageView(adView.findViewById(R.id.native_ad_media));
        adView.setBodyView(adView.findViewById(R.id.native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.native_ad_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.sponsored_label));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is shown; an empty list leaves the image view as inflated.
        if (images.size() > 0) {
            // rotationStart is never changed from 1 in this class, so this always yields (1 + 61)
            // % 128 = 62.
            rotationIndex = (rotationStart + 61) % 128;
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }


        com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();

        // INVISIBLE rather than GONE keeps the logo's space in the layout when the ad has no logo.
        if (logoImage == null) {
            try {
                adView.getLogoView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                throw e;
            }
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeContentAd);
    }

}
