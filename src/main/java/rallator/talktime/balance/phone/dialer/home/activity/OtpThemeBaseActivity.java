/*
 * Runs the phone-number OTP verification screen that follows registration. onCreate loads saved
 * values, starts a two-minute countdown plus a TimerView, and requests ads. It also schedules a
 * fallback request that fires after 15 seconds if no OTP has reached IncomingSms.sOTP. Six typed
 * digits trigger one of two static verification methods, chosen by whether a referrer is stored.
 * Every request builds a JSON object, encrypts it with MCrypt into a hex string, posts it through
 * Retrofit to Constants.port_url, then decrypts the reply into a HippoRegistrationParacable. The
 * static view, timer and data fields let the static methods reach the screen, so onCreate must
 * assign them before any verification reply arrives.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.contest.activity.ContestActivity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.dialpad.common.NavigationActivity;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.broadcastreceiver.IncomingSms;
import rallator.talktime.balance.phone.dialer.home.commoncustom.MyBounceInterpolator;
import rallator.talktime.balance.phone.dialer.home.commoncustom.TimerView;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.matchers.TelephonyInfo;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoRegistrationParacable;
import rallator.talktime.balance.phone.dialer.home.services.BlockPackageService;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.ERROR_Controller;

public class OtpThemeBaseActivity extends Activity implements View.OnClickListener{
    /**
     * Static so the static verification callbacks can update them; they hold the views of
     * whichever instance last ran onCreate.
     */
    public static TextView otp_text;
    public static TextView userOTPReturn_Tv;
    public static TextView userOTPText;
    public static TextView otpCancelButton, otpContinueButton, otpSkip;
    private RelativeLayout adView;
    /**
     * Assigned only by StartCountDownTimer, which onCreate calls on API 16 and above; verification
     * success, cancel, skip and back all cancel it.
     */
    public static CountDownTimer timer;
    /**
     * 2 * 60 * 1000 = 120000 ms total with a 1000 ms tick, so the label counts down whole seconds
     * from about 120.
     */
    long totalMilliseconds = 2 * 60 * 1000;
    long interval = 1 * 1000;
    /**
     * Loaded from preferences in onCreate; a missing key yields the string "0", which is how later
     * checks recognise "not set".
     */
    String mobileNumber_sh, email_sh, auth_token_sh;
    SharedPreferences sharedPref = null;
    SharedPreferences.Editor editor;
    static String regFCMId;
    /**
     * Holds the "rooted" value that sendProfileUpdate writes as 1 on success and 0 on failure.
     */
    int Secured_Rooted_sent;
    /**
     * Collects the names of accounts of type "com.google" found in onCreate.
     */
    ArrayList<String> emailslist = new ArrayList<>();
    /**
     * Static so the static request builders can include it; it is the list from emailslist
     * rendered as text without brackets.
     */
    static String associatedEmails;
    MCrypt mcrypt;
    ERROR_Controller indbcon;
    String unique_id,Secured_sh;
    /**
     * The selection buttons and the label that shows the number being verified.
     */
    TextView maleGender, femaleGender, ageGroupOne, ageGroupTwo, ageGroupThree, ageGroupFour, ageGroupFive, otpNumber;
    /**
     * Read back from preferences just before sendProfileUpdate, so they reflect the last button
     * pressed or the defaults written in onCreate.
     */
    String gender, ageGroup;
    /**
     * Static because IMEI1 and IMEI2 are static; it is assigned in onCreate before any request is
     * built.
     */
    static TelephonyInfo telephonyInfo;
    int versionCode_sh;
    String isPlaystore;
    private NativeAd nativeAd;
    FrameLayout GoogleOTPAds, FacebookOTPAds;
    String googleadid;
    /**
     * Seconds for the TimerView, matching the 120000 ms CountDownTimer except on LYF devices.
     */
    private static int TIMER_LENGTH = 120;
    public static TimerView mTimerView;
    /**
     * Set by getWifiMac; it stays null when no wlan0 address is found, and org.json then drops the
     * key from any payload built with it.
     */
    String Mac;
    /**
     * Keeps the last guest-skip payload before encryption.
     */
    private JSONObject registrationDataEncryt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the slide transition as this screen opens.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        setContentView(R.layout.otp_activitythemebased);
        displaySmsLog();
        RallatorAnalytics.trackAnalytics(OtpThemeBaseActivity.this, 2);
        // Every key on this screen lives in this file; the static verification methods reopen it
        // by the same name, so the name must stay in sync.
        sharedPref = getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        getWifiMac();
        // String.valueOf(0) makes the default "0", so a missing number shows as "0" on screen and
        // in requests.
        mobileNumber_sh = sharedPref.getString("mobileNumber_sh", String.valueOf(0));
        email_sh = sharedPref.getString("email_sh", String.valueOf(0));
        auth_token_sh = sharedPref.getString("auth_token_sh", String.valueOf(0));
        googleadid = sharedPref.getString("googleadid", String.valueOf(0));
        // ANDROID_ID identifies this device in the fallback and skip payloads.
        unique_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        regFCMId = sharedPref.getString("regFCMId", String.valueOf(0));
        versionCode_sh = sharedPref.getInt("versioncode", 0);
        isPlaystore = sharedPref.getString("isPlaystore", String.valueOf(0));
        Secured_sh=sharedPref.getString("noSecured", String.valueOf(0));
        Secured_Rooted_sent=sharedPref.getInt("rooted",0);
        // Writes default codes at every start, gender "3" and age group "6", so pressing Continue
        // without a choice still sends a value; the buttons later overwrite them with 1 to 2 and 1
        // to 5.
        editor.putString("gender", "3");
        editor.putString("ageGroup", "6");
        editor.apply();
        // Must run before any request is built, because IMEI1 and IMEI2 read this static field.
        telephonyInfo = TelephonyInfo.getInstance(OtpThemeBaseActivity.this);
        mTimerView = (TimerView) findViewById(R.id.timer);
        maleGender = (TextView) findViewById(R.id.maleGender);
        femaleGender = (TextView) findViewById(R.id.femaleGender);
        ageGroupOne = (TextView) findViewById(R.id.ageGroupOne);
        ageGroupTwo = (TextView) findViewById(R.id.ageGroupTwo);
        ageGroupThree = (TextView) findViewById(R.id.ageGroupThree);
        ageGroupFour = (TextView) findViewById(R.id.ageGroupFour);
        ageGroupFive = (TextView) findViewById(R.id.ageGroupFive);

        otpNumber = (TextView) findViewById(R.id.otpNumber);
        otp_text = (TextView) findViewById(R.id.otp_text);
        userOTPReturn_Tv = (TextView) findViewById(R.id.userOTPReturn_Tv);
        userOTPText = (TextView) findViewById(R.id.userOTPText);
        otpCancelButton = (TextView) findViewById(R.id.otpCancelButton);
        otpContinueButton = (TextView) findViewById(R.id.otpContinueButton);
        otpSkip = (TextView) findViewById(R.id.otpSkip);
        GoogleOTPAds = (FrameLayout) findViewById(R.id.GoogleOTPAds);
        FacebookOTPAds = (FrameLayout) findViewById(R.id.FacebookOTPAds);
        try {
            // Shows the stored number, or "0" when none was saved.
            otpNumber.setText(mobileNumber_sh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens the error store that the failure callbacks of the fallback, skip and profile
        // requests write into.
        indbcon = new ERROR_Controller(OtpThemeBaseActivity.this);
        indbcon.open();
        try {
            // Ads are requested only when a network is connected; offline, both ad containers are
            // hidden. The Google and Facebook requests start together, and a failed Google load
            // starts another Facebook request.
            if (isNetworkAvailable(OtpThemeBaseActivity.this)) {
                googleads();
                showFacebookNativeAds();
            } else {
                GoogleOTPAds.setVisibility(View.GONE);
                FacebookOTPAds.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Continue is made visible by a successful verification and hidden again when the
        // countdown expires without an OTP.
        otpContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Animation myAnim = AnimationUtils.loadAnimation(OtpThemeBaseActivity.this, R.anim.bounce);
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                    myAnim.setInterpolator(interpolator);
                    otpContinueButton.startAnimation(myAnim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Reads back the codes that the selection buttons stored in preferences.
                    gender = sharedPref.getString("gender", String.valueOf(0));
                    ageGroup = sharedPref.getString("ageGroup", String.valueOf(0));
                    // The profile update is asynchronous; navigation below does not wait for its
                    // reply, so its callbacks may run after this screen has been replaced.
                    sendProfileUpdate();
                    // the number is verified: check the installed apps against the blocked list
                    startService(new Intent(OtpThemeBaseActivity.this, BlockPackageService.class));
                    // When the shared contest-redirect flag is set, it is reset and the contest
                    // screen opens instead of the dialer home. Both targets clear the task, so
                    // Back cannot return here.
                    if (!NavigationActivity.bannerContestRedirect) {
                        Intent i3 = new Intent(OtpThemeBaseActivity.this, DialerHomeActivity.class);
                        i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i3);
                    } else {
                        NavigationActivity.bannerContestRedirect = false;
                        Intent i = new Intent(OtpThemeBaseActivity.this, ContestActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        });

        // Devices whose manufacturer is LYF get a 240-second TimerView, and all others get 120;
        // the CountDownTimer stays at two minutes in both cases.
        if (Build.MANUFACTURER.equalsIgnoreCase("LYF")) {
            mTimerView.start(240);
        } else {
            mTimerView.start(TIMER_LENGTH); // in seconds
        }
        // Gathers Google account names for the associatedMailIds field of every request.
        try {
            AccountManager manager = AccountManager.get(this);
            Account[] accounts = manager.getAccounts();
            for (Account account : accounts) {
                if (account.type.equals("com.google")) {
                    emailslist.add(account.name);
                }
            }
        } catch (Exception e) {
            // the accounts collected so far are kept
        }
        // String.valueOf on the list gives text like "[first, second]". The regex then strips
        // square brackets, parentheses and braces, giving "first, second"; an empty list ends up
        // as "".
        associatedEmails = String.valueOf(emailslist);
        associatedEmails = associatedEmails.replaceAll("[\\[\\](){}]", "");
        // Schedules the 15-second fallback check.
        alternativeOtpCall();
        // The countdown, and with it the timeout handling in onFinish, runs only on API 16 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            StartCountDownTimer(totalMilliseconds, interval);
        }
        try {
            maleGender.setOnClickListener(this);
            femaleGender.setOnClickListener(this);
            ageGroupOne.setOnClickListener(this);
            ageGroupTwo.setOnClickListener(this);
            ageGroupThree.setOnClickListener(this);
            ageGroupFour.setOnClickListener(this);
            ageGroupFive.setOnClickListener(this);
            otpCancelButton.setOnClickListener(this);
            otpSkip.setOnClickListener(this);
        } catch (Exception e) {
            throw e;
        }
        // An OTP typed in by hand is verified like one read from the SMS, once all six digits are in.
        userOTPText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the text becomes exactly six characters long, so deleting from
                // seven back to six sends another request. Verification success clears the field
                // to length zero, so it does not fire again.
                if (s.length() == 6) {
                    // Storing the typed code in the shared static makes the verification methods
                    // send it. It also makes the fallback check and onFinish treat an OTP as
                    // received.
                    IncomingSms.sOTP = s.toString();
                    String referrer = sharedPref.getString("referrer", String.valueOf(0));
                    // "0" is the preference default, so it means no referrer was saved and the
                    // request without a referral code is used.
                    if (referrer.equals("0")) {
                        OTPVerficationEncryptwithout(OtpThemeBaseActivity.this, mobileNumber_sh, sharedPref.getString("primary", String.valueOf(0)), sharedPref.getString("secondary", String.valueOf(0)), email_sh, googleadid, versionCode_sh, isPlaystore);
                    } else {
                        OTPVerficationEncryptwithrferer(OtpThemeBaseActivity.this, mobileNumber_sh, sharedPref.getString("primary", String.valueOf(0)), sharedPref.getString("secondary", String.valueOf(0)), email_sh, googleadid, versionCode_sh, referrer, isPlaystore);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each gender and age button stores its code in preferences and restyles the group as a
        // single choice. The chosen button gets white text on otp_button_background, and the
        // others get black text on refund_border.
        switch (v.getId()) {
            case R.id.maleGender:
                try {
                    final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                    myAnim.setInterpolator(interpolator);
                    maleGender.startAnimation(myAnim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Code "1" for this button; the female button stores "2".
                editor.putString("gender", "1");
                editor.apply();
                maleGender.setTextColor(Color.WHITE);
                maleGender.setBackgroundResource(R.drawable.otp_button_background);
                femaleGender.setTextColor(Color.BLACK);
                femaleGender.setBackgroundResource(R.drawable.refund_border);
                break;
            case R.id.femaleGender:
                try {
                    final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                    myAnim.setInterpolator(interpolator);
                    femaleGender.startAnimation(myAnim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editor.putString("gender", "2");
                editor.apply();
                femaleGender.setTextColor(Color.WHITE);
                femaleGender.setBackgroundResource(R.drawable.otp_button_background);
                maleGender.setTextColor(Color.BLACK);
                maleGender.setBackgroundResource(R.drawable.refund_border);
                break;
            case R.id.ageGroupOne:
                try {
                    final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                    myAnim.setInterpolator(interpolator);
                    ageGroupOne.startAnimation(myAnim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Age group codes run from "1" to "5" across the five buttons; onCreate seeds
                    // "6" as the default when none is picked.
                    editor.putString("ageGroup", "1");
                    editor.apply();
                    ageGroupOne.setTextColor(Color.WHITE);
                    ageGroupOne.setBackgroundResource(R.drawable.otp_button_background);
                    ageGroupTwo.setTextColor(Color.BLACK);
                    ageGroupTwo.setBackgroundResource(R.drawable.refund_border);
                    ageGroupThree.setTextColor(Color.BLACK);
                    ageGroupThree.setBackgroundResource(R.drawable.refund_border);
                    ageGroupFour.setTextColor(Color.BLACK);
                    ageGroupFour.setBackgroundResource(R.drawable.refund_border);
                    ageGroupFive.setTextColor(Color.BLACK);
                    ageGroupFive.setBackgroundResource(R.drawable.refund_border);
                } catch (Exception e) {
                    throw e;
                }
                break;
            case R.id.ageGroupTwo:
                try {
                    final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                    myAnim.setInterpolator(interpolator);
                    ageGroupTwo.startAnimation(myAnim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editor.putString("ageGroup", "2");
                editor.apply();
                ageGroupOne.setTextColor(Color.BLACK);
                ageGroupOne.setBackgroundResource(R.drawable.refund_border);
                ageGroupTwo.setTextColor(Color.WHITE);
                ageGroupTwo.setBackgroundResource(R.drawable.otp_button_background);
                ageGroupThree.setTextColor(Color.BLACK);
                ageGroupThree.setBackgroundResource(R.drawable.refund_border);
                ageGroupFour.setTextColor(Color.BLACK);
                ageGroupFour.setBackgroundResource(R.drawable.refund_border);
                ageGroupFive.setTextColor(Color.BLACK);
                ageGroupFive.setBackgroundResource(R.drawable.refund_border);
                break;
            case R.id.ageGroupThree:
                try {
                    final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                    myAnim.setInterpolator(interpolator);
                    ageGroupThree.startAnimation(myAnim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editor.putString("ageGroup", "3");
                editor.apply();
                ageGroupOne.setTextColor(Color.BLACK);
                ageGroupOne.setBackgroundResource(R.drawable.refund_border);
                ageGroupTwo.setTextColor(Color.BLACK);
                ageGroupTwo.setBackgroundResource(R.drawable.refund_border);
                ageGroupThree.setTextColor(Color.WHITE);
                ageGroupThree.setBackgroundResource(R.drawable.otp_button_background);
                ageGroupFour.setTextColor(Color.BLACK);
                ageGroupFour.setBackgroundResource(R.drawable.refund_border);
                ageGroupFive.setTextColor(Color.BLACK);
                ageGroupFive.setBackgroundResource(R.drawable.refund_border);
                break;
            case R.id.ageGroupFour:
                try {
                    final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                    myAnim.setInterpolator(interpolator);
                    ageGroupFour.startAnimation(myAnim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editor.putString("ageGroup", "4");
                editor.apply();
                ageGroupOne.setTextColor(Color.BLACK);
                ageGroupOne.setBackgroundResource(R.drawable.refund_border);
                ageGroupTwo.setTextColor(Color.BLACK);
                ageGroupTwo.setBackgroundResource(R.drawable.refund_border);
                ageGroupThree.setTextColor(Color.BLACK);
                ageGroupThree.setBackgroundResource(R.drawable.refund_border);
                ageGroupFour.setTextColor(Color.WHITE);
                ageGroupFour.setBackgroundResource(R.drawable.otp_button_background);
                ageGroupFive.setTextColor(Color.BLACK);
                ageGroupFive.setBackgroundResource(R.drawable.refund_border);
                break;
            case R.id.ageGroupFive:
                try {
                    final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                    myAnim.setInterpolator(interpolator);
                    ageGroupFive.startAnimation(myAnim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editor.putString("ageGroup", "5");
                editor.apply();
                ageGroupOne.setTextColor(Color.BLACK);
                ageGroupOne.setBackgroundResource(R.drawable.refund_border);
                ageGroupTwo.setTextColor(Color.BLACK);
                ageGroupTwo.setBackgroundResource(R.drawable.refund_border);
                ageGroupThree.setTextColor(Color.BLACK);
                ageGroupThree.setBackgroundResource(R.drawable.refund_border);
                ageGroupFour.setTextColor(Color.BLACK);
                ageGroupFour.setBackgroundResource(R.drawable.refund_border);
                ageGroupFive.setTextColor(Color.WHITE);
                ageGroupFive.setBackgroundResource(R.drawable.otp_button_background);
                break;
            case R.id.otpCancelButton:
                try {
                    final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                    myAnim.setInterpolator(interpolator);
                    otpCancelButton.startAnimation(myAnim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Cancel stops both timers and returns to Registration_Activity in a fresh
                    // task.
                    timer.cancel();
                    mTimerView.stop();
                    Intent i = new Intent(OtpThemeBaseActivity.this, Registration_Activity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.otpSkip:
                try {
                    final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                    myAnim.setInterpolator(interpolator);
                    otpSkip.startAnimation(myAnim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The skip path runs only once onFinish has relabelled the button "Skip"; before
                // that, a tap only plays the bounce.
                if (otpSkip.getText().equals("Skip")) {
                    try {
                        timer.cancel();
                        mTimerView.stop();
                        if (isNetworkAvailable(OtpThemeBaseActivity.this)) {
                            // Flag 2 marks a guest who skipped verification; onBackPressed then
                            // sends the user to registration instead of exiting.
                            editor.putInt("flag", 2);
                            editor.apply();
                            // Posts the guest registration, which opens the dialer home on
                            // success.
                            registrationencryptregSkip();
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Replaces the static timer on each call. onTick shows the whole seconds left, so 45300 ms
     * remaining displays "45".
     */
    public void StartCountDownTimer(long milliTime, long interval) {
        timer = new CountDownTimer(milliTime, interval) {
            @Override
            public void onFinish() {
                try {
                    // On expiry, the screen changes only if no OTP has arrived. It shows the error
                    // text, turns Skip into the highlighted button, puts the cancel icon in the
                    // seconds label, shows Cancel and hides Continue. If sOTP is null, trim throws
                    // and the catch leaves the screen unchanged.
                    if (IncomingSms.sOTP.trim().equals("")) {
                        otp_text.setText("Oops Something went wrong.Please try again later");
                        otpSkip.setText("Skip");
                        otpSkip.setTextColor(getResources().getColor(R.color.white));
                        otpSkip.setBackground(getResources().getDrawable(R.drawable.otp_button_background));
                        userOTPReturn_Tv.setText("");
                        userOTPText.setText("");
                        userOTPReturn_Tv.setBackgroundResource(R.drawable.small_cancel);
                        otpCancelButton.setVisibility(View.VISIBLE);
                        otpContinueButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                userOTPReturn_Tv.setText("" + millisUntilFinished / 1000);
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // Flag 1 is written by verification success and 2 by skip, and 0 is the default. With flag
        // 1, Back stops the timers, moves the task back and ends the process; with 0 or 2 it
        // reopens Registration_Activity.
        int flag = sharedPref.getInt("flag", 0);
        if (flag != 0) {
            if (flag != 2) {
                try {
                    timer.cancel();
                    mTimerView.stop();
                    moveTaskToBack(true);
                    // Ends the process right after moving the task back, so no further code in
                    // this method runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

        }
        // The default back handling is not invoked; this screen is replaced only by the explicit
        // start of Registration_Activity.
        try {
            timer.cancel();
            mTimerView.stop();
            Intent i = new Intent(OtpThemeBaseActivity.this, Registration_Activity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the wlan0 hardware address as colon-separated uppercase hex pairs and also stores it
     * in Mac. It returns "" without touching Mac when wlan0 is missing, its address is null, or an
     * exception occurs.
     */
    public String getWifiMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X on a negative byte prints the unsigned value, so -1 becomes "FF". The
                    // bytes {0x0A, -1} build "0A:FF:".
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    // Drops the trailing colon, so "0A:FF:" becomes "0A:FF"; an empty address
                    // leaves Mac unchanged and returns "".
                    res1.deleteCharAt(res1.length() - 1);
                    Mac = res1.toString();
                }
                return res1.toString();
            }
        } catch (Exception ex) {

        }
        return "";
    }

    private void displaySmsLog() {
        Uri uriSMS = Uri.parse("content://sms/");
        Cursor cur = getContentResolver().query(uriSMS, null, null, null, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                for (int idx = 0; idx < cur.getColumnCount(); idx++)
                    ;
            }
            cur.close();
        }
    }

    /**
     * Static so it can be called with any Context. It reads the OTP from IncomingSms.sOTP and uses
     * the static associatedEmails, regFCMId, telephonyInfo, views and timer, so onCreate must have
     * run first.
     */
    public static void OTPVerficationEncryptwithout(final Context context, final String mobileNo, final String primaryToken, final String secondaryToken, final String email, final String googleAdId, final int appVersion, final String isFromPlaystore) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("primaryRegistrationDeviceToken", primaryToken);
            jsonObject.put("secondaryRegistrationDeviceToken", secondaryToken);
            jsonObject.put("associatedMailIds", associatedEmails);
            jsonObject.put("fcmToken", regFCMId);
            // The OTP comes from the shared static, not a parameter, so the caller must set
            // IncomingSms.sOTP first, as afterTextChanged does.
            jsonObject.put("otp", IncomingSms.sOTP);
            jsonObject.put("mobileNo", mobileNo);
            jsonObject.put("imei1", IMEI1());
            jsonObject.put("imei2", IMEI2());
            jsonObject.put("googleAdId", googleAdId);
            jsonObject.put("deviceModelManu", getDeviceName().toString());
            jsonObject.put("isFromPlaystore", isFromPlaystore);
            jsonObject.put("appVersion", appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final MCrypt mcrypt = new MCrypt();
        String encryptedStr = null;
        try {
            // Trailing whitespace is stripped from the JSON text, which is encrypted and then
            // hex-encoded. The same MCrypt instance later decrypts the reply.
            encryptedStr = MCrypt.byteArrayToHexString(mcrypt.encrypt(jsonObject.toString().replaceAll("\\s+$", "")));
            Log.d("samsung-encryptedStr-", "" + encryptedStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(Constants.port_url); //Creating the RestAdapter Object
        try {
            RestAdapter restAdapter = builder.build();
            try {
                HttpApi restInterface = restAdapter.create(HttpApi.class);
                restInterface.OTPVerficationEncrypted(encryptedStr, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        try {
                            String encryptedResponse = new String(mcrypt.decrypt(s));
                            HippoRegistrationParacable paracable = new Gson().fromJson(encryptedResponse, HippoRegistrationParacable.class);
                            // Error code 0 means the number is verified; any other code shows the
                            // server message.
                            if (paracable.getError() == 0) {
                                try {
                                    NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                    // Clears the notification posted under id 211 once
                                    // verification succeeds.
                                    nMgr.cancel(211);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // Marks the screen verified by stopping both timers, showing
                                    // the tick icon and leaving Continue as the only button.
                                    // Clearing userOTPText also keeps the text watcher from firing
                                    // again.
                                    otp_text.setText("Verified");
                                    timer.cancel();
                                    mTimerView.stop();
                                    userOTPReturn_Tv.setText("");
                                    userOTPText.setText("");
                                    userOTPReturn_Tv.setBackgroundResource(R.drawable.small_tick);
                                    otpCancelButton.setVisibility(View.GONE);
                                    otpSkip.setVisibility(View.GONE);
                                    otpContinueButton.setVisibility(View.VISIBLE);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Opened by name because a static method cannot reach the
                                // instance's sharedPref. The "" + value concatenations store the
                                // text "null" for any null field in the reply.
                                SharedPreferences sharedPreferences = context.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // Flag 1 tells onBackPressed the user is verified, and
                                // auth_token_sh is the token sendProfileUpdate re-reads.
                                editor.putInt("flag", 1);
                                editor.putString("walletAmount_sh", String.valueOf("" + paracable.getData().getTotalWalletCredits()));
                                editor.putString("mobileNumber_sh", String.valueOf("" + paracable.getData().getRegistrationNumber()));
                                editor.putString("email_sh", "" + paracable.getData().getEmail());
                                editor.putString("primary", "" + paracable.getData().getPrimaryRegistrationDeviceToken());
                                editor.putString("secondary", "" + paracable.getData().getSecondaryRegistrationDeviceToken());
                                editor.putString("auth_token_sh", "" + paracable.getData().getToken());
                                editor.putString("userID", "" + paracable.getData().getId());
                                editor.apply();
                                Log.d("samsung-id", "--" + paracable.getData().getId());
                                // Disables the IncomingSms receiver after verification, and
                                // DONT_KILL_APP keeps the running process alive.
                                context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, IncomingSms.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            } else {
                                Toast.makeText(context, "" + paracable.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A transport failure only shows a toast; the countdown keeps running, so
                        // a new code can still be typed.
                        Toast.makeText(context, "Network Issues", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Builds the same request as OTPVerficationEncryptwithout plus referralCode. On success it
     * stores the account and disables the receiver before updating the screen, so a failure in the
     * UI step cannot skip the stored data.
     */
    public static void OTPVerficationEncryptwithrferer(final Context context, final String mobileNo, final String primaryToken, final String secondaryToken, final String email, final String googleAdId, final int appVersion, final String referralCode, String isFromPlaystore) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("primaryRegistrationDeviceToken", primaryToken);
            jsonObject.put("secondaryRegistrationDeviceToken", secondaryToken);
            jsonObject.put("associatedMailIds", associatedEmails);
            jsonObject.put("fcmToken", regFCMId);
            jsonObject.put("otp", IncomingSms.sOTP);
            jsonObject.put("mobileNo", mobileNo);
            jsonObject.put("imei1", IMEI1());
            jsonObject.put("imei2", IMEI2());
            jsonObject.put("googleAdId", googleAdId);
            jsonObject.put("deviceModelManu", getDeviceName());
            jsonObject.put("isFromPlaystore", isFromPlaystore);
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("referralCode", referralCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final MCrypt mcrypt = new MCrypt();
        String encryptedStr = null;
        try {
            // Trailing whitespace is trimmed, then the JSON is encrypted and hex-encoded, as in
            // the other requests.
            encryptedStr = MCrypt.byteArrayToHexString(mcrypt.encrypt(jsonObject.toString().replaceAll("\\s+$", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(Constants.port_url); //Creating the RestAdapter Object
        RestAdapter restAdapter = builder.build();
        HttpApi restInterface = restAdapter.create(HttpApi.class);
        restInterface.OTPVerficationEncrypted(encryptedStr, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                try {
                    String encryptedResponse = new String(mcrypt.decrypt(s));
                    HippoRegistrationParacable paracable = new Gson().fromJson(encryptedResponse, HippoRegistrationParacable.class);
                    // Code 0 means verified; nonzero codes show the server message.
                    if (paracable.getError() == 0) {
                        try {
                            NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            nMgr.cancel(211);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SharedPreferences sharedPreferences = context.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Marks the user verified and saves the returned wallet credits, number,
                        // email, device tokens, auth token and id.
                        editor.putInt("flag", 1);
                        editor.putString("walletAmount_sh", String.valueOf("" + paracable.getData().getTotalWalletCredits()));
                        editor.putString("mobileNumber_sh", String.valueOf("" + paracable.getData().getRegistrationNumber()));
                        editor.putString("email_sh", "" + paracable.getData().getEmail());
                        editor.putString("primary", "" + paracable.getData().getPrimaryRegistrationDeviceToken());
                        editor.putString("secondary", "" + paracable.getData().getSecondaryRegistrationDeviceToken());
                        editor.putString("auth_token_sh", "" + paracable.getData().getToken());
                        editor.putString("userID", "" + paracable.getData().getId());
                        editor.apply();
                        Log.d("samsung-id", "--" + paracable.getData().getId());
                        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, IncomingSms.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        try {
                            otp_text.setText("Verified");
                            timer.cancel();
                            mTimerView.stop();
                            userOTPReturn_Tv.setText("");
                            userOTPText.setText("");
                            userOTPReturn_Tv.setBackgroundResource(R.drawable.small_tick);
                            otpCancelButton.setVisibility(View.GONE);
                            otpSkip.setVisibility(View.GONE);
                            otpContinueButton.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "" + paracable.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(context, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both IMEI helpers delegate to the static telephonyInfo that onCreate assigns.
     */
    private static String IMEI1() {
        return telephonyInfo.getImeiSIM1();
    }

    private static String IMEI2() {
        return telephonyInfo.getImeiSIM2();
    }

    /**
     * Joins manufacturer and model without repeating the manufacturer. Manufacturer "acme" with
     * model "acme X1" gives "Acme X1", and with model "X1" it also gives "Acme X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * A null or empty input gives "", and a string already starting uppercase is returned
     * unchanged. Otherwise only the first character is uppercased, so "acme" becomes "Acme".
     */
    private static String capitalize(String s) {
        if (s == null) {
            return "";
        }
        if (s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * The Handler is created on the main thread in onCreate, so the check runs there once, 15000
     * ms later. Nothing cancels it when the screen is left.
     */
    private void alternativeOtpCall() {
        Handler h = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // The fallback request is sent only when no OTP has been read or typed within
                    // the 15 seconds.
                    if (IncomingSms.sOTP.trim().equals("")) {
                        alternativeotparrangementEncypt();
                    }
                } catch (Exception e) {
                    // failures of the fallback request are ignored
                }
            }
        };
        h.postDelayed(r, 15000); // delay in milliseconds
    }

    /**
     * Sends the registration data again with gateway "ROUTE" through registrationEncrypt. Unlike
     * the verification payloads, the number key is the lower-case "mobileno".
     */
    final void alternativeotparrangementEncypt() {
        String encryptedStr = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email_sh);
            jsonObject.put("mobileno", mobileNumber_sh);
            jsonObject.put("primaryRegistrationDeviceToken", unique_id);
            // When getWifiMac found nothing, Mac is null and this key is left out of the payload.
            jsonObject.put("secondaryRegistrationDeviceToken", Mac);
            jsonObject.put("associatedMailIds", associatedEmails);
            jsonObject.put("fcmToken", regFCMId);
            jsonObject.put("gateway", "ROUTE");
            jsonObject.put("imei1", IMEI1());
            jsonObject.put("imei2", IMEI2());
            jsonObject.put("googleAdId", googleadid);
            jsonObject.put("deviceModelManu", getDeviceName());
            jsonObject.put("isFromPlaystore", isPlaystore);
            jsonObject.put("appVersion", versionCode_sh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored in the field, so the reply is decrypted with whatever MCrypt instance the field
        // holds when it arrives.
        mcrypt = new MCrypt();
        try {
            encryptedStr = MCrypt.byteArrayToHexString(mcrypt.encrypt(jsonObject.toString().replaceAll("\\s+$", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(Constants.port_url); //Creating the RestAdapter Object
        try {
            RestAdapter restAdapter = builder.build();
            try {
                HttpApi restInterface = restAdapter.create(HttpApi.class);
                restInterface.registrationEncrypt(

                        encryptedStr.toString().trim(),
                        //Creating an anonymous callback
                        new Callback<String>() {
                            @Override
                            public void success(String s, Response response) {
                                try {
                                    String encryptedResponse = new String(mcrypt.decrypt(s));
                                    HippoRegistrationParacable paracable = new Gson().fromJson(encryptedResponse, HippoRegistrationParacable.class);
                                    // Code 0 needs no action. Code 2 clears every preference, with
                                    // commit writing synchronously, and any other code shows the
                                    // server message.
                                    if (paracable.getError() != 0) {
                                        if (paracable.getError() == 2) {
                                            editor.clear();
                                            editor.commit();
                                        } else {
                                            Toast.makeText(OtpThemeBaseActivity.this, "" + paracable.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                try {
                                    // A failure message is stored only when it is not null and
                                    // checkexist returns 0 for it, which keeps repeat entries out;
                                    // a toast follows either way.
                                    if (indbcon.checkexist(error.getMessage()) == 0) {
                                        if (error.getMessage() != null) {
                                            indbcon.inserterror(error.getMessage());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(
                                        getApplicationContext(),
                                        "Network Issues",
                                        Toast.LENGTH_SHORT
                                ).show();

                            }

                        }
                );
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Re-reads the token because verification stores a new one after onCreate has already loaded
     * the old value. The payload of token, ageGroup and gender goes out through getReportBlocked.
     */
    final void sendProfileUpdate() {
        auth_token_sh = sharedPref.getString("auth_token_sh", String.valueOf(0));
        String encryptedStr = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", auth_token_sh);
            jsonObject.put("ageGroup", ageGroup);
            jsonObject.put("gender", gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final MCrypt mcrypt = new MCrypt();
        try {
            encryptedStr = MCrypt.byteArrayToHexString(mcrypt.encrypt(jsonObject.toString().replaceAll("\\s+$", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(Constants.port_url); //Creating the RestAdapter Object
        try {
            RestAdapter restAdapter = builder.build();
            HttpApi restInterface = restAdapter.create(HttpApi.class);
            restInterface.getReportBlocked(
                    encryptedStr,
                    new Callback<String>() {
                        @Override
                        public void success(String s, Response response) {
                            try {
                                String encryptedResponse = new String(mcrypt.decrypt(s));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // "rooted" becomes 1 after a successful reply and 0 after a
                                // failure; onCreate later reads it into Secured_Rooted_sent.
                                editor.putInt("rooted", 1);
                                editor.apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            try {
                                // Records each new, non-null failure message in the error store,
                                // then resets "rooted" and shows a toast.
                                if (indbcon.checkexist(error.getMessage()) == 0) {
                                    if (error.getMessage() != null) {
                                        indbcon.inserterror(error.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            editor.putInt("rooted", 0);
                            editor.apply();
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Network Issues",
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    }
            );

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns false when there is no active network, otherwise whether that network is connected.
     */
    private boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null) {
            return false;
        }
        if (connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Registers the user as a guest through registrationEncryptSkipGuest with the same payload as
     * the fallback request, minus the mobile number. Success opens the dialer home in a fresh
     * task.
     */
    private void registrationencryptregSkip() {
        String encryptedStr = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email_sh);
            jsonObject.put("primaryRegistrationDeviceToken", unique_id);
            jsonObject.put("secondaryRegistrationDeviceToken", Mac);
            jsonObject.put("associatedMailIds", associatedEmails);
            jsonObject.put("fcmToken", regFCMId);
            jsonObject.put("gateway", "ROUTE");
            jsonObject.put("imei1", IMEI1());
            jsonObject.put("imei2", IMEI2());
            jsonObject.put("googleAdId", googleadid);
            jsonObject.put("deviceModelManu", getDeviceName());
            jsonObject.put("isFromPlaystore", isPlaystore);
            jsonObject.put("appVersion", versionCode_sh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Keeps the payload in the field before encrypting it, and the shared MCrypt field is
        // replaced for the reply.
        registrationDataEncryt = jsonObject;
        mcrypt = new MCrypt();
        try {
            encryptedStr = MCrypt.byteArrayToHexString(mcrypt.encrypt(registrationDataEncryt.toString().replaceAll("\\s+$", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(Constants.port_url); //Creating the RestAdapter Object
        RestAdapter restAdapter = builder.build();
        HttpApi restInterface = restAdapter.create(HttpApi.class);
        restInterface.registrationEncryptSkipGuest(
                encryptedStr.toString().trim(),
                //Creating an anonymous callback
                new Callback<String>() {
                    @Override
                    public void success(String response, retrofit.client.Response response1) {
                        try {
                            String encryptedResponse = new String(mcrypt.decrypt(response));
                            HippoRegistrationParacable paracable = new Gson().fromJson(encryptedResponse, HippoRegistrationParacable.class);
                            // Code 2 clears all preferences, and other nonzero codes show the
                            // server message; exceptions in this callback are silently dropped.
                            if (paracable.getError() != 0) {
                                if (paracable.getError() == 2) {
                                    editor.clear();
                                    editor.commit();
                                } else {
                                    Toast.makeText(OtpThemeBaseActivity.this, "" + paracable.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Intent i2 = new Intent(OtpThemeBaseActivity.this, DialerHomeActivity.class);
                                i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i2);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        try {
                            // Failure messages are recorded as in the other requests, and a toast
                            // reports the network problem.
                            if (indbcon.checkexist(error.getMessage()) == 0) {
                                if (error.getMessage() != null) {
                                    indbcon.inserterror(error.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(OtpThemeBaseActivity.this.getApplicationContext(), " Network Issues", Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }

    /**
     * Loads a native content ad for the Constants.admob_regscreen unit into GoogleOTPAds. A failed
     * load starts another Facebook request.
     */
    private void googleads() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(this, Constants.admob_regscreen);
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    try {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        NativeContentAdView adView = (NativeContentAdView) inflater
                                .inflate(R.layout.google_smallads, null);
                        populateContentAdView(ad, adView);
                        // Removes earlier children so that a repeat load replaces the shown ad
                        // instead of stacking it.
                        GoogleOTPAds.removeAllViews();
                        GoogleOTPAds.addView(adView);
                    } catch (Exception e) {
                        throw e;
                    }
                }
            });
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    try {
                        showFacebookNativeAds();
                    } catch (Exception e) {
                        throw e;
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // The Google container is shown only while both containers are gone, so it
                        // does not appear next to an already visible Facebook ad.
                        if (GoogleOTPAds.getVisibility() == View.GONE) {
                            if (FacebookOTPAds.getVisibility() == View.GONE) {
                                GoogleOTPAds.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Binds the inflated asset views, fills in the ad text and logo, and then attaches the ad to
     * the view.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        try {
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
            // Without a logo, the view is made INVISIBLE, which keeps its layout space.
            if (nativeContentAd.getLogo() != null) {
                ((ImageView) adView.getLogoView()).setImageDrawable(nativeContentAd.getLogo().getDrawable());
                adView.getLogoView().setVisibility(View.VISIBLE);
            } else {
                adView.getLogoView().setVisibility(View.INVISIBLE);
            }
            // The ad is attached after every asset view has been assigned.
            adView.setNativeAd(nativeContentAd);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Requests a native ad for Constants.facebook_registration_adsid. Each call replaces the
     * nativeAd field, and the load callback reads that field.
     */
    private void showFacebookNativeAds() {
        try {
            nativeAd = new NativeAd(OtpThemeBaseActivity.this, Constants.facebook_registration_adsid);
            nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // The Facebook container is shown only while both containers are gone.
                        if (GoogleOTPAds.getVisibility() == View.GONE) {
                            if (FacebookOTPAds.getVisibility() == View.GONE) {
                                FacebookOTPAds.setVisibility(View.VISIBLE);
                            }
                        }

                        LayoutInflater inflater = LayoutInflater.from(OtpThemeBaseActivity.this);
                        // Inflated against the container without attaching, then added, so each
                        // successful load adds another view to FacebookOTPAds.
                        adView = (RelativeLayout) inflater.inflate(R.layout.native_ad, FacebookOTPAds, false);
                        FacebookOTPAds.addView(adView);
                        ImageView adIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                        TextView adTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                        TextView adSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.sponsored_label);
                        TextView adBody = (TextView) adView.findViewById(R.id.native_ad_body);
                        Button adCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                        adTitle.setText(nativeAd.getAdTitle());
                        adSocialContext.setText(nativeAd.getAdSocialContext());
                        sponsoredLabel.setText(nativeAd.getAdBody());
                        adCallToAction.setText(nativeAd.getAdCallToAction());
                        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
                        // The AdChoices container is looked up through the activity and found once
                        // adView is part of the view hierarchy.
                        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                        AdChoicesView adChoicesView = new AdChoicesView(OtpThemeBaseActivity.this, nativeAd, true);
                        adChoicesContainer.addView(adChoicesView);
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(adTitle);
                        clickableViews.add(adCallToAction);
                        // Registers the container for interaction, with only the title and the
                        // call-to-action button as clickable views.
                        nativeAd.registerViewForInteraction(FacebookOTPAds, clickableViews);
                    } catch (Exception e) {
                        throw e;
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeAd.loadAd();
        } catch (Exception e) {
            throw e;
        }
    }
}
