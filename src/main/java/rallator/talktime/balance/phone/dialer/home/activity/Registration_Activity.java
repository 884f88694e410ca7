/*
 * Collects a mobile number and e-mail and, once RegistrationButtonClick has checked them and the
 * user confirms, sends an encrypted JSON of device and install details to the server; Skip opens a
 * dialog whose button sends the same details as a guest. onCreate wires the views and listeners
 * and opens the error store, and only when a network is up does it request a native ad and start
 * BackgroundTask. Replies are decrypted with the same MCrypt instance and parsed into
 * HippoRegistrationParacable, where error 0 moves on, 2 clears the preferences and other codes
 * show the server message. The preferences, editor, database and handler fields are shared with
 * the listener classes.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.gson.Gson;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.matchers.TelephonyInfo;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoRegistrationParacable;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoUssdcodeDataParacable;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.ERROR_Controller;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.Home_DatabaseHandler;

/**
 * Registration with mobile number and e-mail. Register posts /user/insert/ and opens the OTP
 * screen; Skip (after its dialog) posts /user/guestInsert/. While the screen is open the balance
 * patterns for the SIM operators are fetched into MessagePattern.
 */
public class Registration_Activity extends Activity {
    /**
     * Set to this activity in onCreate; the button listener uses it for its toasts.
     */
    Context context;
    EditText userMobileNumber, userEmailAddress;
    View registrationButton;
    MCrypt mcrypt;
    SharedPreferences sharedPref = null;
    /**
     * Created once in onCreate and shared through getEditor, so the success callbacks here and in
     * RegistrationGuestCallback all write through this one editor.
     */
    private SharedPreferences.Editor editor;
    String firstscreen;
    ERROR_Controller indbcon;
    FrameLayout RegistrationGoogleAds, RegistrationFacebookAds;
    RelativeLayout adView;
    private NativeAd nativeAd;
    /**
     * Filled by RegistrationPatternsCallback with every pattern received, even when the database
     * insert fails.
     */
    List<HippoUssdcodeDataParacable> operarrayLists = new ArrayList<>();
    /**
     * Both are assigned on the background thread in BackgroundTask and then used by
     * RegistrationPatternsCallback, which closes the handler after its inserts.
     */
    SQLiteDatabase database;
    Home_DatabaseHandler handler;

    /**
     * Static accessors let the package's listener classes reach the private editor and native ad.
     */
    static SharedPreferences.Editor getEditor(Registration_Activity registration_Activity) {
        return registration_Activity.editor;
    }

