/*
 * Shows an install-confirmation screen whose continue button opens an offer link and then reports
 * the click to a server. onCreate reads the user id and token from shared preferences and the link
 * and click id from the launching intent, and keeps them in fields for the click handler and
 * reportappsinstall. The click handler sends the link either to the Play Store through
 * RedirectPlayStore or through WebViewClient, which loads it in a hidden WebView whose client
 * diverts store links and intent links to the store. While the screen is open, a Facebook native
 * ad is requested into installpopupads, and an AdMob content ad is loaded instead if that request
 * fails.
 */
package rallator.talktime.balance.phone.dialer.contest.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.contest.paracable.ContestReportParacable;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;

/**
 * Activity launched with the extras "appurl", "clickid" and "networkurl"; only network_url and
 * clickid are used after onCreate.
 */
public class Appsinstallconfirmationpop extends Activity {

    /**
     * Preferences opened in onCreate; user_id and auth_token_sh are read from it once and then
     * held in fields.
     */
    private SharedPreferences sharedPref = null;
    SharedPreferences.Editor editor;
    String user_id, auth_token_sh;
    String url,clickid,network_url;
    Button appinstallcontinue;
    /**
     * installpopupads is the ad container: hidden when offline, filled with either the Facebook or
     * the Google ad view.
     */
    LinearLayout installpopupads,appinstalllayout;
    RelativeLayout adView;
    NativeAd nativeAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appinstallconfirmation);
        // Both stored values default to the string "0" when absent, so auth_token_sh is never null
        // when the report is built.
        sharedPref = getSharedPreferences("CallHippoSharedPreference",
                Context.MODE_PRIVATE);
            editor = sharedPref.edit();
        user_id = sharedPref.getString("userID", String.valueOf(0));
        auth_token_sh = sharedPref.getString("auth_token_sh",
                String.valueOf(0));

        installpopupads    = (LinearLayout)findViewById(R.id.installpopupads);
        appinstalllayout   = (LinearLayout)findViewById(R.id.appinstalllayout);

        appinstallcontinue = (Button)findViewById(R.id.appinstallcontinue);

        // getStringExtra returns null for a missing extra, so network_url and clickid stay null if
        // the launcher did not supply them.
        try {
            Intent myintent = getIntent();
            url     = myintent.getStringExtra("appurl");
            clickid = myintent.getStringExtra("clickid");
            network_url = myintent.getStringExtra("networkurl");
        }catch(Exception e){
            e.printStackTrace();
        }

        // Every click routes network_url and then calls reportappsinstall, so repeated clicks send
        // repeated reports.
        appinstallcontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Constants.WebViewClick picks the routing order: when set, Play Store links are
                // checked first; otherwise any web-looking link goes to the WebView path first.
                if(Constants.WebViewClick) {

                    if(network_url.contains("play.google.com")&&network_url!=null){

                        if(!network_url.contains("market://details") || network_url.contains("market://details")){

                            RedirectPlayStore(network_url,Appsinstallconfirmationpop.this);

                        }else{

                            RedirectPlayStore(network_url,Appsinstallconfirmationpop.this);
                        }
                    }else{
                        WebViewClient(network_url, Appsinstallconfirmationpop.this);
                    }
                }else{

                    // With the flag off, a Play Store https link also contains "http" and reaches
                    // WebViewClient, which still sends it on to RedirectPlayStore.
                    if(network_url.contains("www.")){

                        WebViewClient(network_url, Appsinstallconfirmationpop.this);

                    }else if(network_url.contains("http")){

                        WebViewClient(network_url, Appsinstallconfirmationpop.this);

                    }else{

                        if(network_url.contains("play.google.com")&&network_url!=null){

                            if(!network_url.contains("market://details") || network_url.contains("market://details")){

                                RedirectPlayStore(network_url,Appsinstallconfirmationpop.this);

                            }else{

                                RedirectPlayStore(network_url,Appsinstallconfirmationpop.this);
                            }
                        }else{
                            WebViewClient(network_url, Appsinstallconfirmationpop.this);
                        }
                    }

                }

                // The report is sent right after routing starts, without waiting to see whether a
                // store app or page opened.
                reportappsinstall();

            }
        });

        // Ads are requested only when a connected network exists; otherwise the container is
        // hidden and stays hidden.
        try {
            if (isNetworkAvailable(Appsinstallconfirmationpop.this)) {
                showFacebookNativeAds();
            } else {
                installpopupads.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /** FACEBOOK native ads **/
    private void showFacebookNativeAds() {
        // The Facebook request is asynchronous; the listener below reacts to its outcome.
        nativeAd = new NativeAd(this, Constants.facebook_detail_adsid);
        nativeAd.setAdListener(new AdListener() {
            // On any Facebook error the Google content ad is requested instead, so at most the
            // fallback adds a second load.
            @Override
            public void onError(Ad ad, AdError error) {
                // Fall back to Google native ads
                googleads();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback

                if (installpopupads.getVisibility() == View.GONE) {
                    installpopupads.setVisibility(View.VISIBLE);
                    installpopupads.animate().translationY(installpopupads.getHeight()).setDuration(300);
                }
                LayoutInflater inflater = LayoutInflater.from(Appsinstallconfirmationpop.this);
                // Inflated without attaching so it can be added explicitly to installpopupads on
                // the next line.
                adView = (RelativeLayout) inflater.inflate(R.layout.native_ad,
                        installpopupads, false);
                installpopupads.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Downloading and setting the ad icon.
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

                // Add the Adchoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(Appsinstallconfirmationpop.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);


                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(installpopupads,clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }
    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeContentAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    final void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        // Registering each asset view lets the AdMob view know which child holds which asset
        // before the texts are filled in.
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));
        adView.setBodyView(adView.findViewById(R.id.native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.native_ad_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.sponsored_label));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        nativeContentAd.getImages();

        // A missing logo is made INVISIBLE, not GONE, so the layout keeps its space.
        com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }
    /** Google Native Ads **/
    final void googleads(){

        // AdMob ad unit id taken from Constants; the loader below requests only the content-ad
        // format.
        String google_cntdetilcode =Constants.admob_contactdetail;

        AdLoader.Builder builder = new AdLoader.Builder(Appsinstallconfirmationpop.this,google_cntdetilcode);
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {

                // Inflated with no parent because the view is placed into installpopupads after it
                // is populated.
                LayoutInflater inflater = (LayoutInflater) getSystemService(
                        LAYOUT_INFLATER_SERVICE);
                NativeContentAdView adView_google =
                        (NativeContentAdView) inflater.inflate(R.layout.google_smallads, null);



                populateContentAdView(nativeContentAd, adView_google);

                // Clearing first makes the content ad replace whatever the container holds rather
                // than stacking under it.
                installpopupads.removeAllViews();
                installpopupads.addView(adView_google);
            }
        });

        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Same reveal-and-slide as the Facebook path, run when the AdMob load succeeds.
                if(installpopupads.getVisibility()==View.GONE) {
                    installpopupads.setVisibility(View.VISIBLE);
                    installpopupads.animate().translationY(installpopupads.getHeight()).setDuration(300);
                }
            }
        };

        builder.withAdListener(adListener).build()
                .loadAd(new AdRequest.Builder().build());
    }
    /**
     * True only when there is an active network that reports itself connected; a null active
     * network counts as offline.
     */
    private boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    /**
     * Play Store https links and market links are sent to RedirectPlayStore; anything else is
     * loaded in a WebView with JavaScript on, and its navigations are handled by
     * MyCustomWebViewClient.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void WebViewClient(String url,Context context){
        try {

            if (!url.contains("https://play.google.com/store/apps/details")) {
                if (url.contains("market://details")) {
                    RedirectPlayStore(url, Appsinstallconfirmationpop.this);
                } else {

                    // The WebView is not added to any layout here; it only loads the link so its
                    // redirects can be caught by the client.
                    WebView webView = new WebView(context);
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setJavaScriptEnabled(true);

                    webView.setWebViewClient(new MyCustomWebViewClient(context));
                    webView.loadUrl(url);

                }
            } else {
                RedirectPlayStore(url, Appsinstallconfirmationpop.this);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void RedirectPlayStore(String url,Context context){

        try {
            String errorPage = url.replace("https://play.google.com/store/apps/details", "market://details");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(errorPage));
            context.startActivity(intent);

        } catch (android.content.ActivityNotFoundException anfe) {
            String HTTPurl = url.replace("market://details", "https://play.google.com/store/apps/details");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HTTPurl));
            context.startActivity(intent);
        }
    }

    /**
     * Intercepts every navigation of the hidden WebView and decides whether to leave it for the
     * store or keep loading.
     */
    class MyCustomWebViewClient extends WebViewClient {

        private Context context;

        public MyCustomWebViewClient(Context context) {
            this.context = context;
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            try {
                if (!url.contains("https://play.google.com/store/apps/details") && !url.contains("market://details")) {
                    // other links: open the store page of the intent's package, if it names one

                    Intent urlIntent = Intent.parseUri(url, 0);
                    urlIntent.setAction(Intent.ACTION_VIEW);
                    String packageName = urlIntent.getPackage();

                    if (packageName != null && !packageName.isEmpty()) {

                        redirectPlayStoreWithPackage(packageName, context);
                        return true;
                    }
                }else{
                    RedirectPlayStore(url,context);
                    return true;

                }
                // Loading the URL manually keeps the redirect chain inside this WebView, since the
                // method always returns true and the view does not navigate on its own.
                view.loadUrl(url);

            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        }
    }//WEBview ENd
    /**
     * Builds the store link from a bare package name, market scheme first and the https page as
     * the fallback when no app handles it.
     */
    private static void redirectPlayStoreWithPackage(String packageName,Context context){

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +packageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }
    /**
     * Sends the click id and token to the server, encrypted with MCrypt and hex-encoded, and
     * decrypts the reply into ContestReportParacable.
     */
    final void reportappsinstall(){

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("clickId",clickid);
            jsonObject.put("token", auth_token_sh);
            // flagId is sent as the string "2" with every report from this screen.
            jsonObject.put("flagId","2");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MCrypt mCrypt = new MCrypt();
        String encryptedData = null;
        try {
            // Trailing whitespace is stripped from the JSON text before encryption, and the
            // ciphertext bytes are sent as a hex string.
            encryptedData = MCrypt.byteArrayToHexString(mCrypt
                    .encrypt(jsonObject.toString().replaceAll("\\s+$", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Endpoint comes from Constants.port_url; a new adapter is built for each report.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.port_url).build(); // server url with port number... check in constants class

        HttpApi api = restAdapter.create(HttpApi.class);


        api.contestappreport(encryptedData.trim(),new Callback() {
            @Override
            public void success(Object o, Response response) {

                // The reply body is expected to be the encrypted string, decrypted with the same
                // MCrypt instance used for the request.
                String myresponse = new String((String) o);

                try {
                    String str = new String(mCrypt.decrypt(myresponse));
                    Gson gson = new Gson();
                    ContestReportParacable yourPojo = gson.fromJson(str, ContestReportParacable.class );


                    yourPojo.getError().intValue();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Network or server failures are ignored, so a lost report is not retried.
            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

}
