package rallator.talktime.balance.phone.dialer.home.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.balancelookup.receivers.CallReceiver;
import rallator.talktime.balance.phone.dialer.balancelookup.services.USSDService;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerSettingActivity;
import rallator.talktime.balance.phone.dialer.dialpad.dialerdatabase.DialerDatabaseHandler;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.matchers.TelephonyInfo;
import rallator.talktime.balance.phone.dialer.home.paracable.Favourite;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.ERROR_Controller;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.Home_DatabaseHandler;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.INTERNETFAILED_Controller;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.NumberBlockList_Controller;

public class Outgoingcallcard_Activity extends Activity {

    /**
     * Ad container field; the ad shown by googleads goes into callcard_googleads instead.
     */
    private RelativeLayout adView;
    private Uri staticImageUri;
    TextView askUserRegister, oneTapSms, getLastCallRefund, getLastCallCancel, getAccessPermission;
    private TextView addContact, lastCallDurationText, OutGoingPercentage, incomingPercentage;
    private LinearLayout sendSMS, initiateCall, callDetails, dialpad, blockcall, sendWhatsapp;
    LinearLayout closeIcon;
    private Home_DatabaseHandler handler;
    private LinearLayout mainBalanceBlock, header;
    LinearLayout callDurationBlock, callDurationBlockSubstitute, callCostBlock, refundBlock;
    FrameLayout callcard_facebookads, callcard_googleads;
    /**
     * Contact lists for the card; recentarrayList is read only by the first conversation-starter
     * listener, which starts the same screen whatever its size.
     */
    ArrayList<Favourite> frequentarrayList = new ArrayList<>();
    ArrayList<Favourite> recentarrayList = new ArrayList<>();
    private String mobileNumbers = "";
    private TextView afterCallUserNumber, lastCallDuration;
    TextView afterCallUserName;
    private String photouri;
    private String contact_id;
    private int i = 1;
    /**
     * Call log _ID of the newest outgoing call, set by getLastOutgoingCallDuration and handed to
     * deleteFronHistryDb when the number is blocked; it stays null if the call log had no outgoing
     * row.
     */
    private String id_log;
    /**
     * The auto-redial timer that is running now, so a cancel handler can stop it; each redial
     * branch in onCreate reassigns it.
     */
    CountDownTimer yourCountDownTimers;
    private NativeAd nativeAd;
    /**
     * Formats the balance with exactly two decimals, e.g. 5.5 becomes "5.50" and 12 becomes
     * "12.00".
     */
    DecimalFormat df;
    ImageView centerProfilePic, addContactsProfile;
    TextView afterCallMainBalance;
    /**
     * Preference file shared with the components that record call data; onPause and
     * commonpressback open it again and re-read values before they decide what to queue.
     */
    SharedPreferences sharedPref = null;
    SharedPreferences.Editor editor;
    /**
     * Values copied from preferences in onCreate; a missing key reads as "0", which the name
     * checks treat like "Unknown". callduration_sh, callcost_sh and mainbalance_sh are read again
     * before later use because other components can update them while the card is open.
     */
    String lastCallName, mainbalance_sh, callduration_sh, firstscreen, callcost_sh, walletAmount_sh, regFCMId, unique_id,
            googleid, isPlaystore, singlesimsimpost, macAddress, mobileNumber,
            associatedEmails, secondaryProgress, mainProgress, callmoney;
    /**
     * Token sent as "token" in every encrypted request; "0" when nothing was stored.
     */
    private String auth_token_sh;
    public static int showRatingDialog = 0;
    TextView outGoingCallCount, incomingCallCount, tapRefundTxt;
    /**
     * Name of the first Google account found, or null when there is none; sent as "email" at guest
     * registration.
     */
    String strGmail = null;
    /**
     * Names of all Google accounts, joined into associatedEmails in onCreate.
     */
    ArrayList<String> emailslist = new ArrayList<>();
    /**
     * Registration state read from preferences: 1 takes the registered branch in onCreate.
     * commonpressback writes 2 before it starts guest registration, so that request is made at
     * most once. Any value other than 1 gets the registration prompt.
     */
    private int flag;
    int versionCode_sh;
    NumberBlockList_Controller numberBlockList_controller;
    /**
     * Length of the repeated toast in onTestMet; with a one-second interval it gives about ten
     * ticks.
     */
    int toastDurationInMilliSeconds = 10000;
    MCrypt mcrypt;
    /**
     * Request body for guest registration, rebuilt on each call of registrationencryptregSkip.
     */
    private JSONObject registrationDataEncryt;
    SQLiteDatabase database;
    /**
     * Table of call data that still has to reach the server: the leave paths add rows,
     * pre_ussdcals reads all of them, and UssdLatefailedEncrypt deletes them once the server
     * answers status "1".
     */
    INTERNETFAILED_Controller Int_controller;
    /**
     * Error table controller, opened in onCreate alongside the other databases.
     */
    ERROR_Controller indbcon;
    /**
     * Queued rows as JSON array text with every double quote removed; pre_ussdcals builds it and
     * UssdLatefailedEncrypt sends it.
     */
    String registeredfaileddata;
    RallaTorPreference rallaTorPreference;
    /**
     * Preference markers: when both are "1", or singlesimsimpost is "1", the main balance block is
     * hidden.
     */
    String firstsimpost, secondsimpost;
    /**
     * Source of the two IMEI values sent at guest registration; set in onCreate.
     */
    TelephonyInfo telephonyInfo;
    LinearLayoutManager mLayoutManager;
    LinearLayout conversationStarterOUT;
    ProgressBar converstionProgressBar, ballonloader;
    LinearLayout cardOne, cardTwo;
    TextView afterCallcallBalance, askSettingAutoRedial;