    static NativeAd getNativeAd(Registration_Activity registration_Activity) {
        return registration_Activity.nativeAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        RallatorAnalytics.trackAnalytics(Registration_Activity.this, 6);
        context = this;
        // Every stored value this screen reads or writes lives in this one private preference
        // file.
        sharedPref = getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        mcrypt = new MCrypt();
        indbcon = new ERROR_Controller(this);
        // Opened before any request is made, so the failure callbacks can record errors.
        indbcon.open();
        userMobileNumber = findViewById(R.id.userMobileNumber);
        userEmailAddress = findViewById(R.id.userEmailAddress);
        registrationButton = findViewById(R.id.registrationButton);
        RegistrationGoogleAds = findViewById(R.id.RegistrationGoogleAds);
        RegistrationFacebookAds = findViewById(R.id.RegistrationFacebookAds);
        registrationButton.setOnClickListener(new RegistrationButtonClick(this));
        findViewById(R.id.registrationSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ViewDialog().showDialog(Registration_Activity.this);
            }
        });
        // When offline at start, neither the ad nor the pattern fetch is requested, and nothing in
        // this class retries them later.
        if (isNetworkAvailable(this)) {
            googleads();
            new BackgroundTask().execute();
        }
    }

    /**
     * Returns false when there is no active network, true only when it reports connected.
     */
    boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * The device and install details that both the registration and the guest request send.
     */
    private JSONObject registrationData() throws JSONException {
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(this);
        ArrayList<String> emailslist = new ArrayList<>();
        try {
            // Only accounts of type com.google are kept; if reading accounts throws, the addresses
            // collected so far are still sent.
            for (Account account : AccountManager.get(this).getAccounts()) {
                if (account.type.equals("com.google")) {
                    emailslist.add(account.name);
                }
            }
        } catch (Exception e) {
            // the accounts collected so far are kept
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email", userEmailAddress.getText().toString());
        jsonObject.put("primaryRegistrationDeviceToken", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        jsonObject.put("secondaryRegistrationDeviceToken", getWifiMac());
        // String.valueOf gives "[a@x, b@y]" and the regex strips the brackets, leaving "a@x, b@y";
        // an empty list becomes "".
        jsonObject.put("associatedMailIds", String.valueOf(emailslist).replaceAll("[\\[\\](){}]", ""));
        // Keys that were never stored are sent as the string "0".
        jsonObject.put("fcmToken", sharedPref.getString("regFCMId", String.valueOf(0)));
        jsonObject.put("gateway", "ROUTE");
        jsonObject.put("imei1", telephonyInfo.getImeiSIM1());
        jsonObject.put("imei2", telephonyInfo.getImeiSIM2());
        jsonObject.put("googleAdId", sharedPref.getString("googleadid", String.valueOf(0)));
        jsonObject.put("deviceModelManu", OtpThemeBaseActivity.getDeviceName());
        jsonObject.put("isFromPlaystore", sharedPref.getString("isPlaystore", String.valueOf(0)));
        jsonObject.put("appVersion", sharedPref.getInt("versioncode", 0));
        return jsonObject;
    }

    /**
     * The wlan0 hardware address as colon-separated upper-case hex, or "" when there is none.
     */
    private String getWifiMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Skips every interface other than wlan0, and a wlan0 that reports no hardware
                // address.
                if (!nif.getName().equalsIgnoreCase("wlan0") || nif.getHardwareAddress() == null) continue;
                StringBuilder res1 = new StringBuilder();
                for (byte b : nif.getHardwareAddress()) {
                    // A colon precedes every byte but the first; %02X formats a Byte as unsigned,
                    // so bytes 0x0A and -1 give "0A:FF".
                    res1.append(res1.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            // no address
        }
        // Reached when no wlan0 address exists or the interface enumeration throws.
        return "";
    }

    /**
     * Sends the number and e-mail for an OTP. On error 0 the details that the OTP screen and the
     * SMS receiver read are stored and the OTP screen opens; error 2 clears the preferences; any
     * other error shows the server's message.
     */
    void registrationencryptreg() throws Exception {
        // Built on the UI thread when Confirm is pressed, so the e-mail field's current text is
        // what gets sent.
        final JSONObject jsonObject = registrationData();
        jsonObject.put("mobileno", userMobileNumber.getText().toString());
        // Trailing whitespace is trimmed before encrypting, and the encrypted bytes are sent as a
        // hex string.
        String encryptedStr = MCrypt.byteArrayToHexString(mcrypt.encrypt(jsonObject.toString().replaceAll("\\s+$", "")));
        HttpApi restInterface = new RestAdapter.Builder().setEndpoint(Constants.port_url).build().create(HttpApi.class);
        restInterface.registrationEncrypt(encryptedStr, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                try {
                    // A decrypt or parse failure, or a null error code unboxed in the comparisons
                    // below, is only printed, so the user sees no message.
                    HippoRegistrationParacable paracable = new Gson().fromJson(new String(mcrypt.decrypt(s)), HippoRegistrationParacable.class);
                    if (paracable.getError() == 0) {
                        // The stored values are taken from the JSON that was sent, not from the
                        // reply; optString gives "" for a missing key.
                        editor.putString("mobileNumber_sh", jsonObject.optString("mobileno"));
                        editor.putString("email_sh", jsonObject.optString("email"));
                        editor.putString("primary", jsonObject.optString("primaryRegistrationDeviceToken"));
                        editor.putString("secondary", jsonObject.optString("secondaryRegistrationDeviceToken"));
                        editor.apply();
                        // Unlike the guest path, no task flags are added, so Back from the OTP
                        // screen returns here.
                        startActivity(new Intent(Registration_Activity.this, OtpThemeBaseActivity.class));
                    } else if (paracable.getError() == 2) {
                        // Clears every key in the preference file, not just those this screen
                        // wrote, and commit writes it synchronously.
                        editor.clear();
                        editor.commit();
                    } else {
                        Toast.makeText(Registration_Activity.this, "" + paracable.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // checkexist runs before the null check, so it also receives a null message;
                    // only a non-null message that checkexist reports as 0 is inserted.
                    if (indbcon.checkexist(error.getMessage()) == 0 && error.getMessage() != null) {
                        indbcon.inserterror(error.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), " Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Guest registration: the same details without a mobile number; RegistrationGuestCallback
     * handles the reply.
     */
    void registrationencryptregSkip() {
        try {
            // A JSON or encryption failure is only printed; no request is sent and nothing is
            // shown.
            String encryptedStr = MCrypt.byteArrayToHexString(mcrypt.encrypt(registrationData().toString().replaceAll("\\s+$", "")));
            HttpApi restInterface = new RestAdapter.Builder().setEndpoint(Constants.port_url).build().create(HttpApi.class);
            restInterface.registrationEncryptSkipGuest(encryptedStr, new RegistrationGuestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a Google native content ad; when none loads, a Facebook one is asked for.
     */
    private void googleads() {
        AdLoader.Builder builder = new AdLoader.Builder(this, Constants.admob_regscreen);
        builder.forContentAd(new RegistrationContentAdListener(this));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The Facebook ad is requested only after the Google request fails; its listener
                // reads this field back through getNativeAd.
                nativeAd = new NativeAd(Registration_Activity.this, Constants.facebook_registration_adsid);
                nativeAd.setAdListener(new RegistrationFacebookAdListener(Registration_Activity.this));
                nativeAd.loadAd();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The Google container is shown only when both containers are gone, so a Facebook
                // ad already showing keeps it hidden.
                if (RegistrationGoogleAds.getVisibility() == View.GONE && RegistrationFacebookAds.getVisibility() == View.GONE) {
                    RegistrationGoogleAds.setVisibility(View.VISIBLE);
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Called by RegistrationContentAdListener with a freshly inflated google_smallads layout; the
     * asset views are registered first, and setNativeAd binds the ad last.
     */
    void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));
        adView.setBodyView(adView.findViewById(R.id.native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.native_ad_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.sponsored_label));
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        // INVISIBLE rather than GONE keeps the logo's space in the layout when the ad has no logo.
        if (nativeContentAd.getLogo() != null) {
            ((ImageView) adView.getLogoView()).setImageDrawable(nativeContentAd.getLogo().getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        } else {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        }
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Fetches the balance and call-cost patterns of the SIM operators; RegistrationPatternsCallback
     * stores them.
     */
    class BackgroundTask extends AsyncTask<Void, Void, Void> {
        /**
         * RegistrationPatternsCallback reaches the activity's fields through this reference.
         */
        final Registration_Activity activity = Registration_Activity.this;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Opening the writable database happens here, off the UI thread.
                handler = new Home_DatabaseHandler(context);
                database = handler.getWritableDatabase();
                HashSet<String> listOperator = new HashSet<>();
                // The HashSet merges duplicate operator ids, e.g. when both SIMs share an
                // operator, and keys never stored are skipped.
                for (String key : new String[]{"simoperatoridfirst", "simoperatoridsecond", "simoperatoridsingle"}) {
                    if (sharedPref.contains(key)) listOperator.add(sharedPref.getString(key, ""));
                }
                Map<String, String> options = new HashMap<>();
                options.put("token", sharedPref.getString("auth_token_sh", String.valueOf(0)));
                options.put("packType", "CALL,BMAIN");
                // A set of 404 and 405 becomes "404,405" (order not fixed by HashSet); an empty
                // set sends "".
                options.put("operatorId", listOperator.toString().replaceAll("[\\[\\] ]", ""));
                // The call takes a callback, so doInBackground returns right after issuing it and
                // the storing happens in RegistrationPatternsCallback.
                new RestAdapter.Builder().setEndpoint(Constants.port_url).build().create(HttpApi.class).getregex(options, new RegistrationPatternsCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Asks before registering as a guest; its button runs RegistrationSkipClick.
     */
    public class ViewDialog {
        /**
         * RegistrationSkipClick reaches the activity through this field; the showDialog argument
         * only hosts the dialog.
         */
        final Registration_Activity activity = Registration_Activity.this;

        public void showDialog(Activity activity) {
            Dialog dialog = new Dialog(activity);
            // requestWindowFeature must come before setContentView, which Android enforces by
            // throwing otherwise.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.registration_skipdialog);
            dialog.findViewById(R.id.skipDialogButton).setOnClickListener(new RegistrationSkipClick(this, dialog));
            dialog.show();
        }
    }
}