    /**
     * Sets up the card in one pass, in an order the steps depend on: databases and identifiers,
     * then preference reads, then view lookups, the ad, the call-log reads and finally the
     * branches and listeners. Most sections sit in their own try block, so a failing lookup leaves
     * its views at the layout defaults and the later sections still run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copy_outgoing_card);
        // Records an analytics event for opening the card; the number is an event code passed to
        // RallatorAnalytics.
        RallatorAnalytics.trackAnalytics(Outgoingcallcard_Activity.this, 30);
        // A tap on the outer container closes the card.
        LinearLayout callCardFull = (LinearLayout) findViewById(R.id.callCardFull);
        callCardFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        df = new DecimalFormat("0.00");
        rallaTorPreference = new RallaTorPreference(Outgoingcallcard_Activity.this);
        // Same preference file that the other components write call data into; the editor is kept
        // for the writes below and in the helpers.
        sharedPref = getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        /**
         * initialisation of sqltable
         */
        try {
            // The opens run in this order. An exception stops the rest of them, leaving the later
            // controllers null for the listeners that use them.
            handler = new Home_DatabaseHandler(this);
            database = handler.getWritableDatabase();
            Int_controller = new INTERNETFAILED_Controller(Outgoingcallcard_Activity.this);
            Int_controller.open();
            indbcon = new ERROR_Controller(Outgoingcallcard_Activity.this);
            indbcon.open();
            telephonyInfo = TelephonyInfo.getInstance(Outgoingcallcard_Activity.this);
            numberBlockList_controller = new NumberBlockList_Controller(Outgoingcallcard_Activity.this);
            numberBlockList_controller.open();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        /**
         * Getting macaddress
         */
        try {
            // Called for its side effect of filling macAddress; the returned string is dropped.
            getWifiMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * Getting version code
         */

        try {
            // Stores the installed versionCode, so the "versioncode" read further down returns it
            // and it is later sent as appVersion.
            int versionCode = this.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionCode;
            editor.putInt("versioncode", versionCode);
            editor.apply();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        /**
         * Getting google account
         */
        try {
            // Keeps only the first account of type "com.google"; strGmail stays null if there is
            // none or reading accounts throws.
            AccountManager manager = AccountManager.get(this);
            Account[] accounts = manager.getAccounts();
            for (Account account : accounts) {
                if (account.type.equals("com.google")) {
                    strGmail = account.name;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * Getting  google accounts
         */
        try {
            // Goes through the accounts a second time to collect every Google account name, not
            // just the first.
            AccountManager manager = AccountManager.get(this);
            Account[] accounts = manager.getAccounts();
            for (Account account : accounts) {
                if (account.type.equals("com.google")) {
                    emailslist.add(account.name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // String.valueOf gives "[a, b]" and the regex removes brackets, parentheses and braces,
        // leaving "a, b"; an empty list becomes "".
        associatedEmails = String.valueOf(emailslist);
        associatedEmails = associatedEmails.replaceAll("[\\[\\](){}]", "");
        // Each key falls back to "0" when absent. Duration and balance must hold numbers, because
        // they are parsed later without a catch.
        lastCallName = sharedPref.getString("contactname", String.valueOf(0));
        mainbalance_sh = sharedPref.getString("mainbalance_sh", String.valueOf(0));
        callduration_sh = sharedPref.getString("callduration_sh", String.valueOf(0));
        firstscreen = sharedPref.getString("firstscreen", String.valueOf(0));
        auth_token_sh = sharedPref.getString("auth_token_sh", String.valueOf(0));
        flag = sharedPref.getInt("flag", 0);
        callcost_sh = sharedPref.getString("callcost_sh", String.valueOf(0));
        mainbalance_sh = sharedPref.getString("mainbalance_sh", String.valueOf(0));
        callduration_sh = sharedPref.getString("callduration_sh", String.valueOf(0));
        walletAmount_sh = sharedPref.getString("walletAmount_sh", String.valueOf(0));
        regFCMId = sharedPref.getString("regFCMId", String.valueOf(0));
        googleid = sharedPref.getString("googleadid", String.valueOf(0));
        // ANDROID_ID is sent as primaryRegistrationDeviceToken at guest registration.
        unique_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        versionCode_sh = sharedPref.getInt("versioncode", 0);
        isPlaystore = sharedPref.getString("isPlaystore", String.valueOf(0));
        singlesimsimpost = sharedPref.getString("singlesimpost", String.valueOf(0));
        firstsimpost = sharedPref.getString("firstsimpost", String.valueOf(0));
        secondsimpost = sharedPref.getString("secondsimpost", String.valueOf(0));


        // Every view is looked up here, before the sections below write to them.
        afterCallUserNumber = (TextView) findViewById(R.id.afterCallUserNumber);
        afterCallUserName = (TextView) findViewById(R.id.afterCallUserName);
        lastCallDuration = (TextView) findViewById(R.id.lastCallDuration);
        afterCallMainBalance = (TextView) findViewById(R.id.afterCallMainBalance);
        centerProfilePic = (ImageView) findViewById(R.id.centerProfile);
        addContactsProfile = (ImageView) findViewById(R.id.addContactsProfile);
        oneTapSms = (TextView) findViewById(R.id.oneTapSms);
        outGoingCallCount = (TextView) findViewById(R.id.outGoingCallCount);
        incomingCallCount = (TextView) findViewById(R.id.incomingCallCount);


        closeIcon = (LinearLayout) findViewById(R.id.closeIcon);
        dialpad = (LinearLayout) findViewById(R.id.dialpad);
        blockcall = (LinearLayout) findViewById(R.id.blockcall);
        sendSMS = (LinearLayout) findViewById(R.id.sendSMS);
        sendWhatsapp = (LinearLayout) findViewById(R.id.sendWhatsapp);
        initiateCall = (LinearLayout) findViewById(R.id.initiateCall);
        callDetails = (LinearLayout) findViewById(R.id.callDetails);
        callDurationBlockSubstitute = (LinearLayout) findViewById(R.id.callDurationBlockSubstitute);
        callDurationBlock = (LinearLayout) findViewById(R.id.callDurationBlock);
        mainBalanceBlock = (LinearLayout) findViewById(R.id.mainBalanceBlock);
        header = (LinearLayout) findViewById(R.id.header);
        callCostBlock = (LinearLayout) findViewById(R.id.callCostBlock);
        refundBlock = (LinearLayout) findViewById(R.id.refundBlock);
        askUserRegister = (TextView) findViewById(R.id.askUserRegister);
        getLastCallRefund = (TextView) findViewById(R.id.getLastCallRefund);
        addContact = (TextView) findViewById(R.id.addContact);
        tapRefundTxt = (TextView) findViewById(R.id.tapRefundTxt);
        lastCallDurationText = (TextView) findViewById(R.id.lastCallDurationText);
        getLastCallCancel = (TextView) findViewById(R.id.getLastCallCancel);
        OutGoingPercentage = (TextView) findViewById(R.id.OutGoingPercentage);
        incomingPercentage = (TextView) findViewById(R.id.incomingPercentage);
        getAccessPermission = (TextView) findViewById(R.id.getAccessPermission);
        conversationStarterOUT = (LinearLayout) findViewById(R.id.conversationStarterOUT);
        converstionProgressBar = (ProgressBar) findViewById(R.id.progressbar1);
        ballonloader = (ProgressBar) findViewById(R.id.GifImageView);
        cardTwo = (LinearLayout) findViewById(R.id.cardTwo);
        cardOne = (LinearLayout) findViewById(R.id.cardOne);
        afterCallcallBalance = (TextView) findViewById(R.id.afterCallcallBalance);
        askSettingAutoRedial=(TextView)findViewById(R.id.askSettingAutoRedial);
        callcard_facebookads = (FrameLayout) findViewById(R.id.callcard_facebookads);
        callcard_googleads = (FrameLayout) findViewById(R.id.callcard_googleads);
        // An ad is requested only while a network is connected; offline, both ad slots are hidden
        // at once.
        try {
            if (isNetworkAvailable(Outgoingcallcard_Activity.this)) {
                googleads();
            } else {
                callcard_googleads.setVisibility(View.GONE);
                callcard_facebookads.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Must run before getcallstatistic, which reads the "mobilenumber" key this call
            // writes. It also stores the call-log duration under "callduration_sh", but the field
            // read above keeps its earlier value until it is read again after the branches.
            getLastOutgoingCallDuration(Outgoingcallcard_Activity.this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Postpaid-style markers hide the balance block whatever the registration state.
            if(firstsimpost.equals("1")&&secondsimpost.equals("1")){
                mainBalanceBlock.setVisibility(View.INVISIBLE);
            }
           else if(singlesimsimpost.equals("1")){
                mainBalanceBlock.setVisibility(View.INVISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * Incoming calls Progress
         */
        try {
            // Type "1" and "2" are CallLog.Calls.INCOMING_TYPE and OUTGOING_TYPE. The call log is
            // queried once per type for the last number, and the incoming share goes into
            // mainProgress.
            int in_call = getcallstatistic("1");
            int out_call = getcallstatistic("2");

            int total_call = in_call + out_call;
            if (total_call > 0) {
                // Rounded to a whole percent: 2 incoming and 1 outgoing give 2/3*100 = 66.67,
                // shown as "67%".
                mainProgress = String.format("%.0f", (double) in_call / total_call * 100);
                incomingPercentage.setText(mainProgress + "%");
                // The label names the contact only when a real name was stored; null, "0" and
                // "Unknown" all show "Unknown".
                if (lastCallName != null) {
                    if (!lastCallName.equals("0")) {
                        if (lastCallName.equals("Unknown")) {
                            incomingCallCount.setText("Unknown" + " (" + in_call + " Calls )");
                        } else {
                            incomingCallCount.setText(lastCallName + " (" + in_call + " Calls )");

                        }
                    } else {
                        incomingCallCount.setText("Unknown" + " (" + in_call + " Calls )");
                    }
                } else {
                    incomingCallCount.setText("Unknown" + " (" + in_call + " Calls )");
                }
            } else {
                // With no calls in either direction the share is "0", so the progress bar code can
                // still parse it.
                mainProgress = "0";

                incomingPercentage.setText("0%");
                if (lastCallName != null) {
                    if (!lastCallName.equals("0")) {
                        if (lastCallName.equals("Unknown")) {
                            incomingCallCount.setText("Unknown" + " (" + in_call + " Calls )");
                        } else {
                            incomingCallCount.setText(lastCallName + " (" + in_call + " Calls )");

                        }
                    } else {
                        incomingCallCount.setText("Unknown" + " (" + in_call + " Calls )");
                    }
                } else {
                    incomingCallCount.setText("Unknown" + " (" + in_call + " Calls )");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        /**
         * Outgoing calls statistics
         */
        try {
            // Queries the call log again for the outgoing share. Both shares are rounded on their
            // own, so they can add up to 101, e.g. 67 and 33 give 100 but 0.5 cases round up
            // twice.
            int in_call = getcallstatistic("1");
            int out_call = getcallstatistic("2");
            int total_call = in_call + out_call;
            if (total_call > 0) {
                // With 2 incoming and 1 outgoing this gives 1/3*100 = 33.33, shown as "33%"; the
                // value is kept in secondaryProgress for the progress bar.
                secondaryProgress = String.format("%.0f", (double) out_call / total_call * 100);
                OutGoingPercentage.setText(secondaryProgress + "%");
                outGoingCallCount.setText("You" + " (" + out_call + " Calls )");
            } else {
                secondaryProgress = "0";
                OutGoingPercentage.setText("0%");
                outGoingCallCount.setText("You" + " (" + out_call + " Calls )");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Any flag other than 1 means not registered: the refund block asks the user to register,
        // and the balance stays hidden.
        if (flag != 1) {
            cardTwo.setVisibility(View.GONE);
            refundBlock.setVisibility(View.VISIBLE);
            lastCallName = sharedPref.getString("contactname", String.valueOf(0));
            if (lastCallName != null) {
                if ((!lastCallName.equals("0")) && !lastCallName.equals("Unknown")) {
                    // Names longer than 15 characters are cut to 15 and "..." is added, so a
                    // 20-character name shows as 18 characters.
                    if (lastCallName.length() > 15) {
                        lastCallName = lastCallName.substring(0, 15) + "...";
                        afterCallUserName.setText(lastCallName);
                    } else {
                        afterCallUserName.setText(lastCallName);
                    }
                } else {
                    // Without a known name the card offers adding a contact and blocking the
                    // number instead of redialing.
                    centerProfilePic.setVisibility(View.INVISIBLE);
                    addContactsProfile.setVisibility(View.VISIBLE);
                    afterCallUserName.setText("Unknown");
                    dialpad.setVisibility(View.GONE);
                    blockcall.setVisibility(View.VISIBLE);
                }
            } else {
                centerProfilePic.setVisibility(View.INVISIBLE);
                addContactsProfile.setVisibility(View.VISIBLE);
                afterCallUserName.setText("Unknown");
                dialpad.setVisibility(View.GONE);
                blockcall.setVisibility(View.VISIBLE);
            }
            // addContactsProfile's listener compares against this exact text to choose between
            // registration and adding a contact, so the two strings must stay identical.
            tapRefundTxt.setText("Seems like you haven't registered \n with RallaTor yet?");
            mainBalanceBlock.setVisibility(View.INVISIBLE);
            getLastCallRefund.setVisibility(View.GONE);
            askUserRegister.setVisibility(View.VISIBLE);
            RallatorAnalytics.trackAnalytics(Outgoingcallcard_Activity.this, 51);

            if (singlesimsimpost.equals("1")) {
                mainBalanceBlock.setVisibility(View.INVISIBLE);

            } else {
                if (firstsimpost.equals("1") && secondsimpost.equals("1")) {
                    mainBalanceBlock.setVisibility(View.INVISIBLE);

                }
            }

        } else {
            // Registered user: the layout depends on whether this app's USSDService appears among
            // the enabled accessibility services.
            if ((isAccessibilitySettingsOn(getApplicationContext()))) {

                // A zero or negative duration leads to the auto-redial countdown or to the prompt
                // to enable it. A positive duration shows the call cost after 5 seconds.
                if (Integer.parseInt(callduration_sh) <= 0) {
                    // No connected time: the duration block gives way to either the auto-redial
                    // countdown or the prompt to turn auto-redial on.
                    cardTwo.setVisibility(View.GONE);
                    refundBlock.setVisibility(View.VISIBLE);
                    lastCallName = sharedPref.getString("contactname", String.valueOf(0));
                    if (lastCallName != null) {
                        if ((!lastCallName.equals("0")) && !lastCallName.equals("Unknown")) {
                            dialpad.setVisibility(View.VISIBLE);
                            blockcall.setVisibility(View.GONE);
                            tapRefundTxt.setVisibility(View.VISIBLE);
                            if (lastCallName.length() > 15) {
                                lastCallName = lastCallName.substring(0, 15) + "...";
                                afterCallUserName.setText(lastCallName);
                            } else {
                                afterCallUserName.setText(lastCallName);
                            }
                            // getAutoRedile "0" means auto-redial is off, so the user is sent
                            // toward the setting instead of getting a countdown.
                            if(rallaTorPreference.getAutoRedile().equals("0")){

                                getLastCallRefund.setVisibility(View.GONE);
                                callDurationBlock.setVisibility(View.GONE);
                                askSettingAutoRedial.setVisibility(View.VISIBLE);
                                RallatorAnalytics.trackAnalytics(Outgoingcallcard_Activity.this, 50);

                                callDurationBlockSubstitute.setVisibility(View.VISIBLE);
                                tapRefundTxt.setText("Enable auto dial from setting screen");

                            }else{
                                getLastCallRefund.setVisibility(View.GONE);
                                callDurationBlock.setVisibility(View.GONE);
                                getLastCallCancel.setVisibility(View.VISIBLE);
                                callDurationBlockSubstitute.setVisibility(View.VISIBLE);
                                yourCountDownTimers = new CountDownTimer(6000, 1000) {
                                    public void onTick(long millisUntilFinished) {

                                        getLastCallCancel.setText("Cancel " + ((millisUntilFinished / 1000)) + "s");
                                    }

                                    public void onFinish() {
                                        getLastCallCancel.setText("Cancel " + 0 + "s");
                                        afterCallUserName.setText("Unknown");
                                        addContactsProfile.setVisibility(View.VISIBLE);
                                        dialpad.setVisibility(View.GONE);
                                        blockcall.setVisibility(View.VISIBLE);
                                        editor.putString("callername", "Unknown");
                                        editor.apply();
                                        if(rallaTorPreference.getAutoRedile().equals("0")){
                                            getLastCallRefund.setVisibility(View.GONE);
                                            callDurationBlock.setVisibility(View.GONE);
                                            askSettingAutoRedial.setVisibility(View.VISIBLE);
                                            RallatorAnalytics.trackAnalytics(Outgoingcallcard_Activity.this, 50);

                                            callDurationBlockSubstitute.setVisibility(View.VISIBLE);
                                            tapRefundTxt.setText("Enable auto dial from setting screen");
                                        }else{
                                            getLastCallRefund.setVisibility(View.GONE);
                                            callDurationBlock.setVisibility(View.GONE);
                                            getLastCallCancel.setVisibility(View.VISIBLE);
                                            callDurationBlockSubstitute.setVisibility(View.VISIBLE);
                                            yourCountDownTimers = new CountDownTimer(6000, 1000) {
                                                public void onTick(long millisUntilFinished) {

                                                    getLastCallCancel.setText("Cancel " + ((millisUntilFinished / 1000)) + "s");
                                                }

                                                public void onFinish() {
                                                    getLastCallCancel.setText("Cancel " + 0 + "s");
                                                    afterCallUserName.setText("Unknown");
                                                    centerProfilePic.setVisibility(View.INVISIBLE);
                                                    addContactsProfile.setVisibility(View.VISIBLE);
                                                    dialpad.setVisibility(View.GONE);
                                                    blockcall.setVisibility(View.VISIBLE);

                                                }
                                            }.start();

                                        }


                                    }
                                };
                                // OutgoingCardContactRedialTimer counts down on tapRefundTxt and redials; the timer above stays unstarted.
                                yourCountDownTimers = new OutgoingCardContactRedialTimer(this, 6000, 1000).start();
                            }


                        } else {
                            // Number without a saved name: "callername" is stored as "Unknown"
                            // before the same auto-redial choice as above is made.
                            centerProfilePic.setVisibility(View.INVISIBLE);
                            addContactsProfile.setVisibility(View.VISIBLE);
                            afterCallUserName.setText("Unknown");
                            dialpad.setVisibility(View.GONE);
                            blockcall.setVisibility(View.VISIBLE);
                            editor.putString("callername", "Unknown");
                            editor.apply();
                            if(rallaTorPreference.getAutoRedile().equals("0")){
                                getLastCallRefund.setVisibility(View.GONE);
                                callDurationBlock.setVisibility(View.GONE);
                                askSettingAutoRedial.setVisibility(View.VISIBLE);
                                RallatorAnalytics.trackAnalytics(Outgoingcallcard_Activity.this, 50);

                                callDurationBlockSubstitute.setVisibility(View.VISIBLE);
                                tapRefundTxt.setText("Enable auto dial from setting screen");

                            }else{
                                getLastCallRefund.setVisibility(View.GONE);
                                callDurationBlock.setVisibility(View.GONE);
                                getLastCallCancel.setVisibility(View.VISIBLE);
                                callDurationBlockSubstitute.setVisibility(View.VISIBLE);
                                yourCountDownTimers = new CountDownTimer(6000, 1000) {
                                    public void onTick(long millisUntilFinished) {

                                        getLastCallCancel.setText("Cancel " + ((millisUntilFinished / 1000)) + "s");
                                    }

                                    public void onFinish() {
                                        getLastCallCancel.setText("Cancel " + 0 + "s");
                                        afterCallUserName.setText("Unknown");
                                        centerProfilePic.setVisibility(View.INVISIBLE);
                                        addContactsProfile.setVisibility(View.VISIBLE);
                                        dialpad.setVisibility(View.GONE);
                                        blockcall.setVisibility(View.VISIBLE);
                                    }
                                };
                                // OutgoingCardUnknownRedialTimer counts down on tapRefundTxt and redials; the timer above stays unstarted.
                                yourCountDownTimers = new OutgoingCardUnknownRedialTimer(this, 6000, 1000).start();

                            }

                        }
                        /**
                         * lastcallname is null
                         */

                    } else {
                        // A null name is handled exactly like "0" or "Unknown".
                        centerProfilePic.setVisibility(View.INVISIBLE);
                        addContactsProfile.setVisibility(View.VISIBLE);
                        afterCallUserName.setText("Unknown");
                        dialpad.setVisibility(View.GONE);
                        blockcall.setVisibility(View.VISIBLE);
                        editor.putString("callername", "Unknown");
                        editor.apply();
                        if(rallaTorPreference.getAutoRedile().equals("0")){
                            getLastCallRefund.setVisibility(View.GONE);
                            callDurationBlock.setVisibility(View.GONE);
                            askSettingAutoRedial.setVisibility(View.VISIBLE);
                            RallatorAnalytics.trackAnalytics(Outgoingcallcard_Activity.this, 50);

                            callDurationBlockSubstitute.setVisibility(View.VISIBLE);
                            tapRefundTxt.setText("Enable auto dial from setting screen");

                        }else{
                            getLastCallRefund.setVisibility(View.GONE);
                            callDurationBlock.setVisibility(View.GONE);
                            getLastCallCancel.setVisibility(View.VISIBLE);
                            callDurationBlockSubstitute.setVisibility(View.VISIBLE);
                            yourCountDownTimers = new CountDownTimer(6000, 1000) {
                                public void onTick(long millisUntilFinished) {

                                    getLastCallCancel.setText("Cancel " + ((millisUntilFinished / 1000)) + "s");
                                }

                                public void onFinish() {
                                    getLastCallCancel.setText("Cancel " + 0 + "s");
                                    afterCallUserName.setText("Unknown");
                                    centerProfilePic.setVisibility(View.INVISIBLE);
                                    addContactsProfile.setVisibility(View.VISIBLE);
                                    dialpad.setVisibility(View.GONE);
                                    blockcall.setVisibility(View.VISIBLE);

                                }
                            };
                            // OutgoingCardUnknownRedialTimer counts down on tapRefundTxt and redials; the timer above stays unstarted.
                            yourCountDownTimers = new OutgoingCardUnknownRedialTimer(this, 6000, 1000).start();

                        }


                    }
                } else {
                    // 5 s after showing, OutgoingCardCallSummaryTask shows the call's cost and the
                    // balance that USSDService stored meanwhile; the close below is not posted.
                    Runnable closeCard = new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    };
                    // This Handler is created on the main thread in onCreate, so the task runs on
                    // the UI thread 5000 ms later.
                    new Handler().postDelayed(new OutgoingCardCallSummaryTask(this), 5000);
                }
            } else {

                // Accessibility service off and singlesimsimpost "0": instead of a balance, the
                // card asks for the access the balance reading needs.
                if (singlesimsimpost.equals("0")) {
                    cardTwo.setVisibility(View.GONE);
                    refundBlock.setVisibility(View.VISIBLE);
                    lastCallName = sharedPref.getString("contactname", String.valueOf(0));
                    if (lastCallName != null) {
                        if ((!lastCallName.equals("0")) && !lastCallName.equals("Unknown")) {
                            if (lastCallName.length() > 15) {
                                lastCallName = lastCallName.substring(0, 15) + "...";
                                afterCallUserName.setText(lastCallName);
                            } else {
                                afterCallUserName.setText(lastCallName);
                            }
                        } else {
                            centerProfilePic.setVisibility(View.INVISIBLE);
                            addContactsProfile.setVisibility(View.VISIBLE);
                            afterCallUserName.setText("Unknown");
                            dialpad.setVisibility(View.GONE);
                            blockcall.setVisibility(View.VISIBLE);
                        }
                    } else {
                        centerProfilePic.setVisibility(View.INVISIBLE);
                        addContactsProfile.setVisibility(View.VISIBLE);
                        afterCallUserName.setText("Unknown");
                        dialpad.setVisibility(View.GONE);
                        blockcall.setVisibility(View.VISIBLE);
                    }
                    // getAccessPermission opens the USSD access dialog; the first listener set on
                    // it is replaced by OutgoingCardAccessibilityClick at the end.
                    tapRefundTxt.setText("We need permission to show your \n Phone Balance after every call");
                    mainBalanceBlock.setVisibility(View.INVISIBLE);
                    getLastCallRefund.setVisibility(View.GONE);
                    getAccessPermission.setVisibility(View.VISIBLE);
                    RallatorAnalytics.trackAnalytics(Outgoingcallcard_Activity.this, 52);

                } else {
                    // Accessibility service off and singlesimsimpost not "0": the card shows
                    // either the call-share bar or the auto-redial area.
                    cardTwo.setVisibility(View.GONE);
                    refundBlock.setVisibility(View.VISIBLE);
                    // A connected call shows the incoming and outgoing share bar, and the refund
                    // block is hidden.
                    if (Integer.parseInt(callduration_sh) > 0) {

                        Drawable drawable = getResources().getDrawable(R.drawable.horizontal_grap);
                        try {
                            // The outgoing share is drawn as the primary progress and the incoming
                            // share as the secondary one, both on a 0 to 100 scale. A null or
                            // non-numeric value is caught here, and the bar keeps its layout
                            // values.
                            converstionProgressBar.setProgress(Integer.parseInt(secondaryProgress));
                            converstionProgressBar.setSecondaryProgress(Integer.parseInt(mainProgress));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        converstionProgressBar.setMax(100);
                        converstionProgressBar.setProgressDrawable(drawable);

                        tapRefundTxt.setVisibility(View.GONE);
                        getLastCallRefund.setVisibility(View.GONE);
                        conversationStarterOUT.setVisibility(View.VISIBLE);
                        refundBlock.setVisibility(View.GONE);
                        RallatorAnalytics.trackAnalytics(Outgoingcallcard_Activity.this, 47);

                    }else {
                        // Same auto-redial choice as in the accessibility-on branch, using the
                        // redial timer for this case.
                        if(rallaTorPreference.getAutoRedile().equals("0")){
                            getLastCallRefund.setVisibility(View.GONE);
                            callDurationBlock.setVisibility(View.GONE);
                            askSettingAutoRedial.setVisibility(View.VISIBLE);
                            RallatorAnalytics.trackAnalytics(Outgoingcallcard_Activity.this, 50);

                            callDurationBlockSubstitute.setVisibility(View.VISIBLE);
                            tapRefundTxt.setText("Enable auto dial from setting screen");

                        }else{
                            getLastCallRefund.setVisibility(View.GONE);
                            callDurationBlock.setVisibility(View.GONE);
                            getLastCallCancel.setVisibility(View.VISIBLE);
                            callDurationBlockSubstitute.setVisibility(View.VISIBLE);
                            yourCountDownTimers = new CountDownTimer(6000, 1000) {
                                public void onTick(long millisUntilFinished) {

                                    getLastCallCancel.setText("Cancel " + ((millisUntilFinished / 1000)) + "s");
                                }

                                public void onFinish() {
                                    getLastCallCancel.setText("Cancel " + 0 + "s");
                                    afterCallUserName.setText("Unknown");
                                    addContactsProfile.setVisibility(View.VISIBLE);
                                    dialpad.setVisibility(View.GONE);
                                    blockcall.setVisibility(View.VISIBLE);

                                }
                            };
                            // OutgoingCardNoAccessibilityRedialTimer counts down on tapRefundTxt and redials; the timer above stays unstarted.
                            yourCountDownTimers = new OutgoingCardNoAccessibilityRedialTimer(this, 6000, 1000).start();

                        }


                    }

                }
            }
        }
        // Opens the dialer settings, where auto-redial is switched on. NEW_TASK is added to each
        // card intent.
        askSettingAutoRedial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Outgoingcallcard_Activity.this, DialerSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        /**
         * for list card
         */
        conversationStarterOUT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both branches open the dialer home screen, whatever the size of recentarrayList.
                if (recentarrayList.size() > 1) {
                    Intent intent = new Intent(Outgoingcallcard_Activity.this, DialerHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Outgoingcallcard_Activity.this, DialerHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }


            }
        });

        /**
         * register user for call card
         */
        askUserRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the shown name, which may already be cut to 15 characters plus "...", to
                // the registration screen.
                Intent in = new Intent(getApplicationContext(), Registration_Activity.class);

                in.putExtra("lastcallname", lastCallName);

                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }
        });
        /**
         * get acess permission
         */
        getAccessPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mobileNumber holds the last outgoing number, which getcallstatistic loaded from
                // preferences.
                Intent intent = new Intent(Outgoingcallcard_Activity.this, Dialog_card_ussd.class);
                intent.putExtra("phoneNumber", mobileNumber);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);


            }
        });


        addContactsProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same text that the unregistered branch set marks this case. Only that case
                // sends the avatar tap to registration; otherwise a new contact is opened with the
                // number filled in.
                if (tapRefundTxt.getText().toString().equals("Seems like you haven't registered \n with RallaTor yet?")) {
                    Intent in = new Intent(getApplicationContext(), Registration_Activity.class);

                    in.putExtra("lastcallname", lastCallName);

                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);

                } else {
                    RallatorAnalytics.trackAnalytics(Outgoingcallcard_Activity.this, 75);
                    // Opens the system insert-contact screen with the number in both phone fields
                    // and the stored name as the name.
                    Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, "" + mobileNumber);
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, "" + mobileNumber);
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, lastCallName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        getLastCallRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every path except the permission-rationale one opens CallRefundDialog with the
                // refund computed from callcost_sh; the duration text and the call counts only
                // choose which path runs.
                String getRepecTime = Utilities_dialer.callDuration(callduration_sh);

                String refundMoney = "0.00";
                if (getRepecTime.equals("0")) {
                    refundMoney = Utilities_dialer.refundMoney(callcost_sh);

                    Intent intent = new Intent(Outgoingcallcard_Activity.this, CallRefundDialog.class);
                    intent.putExtra("refundMoney", refundMoney);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {

                    int in_call = getcallstatistic("1");
                    int out_call = getcallstatistic("2");
                    if ((in_call > 0) || (out_call > 0)) {
                        if (getRepecTime.equals("0.00")) {
                            refundMoney = Utilities_dialer.refundMoney(callcost_sh);
                            Intent intent = new Intent(Outgoingcallcard_Activity.this, CallRefundDialog.class);
                            intent.putExtra("refundMoney", refundMoney);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            refundMoney = Utilities_dialer.refundMoney(callcost_sh);

                            Intent intent = new Intent(Outgoingcallcard_Activity.this, CallRefundDialog.class);
                            intent.putExtra("refundMoney", refundMoney);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    } else {
                        // Runtime permission checks apply from API 23. Below that, READ_CALL_LOG
                        // was granted at install, and the dialog opens directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(Outgoingcallcard_Activity.this,
                                    Manifest.permission.READ_CALL_LOG)
                                    != PackageManager.PERMISSION_GRANTED) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(Outgoingcallcard_Activity.this,
                                        Manifest.permission.READ_CALL_LOG)) {
                                    // When Android advises showing a rationale, READ_CALL_LOG is
                                    // requested again and no dialog opens on this tap.
                                    final String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_CALL_LOG};
                                    final int REQUEST_EXTERNAL_STORAGE = 1;

                                    ActivityCompat.requestPermissions(Outgoingcallcard_Activity.this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);

                                } else {
                                    RallatorAnalytics.trackAnalytics(Outgoingcallcard_Activity.this, 75);

                                    refundMoney = Utilities_dialer.refundMoney(callcost_sh);

                                    Intent intent = new Intent(Outgoingcallcard_Activity.this, CallRefundDialog.class);
                                    intent.putExtra("refundMoney", refundMoney);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            } else {

                                refundMoney = Utilities_dialer.refundMoney(callcost_sh);


                                Intent intent = new Intent(Outgoingcallcard_Activity.this, CallRefundDialog.class);
                                intent.putExtra("refundMoney", refundMoney);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                            }
                        } else {
                            refundMoney = Utilities_dialer.refundMoney(callcost_sh);

                            Intent intent = new Intent(Outgoingcallcard_Activity.this, CallRefundDialog.class);
                            intent.putExtra("refundMoney", refundMoney);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }

                    }

                }

            }
        });


        dialpad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lastCallName != null) {
                    // Dials whenever the stored name is not "0", which includes "Unknown".
                    // ACTION_CALL places the call directly and needs the CALL_PHONE permission.
                    if ((!lastCallName.equals("0")) || lastCallName.equals("Unknown") || lastCallName.equals("Unknown")) {
                        Intent dialIntent = new Intent(Intent.ACTION_CALL);
                        dialIntent.setData(Uri.parse("tel:" + mobileNumber));
                        dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialIntent);
                    }
                }

            }
        });
        addContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RallatorAnalytics.trackAnalytics(Outgoingcallcard_Activity.this, 75);

                // Same insert-contact screen as the avatar tap, but this button also closes the
                // card.
                Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, "" + mobileNumber);
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, "" + mobileNumber);
                intent.putExtra(ContactsContract.Intents.Insert.NAME, lastCallName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();


            }
        });


        getLastCallCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the running countdown before closing, so it cannot fire after the card is
                // gone; the handler set at the end of onCreate replaces this one.
                if (yourCountDownTimers != null) {
                    yourCountDownTimers.cancel();
                }

                finish();

            }
        });
        /**
         * Block my call
         */
        blockcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The lookup and the insert both use the correctNumber form of the number, so a
                // number already blocked is found in that form and only a toast is shown.
                if (numberBlockList_controller.checkIfBlockPresent(Utilities_dialer.correctNumber(mobileNumber))) {
                    Toast.makeText(Outgoingcallcard_Activity.this, mobileNumber + " has been blocked", Toast.LENGTH_SHORT).show();
                } else {
                    try {

                        String numberWoCountryCode = Utilities_dialer.correctNumber(mobileNumber);

                        // The name and number row goes into the blockdialogs table, while the
                        // blocklist controller stores only the number.
                        ContentValues contentValue = new ContentValues();
                        contentValue.put("callerName", lastCallName);
                        contentValue.put("phoneNumber", numberWoCountryCode);
                        // Each write is caught separately, so a failing blocklist insert still
                        // lets the blockdialogs row and the steps after it run.
                        try {
                            numberBlockList_controller.insertBlockNumber(numberWoCountryCode);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {
                            database.insert("blockdialogs", null, contentValue);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        /**
                         * set shared preference for blockname
                         */
                        SharedPreferences sharedPref = getSharedPreferences(
                                "CallHippoSharedPreference", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("blocksenderName", lastCallName);
                        editor.apply();
                        // Queues the block for the server under code "7" with the call start time
                        // from CallReceiver.ts. The call's entry is then deleted from the dialer
                        // history by its call log id, and the dialer home opens.
                        Int_controller.insertInternetfailed_numberBlocklist(auth_token_sh,
                                mobileNumber, lastCallName, "7", CallReceiver.ts);
                        deleteFronHistryDb(id_log);
                        Intent intent = new Intent(Outgoingcallcard_Activity.this, DialerHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }


        });

        /**
         * Send sms dialog screen
         */

        sendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Hands the name and number to the outgoing-SMS screen.
                Intent sendSms = new Intent(Outgoingcallcard_Activity.this, SendSMSActivity_outgoing.class);
                sendSms.putExtra("lastcallname", lastCallName);
                sendSms.putExtra("lastcallnumber", mobileNumber);
                sendSms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sendSms);
            }
        });

        oneTapSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands only the number to the custom one-tap SMS screen.
                Intent intent_oneclick = new Intent(Outgoingcallcard_Activity.this, SendsmsActivity_Custom.class);
                intent_oneclick.putExtra("sender_number", mobileNumber);
                intent_oneclick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_oneclick);
            }
        });

        /**
         * send whatsapp for outgoing page
         */

        sendWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The app counts as installed when the package has a launch intent; otherwise
                    // its store page is opened.
                    boolean isWhatsappInstalled = getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null;
                    if (isWhatsappInstalled) {
                        String msg = "";
                        Intent sendIntent = new Intent("android.intent.action.MAIN");
                        sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                        // msg starts empty, so both replaces leave it empty, and the chat opens
                        // with no prefilled text.
                        msg = msg.replace("\n", "<br/>").replace("&nbsp;", "&#32;");


                        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        // Removes "+", spaces and dashes, so "+1 23-45" becomes "12345", which
                        // then gets the chat-id suffix.
                        String number = mobileNumber.replace("+", "").replace(" ", "").replace("-", "");
                        sendIntent.putExtra("jid", number + "@s.whatsapp.net"); //phone number without "+" prefix
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The intent already names its component, so ACTION_SEND with text/plain
                        // goes straight to that conversation screen.
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");

                        startActivity(sendIntent);
                    } else {
                        Uri uri = Uri.parse("market://details?id=com.whatsapp");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        /**
         * getting main balance
         */
        if (Double.parseDouble(mainbalance_sh) > 10) {
            // A balance above 10 is drawn green; 10 or below is drawn red.
            afterCallMainBalance.setTextColor(this.getResources().getColor(R.color.text_green));
        } else {
            afterCallMainBalance.setTextColor(this.getResources().getColor(R.color.redshade));
        }
        // Shows the currency sign followed by the two-decimal balance, e.g. "12.5" is shown as
        // 12.50. A non-numeric stored balance throws here, outside any try.
        afterCallMainBalance.setText("\u20B9 " + df.format(Double.parseDouble(mainbalance_sh)));


        // Reads the duration again, so the field now holds the value getLastOutgoingCallDuration
        // took from the call log, if a row was found.
        callduration_sh = sharedPref.getString("callduration_sh", String.valueOf(0));


        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same routine as the back button: queue the call data, deal with registration and
                // open the dialer home.
                commonpressback();

            }
        });
        initiateCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same dialing rule as the dialpad button: any stored name other than "0" dials
                // the last number.
                if (lastCallName != null) {
                    if ((!lastCallName.equals("0")) || lastCallName.equals("Unknown") || lastCallName.equals("Unknown")) {
                        Intent dialIntent = new Intent(Intent.ACTION_CALL);
                        dialIntent.setData(Uri.parse("tel:" + mobileNumber));
                        dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialIntent);
                    }
                }
            }
        });
        callDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialer home at its last-call view through the "dest" extra and closes
                // the card.
                Intent in = new Intent(getApplicationContext(), DialerHomeActivity.class);
                in.putExtra("dest", "last_call");
                startActivity(in);
                finish();

            }
        });
        // These listeners do more than the ones set above on the same views, so they replace them:
        // settings with analytics, details of the contact or of the number's calls, registration,
        // the accessibility settings, the refund through /user/endCall/, and cancelling the
        // auto-redial for the one-tap SMS.
        askSettingAutoRedial.setOnClickListener(new OutgoingCardAutoRedialSettingClick(this));
        conversationStarterOUT.setOnClickListener(new OutgoingCardConversationStarterClick(this));
        askUserRegister.setOnClickListener(new OutgoingCardRegisterClick(this));
        getAccessPermission.setOnClickListener(new OutgoingCardAccessibilityClick(this));
        getLastCallRefund.setOnClickListener(new OutgoingCardRefundClick(this));
        getLastCallCancel.setOnClickListener(new OutgoingCardCancelRedialClick(this));
        callDetails.setOnClickListener(new OutgoingCardCallDetailsClick(this));
    }

    /**
     * Receives id_log, the call-log _ID, and deletes the dialer's own history rows with that id.
     */
    private void deleteFronHistryDb(String phoneNo) {
        DialerDatabaseHandler db = new DialerDatabaseHandler(this);
        db.getWritableDatabase();
        db.deleteCallLogsById(phoneNo);
    }

    /************************************************************************
     * The following code is used to get the last outgoing call number and call
     * duration
     ********************************************************************************/


    private String getLastOutgoingCallDuration(Context context) {
        // Sets the name label, then reads the newest outgoing call from the call log. Its number,
        // id and duration go to the labels, to id_log and to the "mobilenumber", "call_id" and
        // "callduration_sh" preferences. The method always returns null, so only these side
        // effects count.
        if (lastCallName != null) {
            if ((!lastCallName.equals("0")) && !lastCallName.equals("Unknown")) {

                // Same 15-character cut as in onCreate; it shortens the lastCallName field that
                // later intents send.
                if (lastCallName.length() > 15) {
                    lastCallName = lastCallName.substring(0, 15) + "...";
                    afterCallUserName.setText(lastCallName);

                } else {
                    afterCallUserName.setText(lastCallName);

                }
            } else {
                afterCallUserName.setText("Unknown");
            }
        } else {
            afterCallUserName.setText("Unknown");
        }

        Uri callUri = CallLog.Calls.CONTENT_URI;
        Cursor managedCursor = null;

        try {
            // Sorted by DATE ascending, so moveToLast lands on the newest outgoing call. An empty
            // log skips every update, and a null cursor throws into the catch below.
            managedCursor = context.getContentResolver().query(callUri, null,
                    CallLog.Calls.TYPE + "=" + CallLog.Calls.OUTGOING_TYPE, null,
                    CallLog.Calls.DATE);
            int number = managedCursor
                    .getColumnIndex(CallLog.Calls.NUMBER);

            if (managedCursor.moveToLast()) {

                String duration = managedCursor.getString(managedCursor
                        .getColumnIndex(CallLog.Calls.DURATION));
                String callId = managedCursor.getString(managedCursor
                        .getColumnIndex(CallLog.Calls._ID));
                String phNumber = managedCursor.getString(number);
                afterCallUserNumber.setText(phNumber);
                editor.putString("mobilenumber", phNumber);
                editor.putString("call_id", callId);
                editor.apply();
                id_log = callId;
                // formatElapsedTime shows 75 seconds as "01:15" and 3725 seconds as "1:02:05".
                int sec = Integer.parseInt(duration);
                lastCallDuration.setText(DateUtils.formatElapsedTime(sec));

                try {
                    // A failing photo lookup is caught here, so the duration below is still
                    // stored.
                    retrieveContactPhoto(phNumber);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                // Written after the photo lookup; the in-memory field is refreshed only by the
                // later read in onCreate.
                editor.putString("callduration_sh",
                        "" + Integer.parseInt(duration));
                editor.apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (managedCursor != null) {
                managedCursor.close();
            }
        }
        return null;
    }

    /**
     * Shows the contact photo stored for the given number, if any.
     *
     * @param mobNo the phone number to look up
     */
    private void retrieveContactPhoto(String mobNo) {
        try {
            // Without a stored photo the image keeps its layout default.
            String photoUri = Utilities_dialer.getContactPhoto(Outgoingcallcard_Activity.this, mobNo);

            if (photoUri != null) {
                staticImageUri = Uri.parse(photoUri);
                centerProfilePic.setImageURI(staticImageUri);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * function to verify that user is using accessibility service or not
     */
    private boolean isAccessibilitySettingsOn(Context mContext) {
        // Builds "package/canonical class name" for USSDService and looks for it, ignoring case,
        // in the colon-separated ENABLED_ACCESSIBILITY_SERVICES list. The list is read only when
        // ACCESSIBILITY_ENABLED is 1. For example, "a/b.C:" followed by this service's entry
        // matches on the second item.
        int accessibilityEnabled = 0;
        final String service = getPackageName() + "/" + USSDService.class.getCanonicalName();
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            // Setting missing: treated as disabled
        }
        // Splits on ':' because the setting holds one entry per enabled service, separated by
        // colons.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // A missing list, or one without this service, falls through to false.
            if (settingValue != null) {

                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /************************************************************************
     * Counts the call log entries of the given type for the last called number
     *******************************************************************************/
    private int getcallstatistic(String type) {
        Cursor managedCursor = null;
        try {
            // Side effect: mobileNumber is loaded from the "mobilenumber" key here, and the
            // dialing, SMS and block handlers later use it.
            mobileNumber = sharedPref.getString("mobilenumber", String.valueOf(0));

            Uri CallLogsURI = android.provider.CallLog.Calls.CONTENT_URI;
            String[] projectionEntity = new String[]{android.provider.CallLog.Calls._ID, android.provider.CallLog.Calls.NUMBER,
                    android.provider.CallLog.Calls.TYPE, android.provider.CallLog.Calls.DURATION,
                    android.provider.CallLog.Calls.DATE, android.provider.CallLog.Calls.CACHED_NAME};
            // LIKE with "%n%" matches any stored number containing the corrected number, so
            // "12345" also matches "+9112345".
            String selection = android.provider.CallLog.Calls.NUMBER + " like ?" + " AND " + android.provider.CallLog.Calls.TYPE + "= ?";
            String correctedNumber = Utilities_dialer.correctNumber(mobileNumber);
            String[] values = new String[]{"%" + correctedNumber + "%", type};
            String order = android.provider.CallLog.Calls.DATE + " DESC";
            ContentResolver cr = getContentResolver();
            managedCursor = cr.query(CallLogsURI, projectionEntity, selection, values, order);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Only the row count is used; the projection and sort order do not change it. A call log
        // that cannot be read counts as no calls.
        return managedCursor == null ? 0 : managedCursor.getCount();
    }

    /**
     * Sends the stored cost and duration with the auth token. OutgoingCardEndCallCallback handles
     * the reply: the refund toast, registration again on error 2, and the queue on failure.
     */
    final void EndCallEncypty() {
        /**
         * Encrypted end call API
         */
        callduration_sh = sharedPref
                .getString("callduration_sh", String.valueOf(0));
        // Leaves the other two stored values unread into fields; only duration and cost are sent.
        sharedPref.getString("mobilenumber", String.valueOf(0));
        sharedPref.getString("callername", String.valueOf(0));
        callmoney = callcost_sh;
        // The cost is sent in hundredths and truncated: "1.25" gives 125, and "1.257" gives
        // 125.69999… and then 125.
        double callMoneys = Double.parseDouble(callmoney) * 100;
        long callMoney = (long) callMoneys;
        String callMoneyFinal = String.valueOf(callMoney);
        String callDurationFinal = callduration_sh;


        JSONObject endCallJsonObject = new JSONObject();
        try {
            endCallJsonObject.put("token", auth_token_sh);
            endCallJsonObject.put("callCost", callMoneyFinal);
            // Duration goes as a JSON number and cost as a string; parseInt throws on a
            // non-integer stored duration, and that throw is outside the catch.
            endCallJsonObject.put("callDuration", Integer.parseInt(callDurationFinal));
            // CallReceiver.ts is the start time that the call receiver recorded; it is sent as
            // callStart.
            endCallJsonObject.put("callStart", CallReceiver.ts);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final MCrypt crypt = new MCrypt();
        String dataFinal = null;
        try {
            // Trailing whitespace is removed before encryption, and the bytes are hex-encoded for
            // the request; dataFinal stays null if encryption throws.
            dataFinal = MCrypt.byteArrayToHexString(crypt.encrypt(endCallJsonObject.toString().replaceAll("\\s+$", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestAdapter restAdapter;
        HttpApi api;
        RestAdapter.Builder builder = new RestAdapter.Builder();
        // Each request builds its own adapter for Constants.port_url and its own HttpApi.
        restAdapter = builder.setEndpoint(Constants.port_url).build();
        api = restAdapter.create(HttpApi.class);

        // OutgoingCardEndCallCallback does more than this decrypt-only handler, which is not
        // passed.
        Callback<String> decryptOnly = new Callback<String>() {
            @Override
            public void success(String result, Response response) {

                TypedInput body = response.getBody();
                try {
                    crypt.decryptResponse(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {


            }
        };
        // The same MCrypt instance that encrypted the body goes to the callback, so the reply is
        // decrypted with it.
        api.endCallEncrypt(dataFinal, new OutgoingCardEndCallCallback(this, crypt));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back alone does not finish the card;
        // commonpressback does the queueing and navigation.
        commonpressback();
    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    private void pre_ussdcals() {

        /**
         * send the queued failed USSD calls
         */
        JSONArray result = null;
        // Sends every queued call row in one request. The stored cost and duration are first reset
        // to "0", so the next leave path finds nothing to queue again.
        Cursor cursor_queue_ussd = Int_controller.readData();
        Log.v("Cursor count", cursor_queue_ussd.getCount() + "");
        // Runs for any non-null cursor, including an empty one, which yields an empty array.
        if (cursor_queue_ussd.getCount() >= 0) {
            editor.putString("callcost_sh", "0");
            editor.putString("callduration_sh", "0");
            editor.apply();
            // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
            // runs.
            cursor_queue_ussd.moveToFirst();
            result = new JSONArray();
            while (!cursor_queue_ussd.isAfterLast()) {
                JSONObject newObj = new JSONObject();
                try {
                    // Columns are picked by position, 3, 1, 0 and 2 of the cursor, so this mapping
                    // depends on the column order readData returns.
                    newObj.put("callStartTime", cursor_queue_ussd.getString(cursor_queue_ussd
                            .getColumnIndex(cursor_queue_ussd.getColumnName(3))));
                    newObj.put("callDuration", cursor_queue_ussd.getString(cursor_queue_ussd
                            .getColumnIndex(cursor_queue_ussd.getColumnName(1))));
                    newObj.put("callCost", cursor_queue_ussd.getString(cursor_queue_ussd
                            .getColumnIndex(cursor_queue_ussd.getColumnName(0))));
                    newObj.put("reason", cursor_queue_ussd.getString(cursor_queue_ussd
                            .getColumnIndex(cursor_queue_ussd.getColumnName(2))));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.put(newObj);
                cursor_queue_ussd.moveToNext();
            }
        }


        // Removing the quotes turns [{"callCost":"125"}] into [{callCost:125}]; an empty array
        // gives "[]", so a length over 3 means at least one row.
        String registeredfaileddatas = result.toString();
        registeredfaileddata = registeredfaileddatas.replace("\"", "");

        if (registeredfaileddata.length() > 3) {
            UssdLatefailedEncrypt();
        }

    }

    private void UssdLatefailedEncrypt() {
        // Sends the token and the quote-stripped row text, encrypted the same way as the end-call
        // request.
        JSONObject registrationDataEncrypt = new JSONObject();
        try {
            registrationDataEncrypt.put("token", auth_token_sh);
            registrationDataEncrypt.put("objectsFailed", registeredfaileddata);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final MCrypt crypt = new MCrypt();
        String dataFinal = null;
        try {
            dataFinal = MCrypt.byteArrayToHexString(crypt.encrypt(registrationDataEncrypt.toString().replaceAll("\\s+$", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestAdapter restAdapter ;
        HttpApi api ;
        RestAdapter.Builder builder = new RestAdapter.Builder();
        restAdapter = builder.setEndpoint(Constants.port_url).build();
        api = restAdapter.create(HttpApi.class);

        api.registeredfailedencrypt(dataFinal.toString().trim(), new Callback<String>() {
            @Override
            public void success(String result, Response response) {

                TypedInput body = response.getBody();
                String decyptString = null;
                try {
                    // The reply text is decrypted with the instance that encrypted the request. If
                    // decryption fails, the null text skips the status check and the queue is
                    // kept.
                    decyptString = new String(crypt.decrypt(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (decyptString != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(decyptString);
                        // The reply carries a nested object, {"status":{"status":"1"}}. Only "1"
                        // clears the whole queue; other replies and network failures keep the rows
                        // for the next leave.
                        String status = jsonObject.getJSONObject("status").getString("status");
                        if (status.equals("1")) {
                            Int_controller.delete_ussdqueued();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {


            }
        });
    }

    public void onTestMet() {
        // Shows a full-width custom toast at the bottom and keeps it up for
        // toastDurationInMilliSeconds through the repeat timer, longer than one LENGTH_LONG toast
        // allows.
        LayoutInflater inflater = getLayoutInflater();

        ViewGroup group = (ViewGroup) findViewById(R.id.toast_layout);

        View dialoglayout = inflater.inflate(R.layout.customtoast, group);

        final Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        toast.setView(dialoglayout);
        toast.show();

        new CountDownTimer(toastDurationInMilliSeconds, 1000) {
            public void onTick(long millisUntilFinished) {
                if ((millisUntilFinished / 1000) < 2 * (toastDurationInMilliSeconds / 1000)) {
                    toast.show();
                }
            }

            public void onFinish() {
                toast.show();
            }
        };
        // OutgoingCardToastRepeatTimer shows the toast again each second and hides it at the end.
        new OutgoingCardToastRepeatTimer(this, toastDurationInMilliSeconds, 1000, toast).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Opens the preferences again, because helpers may have written a new cost or duration
        // while the card was shown.
        sharedPref = getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        callcost_sh = sharedPref.getString("callcost_sh", String.valueOf(0));
        mainbalance_sh = sharedPref.getString("mainbalance_sh", String.valueOf(0));
        callduration_sh = sharedPref.getString("callduration_sh", String.valueOf(0));
        callmoney = callcost_sh;
        sharedPref.getString("mobilenumber", String.valueOf(0));
        sharedPref.getString("callername", String.valueOf(0));

        // "appdestory" is set to 1 every time the card pauses, whether or not anything is queued.
        editor.putInt("appdestory", 1);
        editor.apply();
        // The cost becomes hundredths, e.g. "1.25" gives 125 and is queued, while "0.004" gives 0
        // and is skipped.
        double callMoneys = Double.parseDouble(callmoney) * 100;
        long paisaCallMoney = (long) callMoneys;
        String callMoneyFinal = String.valueOf(paisaCallMoney);
        // Queues only when both cost and duration are positive. Both branches reset the stored
        // values to "0": online through pre_ussdcals, offline directly. So when commonpressback
        // and then onPause run, the second finds nothing to queue.
        if (Integer.parseInt(callMoneyFinal) > 0) {
            if (Integer.parseInt(callduration_sh) > 0) {
                String callDurationFinal = callduration_sh;
                if (isNetworkAvailable(Outgoingcallcard_Activity.this)) {
                    // Queued with code "6" and the call start time. Online, the whole queue is
                    // sent at once; offline the row waits.
                    Int_controller.insertInternetfailed_data(callMoneyFinal, callDurationFinal, "6", CallReceiver.ts);
                    pre_ussdcals();
                } else {
                    Int_controller.insertInternetfailed_data(callMoneyFinal, callDurationFinal, "6", CallReceiver.ts);
                    editor.putString("callcost_sh", "0");
                    editor.putString("callduration_sh", "0");
                    editor.apply();
                }
            }
        }
    }

    public String contactIdByPhoneNumber(String phoneNumber) {
        // Returns the _ID of the last matching contact when several match, and null for a null or
        // empty number or no match.
        String contact_id = null;
        if (phoneNumber != null && phoneNumber.length() > 0) {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            Cursor cursor = getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    contact_id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                }
                cursor.close();
            }
        }
        return contact_id;
    }

    private void registrationencryptregSkip() {
        // Collects account names, ANDROID_ID, the wlan0 MAC, the FCM token, both IMEIs, the
        // advertising id, the device name, the install source and the version code for the guest
        // registration request.
        registrationDataEncryt = new JSONObject();
        try {
            registrationDataEncryt.put("email", strGmail);
            registrationDataEncryt.put("primaryRegistrationDeviceToken", unique_id);
            registrationDataEncryt.put("secondaryRegistrationDeviceToken", macAddress);
            registrationDataEncryt.put("associatedMailIds", associatedEmails);
            registrationDataEncryt.put("fcmToken", regFCMId);
            registrationDataEncryt.put("imei1", IMEI1());
            registrationDataEncryt.put("imei2", IMEI2());
            registrationDataEncryt.put("googleAdId", googleid);
            registrationDataEncryt.put("deviceModelManu", getDeviceName().toString());
            registrationDataEncryt.put("isFromPlaystore", isPlaystore);
            registrationDataEncryt.put("appVersion", versionCode_sh);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mcrypt = new MCrypt();
        String dataFinal = null;
        try {
            // Encrypted into the mcrypt field, which the success callback uses again to decrypt
            // the reply.
            dataFinal = MCrypt.byteArrayToHexString(mcrypt.encrypt(registrationDataEncryt.toString().replaceAll("\\s+$", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }


        RestAdapter restAdapter;
        HttpApi api;
        RestAdapter.Builder builder = new RestAdapter.Builder();
        restAdapter = builder.setEndpoint(Constants.port_url).build();
        api = restAdapter.create(HttpApi.class);

        api.registrationEncryptSkipGuest(dataFinal.toString().trim(), new Callback<String>() {
            @Override
            public void success(String result, Response response) {

                TypedInput body = response.getBody();
                String decyptString = null;
                try {
                    decyptString = new String(mcrypt.decrypt(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (decyptString != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(decyptString);
                        String status = jsonObject.getJSONObject("status").getString("status");
                        // On status "1", the first entry of the "user" array gives the guest
                        // token, number, balance, operator and related values. They are stored
                        // under guest keys through a local editor.
                        if (status.equals("1")) {
                            JSONArray jsonGuestArray = jsonObject.getJSONArray("user");
                            JSONObject jsonGuestObject = jsonGuestArray.getJSONObject(0);
                            String guestToken = jsonGuestObject.getString("authenticationToken");
                            String userProperties = jsonGuestObject.getString("userProperties");
                            String guestNumber = jsonGuestObject.getString("mobileNumber");
                            String guestInitialAmount = jsonGuestObject.getString("mainWalletBalance");
                            String mobileOperator = jsonGuestObject.getString("mobileOperator");
                            String guestIncomingNumbersCsv = jsonGuestObject.getString("incomingNumbersCsv");
                            String guestIccId = jsonGuestObject.getString("iccId");
                            android.content.SharedPreferences sharedPreferences = getSharedPreferences("CallHippoSharedPreference", android.content.Context.MODE_PRIVATE);
                            android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("guestFcmToken", regFCMId);
                            editor.putString("guestTempAuthToken", guestToken);
                            editor.putString("filterUserProperties", userProperties);
                            editor.putString("guestNumber", guestNumber);
                            editor.putString("guestIniAmount", guestInitialAmount);
                            editor.putString("guestIccId", guestIccId);
                            editor.putString("guestIncomingNumbersCsv", guestIncomingNumbersCsv);
                            editor.putString("guestOperatorName", mobileOperator);
                            editor.apply();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {


            }
        });
    }

    /**
     * IMEI of the first SIM slot, as TelephonyInfo reports it.
     */
    private String IMEI1() {
        return telephonyInfo.getImeiSIM1();
    }

    /**
     * IMEI of the second SIM slot, as TelephonyInfo reports it.
     */
    private String IMEI2() {
        return telephonyInfo.getImeiSIM2();
    }

    /*
     * Device name built from manufacturer and model, first letter capitalized
     */
    public String getDeviceName() {
        // A model that already starts with the manufacturer is used alone: manufacturer "abc" with
        // model "abc X1" gives "Abc X1", and with model "X1" it gives "Abc X1" too.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private String capitalize(String s) {
        // Null or empty input gives ""; otherwise only the first character is upper-cased, e.g.
        // "abc" becomes "Abc".
        if (s == null || s.length() == 0) {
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
     * Get the wlan0 MAC address
     */
    public String getWifiMacAddress() {
        try {
            // Only the interface named "wlan0" counts, and its name is compared ignoring case.
            String interfaceName = "wlan0";
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                byte[] mac = intf.getHardwareAddress();
                // An interface without a hardware address returns "" and leaves macAddress
                // unchanged.
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                // Each byte becomes two upper-case hex digits followed by ':', then the last ':'
                // is dropped: bytes 0x0A and 0xFF give "0A:FF", since a Byte argument is formatted
                // unsigned.
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                    macAddress = buf.toString();
                }
                return buf.toString();
            }
        } catch (Exception ex) {
            // errors fall back to an empty address
        }
        return "";
    }


    private HashSet<String> getmobilenumber(String contactId) {
        ContentResolver cr = getApplicationContext().getContentResolver();
        // The HashSet drops only exact repeats, so one number stored in two formats stays twice.
        HashSet<String> phoneNumbers = new HashSet<>();
        Cursor pCur = cr.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{contactId}, null);
        while (pCur.moveToNext()) {
            String phoneNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            phoneNumbers.add(phoneNumber);
        }
        pCur.close();
        return phoneNumbers;
    }

    private void commonpressback() {
        // Same queueing as onPause, followed by the registration step and navigation to the dialer
        // home.
        sharedPref = getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        callcost_sh = sharedPref.getString("callcost_sh", String.valueOf(0));
        mainbalance_sh = sharedPref.getString("mainbalance_sh", String.valueOf(0));
        callduration_sh = sharedPref.getString("callduration_sh", String.valueOf(0));
        callmoney = callcost_sh;
        sharedPref.getString("mobilenumber", String.valueOf(0));
        sharedPref.getString("callername", String.valueOf(0));

        editor.putInt("appdestory", 1);
        editor.apply();
        double callMoneys = Double.parseDouble(callmoney) * 100;
        long paisaCallMoney = (long) callMoneys;
        String callMoneyFinal = String.valueOf(paisaCallMoney);
        if (Integer.parseInt(callMoneyFinal) > 0) {
            // Same test as duration > 0.
            if (!(Integer.parseInt(callduration_sh) <= 0)) {
                String callDurationFinal = callduration_sh;
                if (isNetworkAvailable(Outgoingcallcard_Activity.this)) {
                    Int_controller.insertInternetfailed_data(callMoneyFinal, callDurationFinal, "6", CallReceiver.ts);
                    pre_ussdcals();
                } else {
                    Int_controller.insertInternetfailed_data(callMoneyFinal, callDurationFinal, "6", CallReceiver.ts);
                    editor.putString("callcost_sh", "0");
                    editor.putString("callduration_sh", "0");
                    editor.apply();
                }
            }
        }
        // Registered users (flag 1) and users whose registration has already started (flag 2) go
        // straight to the dialer home.
        if (flag != 1) {
            if (flag != 2) {
                // Flag 2 is saved before the network check. After an offline first press, which
                // only shows "No Internet", later presses go straight to the dialer home and
                // registration is not requested.
                editor.putInt("flag", 2);
                editor.apply();

                if (isNetworkAvailable(Outgoingcallcard_Activity.this)) {
                    registrationencryptregSkip();
                    startActivity(new Intent(Outgoingcallcard_Activity.this, DialerHomeActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
                }
            } else {
                startActivity(new Intent(Outgoingcallcard_Activity.this, DialerHomeActivity.class));
            }
        } else {
            startActivity(new Intent(Outgoingcallcard_Activity.this, DialerHomeActivity.class));
        }
    }

    /**
     * Loads the native content ad for the call card
     */

    private void googleads() {
        // Constants.admob_callcard is the ad unit id. A loaded content ad replaces whatever the
        // Google ad slot held.
        AdLoader.Builder builder = new AdLoader.Builder(Outgoingcallcard_Activity.this, Constants.admob_callcard);

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                NativeContentAdView adview = (NativeContentAdView) inflater
                        .inflate(R.layout.contentads, null);
                populateContentAdView(contentAd, adview);
                callcard_googleads.removeAllViews();
                callcard_googleads.addView(adview);

            }

        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                try {

                    // A failed load hides both ad slots, so no empty space stays on the card.
                    callcard_googleads.setVisibility(View.GONE);
                    callcard_facebookads.setVisibility(View.GONE);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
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
        // The asset views are registered with the ad view before their text is set.
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));
        adView.setBodyView(adView.findViewById(R.id.native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.native_ad_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.sponsored_label));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(
                nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        // The images are fetched but not placed in any view; only the logo is shown.
        nativeContentAd.getImages();

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // A missing logo is made INVISIBLE, not GONE, so the layout keeps its space.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Package-level access to the refund block of a given card, for helpers that get the activity
     * as a parameter.
     */
    static LinearLayout getRefundBlock(Outgoingcallcard_Activity activity) {
        return activity.refundBlock;
    }

    /**
     * Replaces the card's in-memory call cost and returns the same value; preferences are not
     * written here.
     */
    static String setCallCost(Outgoingcallcard_Activity activity, String callcost) {
        activity.callcost_sh = callcost;
        return callcost;
    }

    /**
     * Returns the name as currently held, which may already be cut to 15 characters plus "...".
     */
    static String getLastCallName(Outgoingcallcard_Activity activity) {
        return activity.lastCallName;
    }

    /**
     * Package-level access to the main balance block of a given card.
     */
    static LinearLayout getMainBalanceBlock(Outgoingcallcard_Activity activity) {
        return activity.mainBalanceBlock;
    }

    /**
     * Package-level access to the balance label, whose colour and text onCreate set.
     */
    static TextView getAfterCallMainBalance(Outgoingcallcard_Activity activity) {
        return activity.afterCallMainBalance;
    }
}
