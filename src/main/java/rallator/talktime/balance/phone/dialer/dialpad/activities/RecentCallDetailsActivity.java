/*
 * Shows one phone number's calls and talk statistics, and wires each button to a listener class in
 * this package that reads this activity's fields. onCreate reads the extras and the
 * "CallHippoSharedPreference" settings, binds the views and listeners, asks for a Facebook native
 * ad when online, and starts loadStatistics. loadStatistics runs readCallLog on a worker thread,
 * which rebuilds the duration lists, weekday percentages and list rows, then posts the list
 * adapter and RecentCallStatisticsFiller to the UI thread. onRestart repeats that load, unless
 * shareOpen marks a return from sharing; if reloadDetail is "1", it first refreshes the contact
 * name. saveBitMap, googleads and registrationencryptregSkip are entry points for the listener
 * classes.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RestAdapter;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.activity.OtpThemeBaseActivity;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;

/**
 * Details of a number that is not a saved contact: its calls from the call log, the statistics of
 * how much we talk (filled by RecentCallStatisticsFiller once a background thread has read the log), and the actions on
 * the number. Extras "name" and "number".
 */
public class RecentCallDetailsActivity extends AppCompatActivity {
    /**
     * These fields are package-private so the listener classes can read them directly; for
     * example, RecentCallCopyNumberClick copies the text of UserMobileNumberProfile.
     */
    TextView UserMobileNumberProfile, UserNameProfile;
    View mCallDetailActivity, shareStatistics, sharingLayout, dragDownList, dragUpList;
    ListView callLogByNumberList;
    ViewGroup contactDetailsGoogleAds, contactDetailsFacebookAds;
    RelativeLayout adView;
    TextView totalTimeWeSpent, avergeWeSpentTime, individualincomingCallCount, IndividualincomingPercentage,
            IndiviualoutGoingCallCount, IndividualOutGoingPercentage, yourFriendTxtcount, youMissedTxtcount;
    ProgressBar Individualprogressbar1;
    View monBar, tuesBar, wedBar, ThurBar, FriBar, SatBar, sunBar;
    /**
     * RecentCallAddContactClick sets reloadDetail to "1", and onRestart resets it to "0". filename
     * holds the path of the last picture written by saveBitMap.
     */
    String mobileNumber, lastCallName, reloadDetail = "0", filename, IncomeProgress = "0", outgoingProgress = "0";
    /**
     * Read from the "flag" preference with default 0, in onCreate and again in onRestart.
     */
    int flag;
    /** Talk time in seconds of each call with this number: all, outgoing and missed ones. */
    List<Integer> TotalallType = new ArrayList<>(), OutComType = new ArrayList<>(), missedType = new ArrayList<>();
    /** Incoming calls, and outgoing calls the friend did not pick up (no talk time). */
    private List<Integer> incomingType = new ArrayList<>(), friendType = new ArrayList<>();
    /** Per weekday, in percent of all calls: MP the outgoing calls of that day, SP all its calls. */
    int mondayMP, mondaySP, tuesdayMP, tuesdaySP, wednesdayMP, wednesdaySP, thursdayMP, thursdaySP,
            fridayMP, fridaySP, saturdayMP, saturdaySP, sundayMP, sundaySP;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Created anew on each registrationencryptregSkip call.
     */
    MCrypt mcrypt;
    private NativeAd nativeAd;
    /** 1 while the screen is left for sharing, SMS or WhatsApp, so coming back reloads nothing. */
    private int shareOpen;
    /**
     * readCallLog replaces this list whole; each map has the keys "type", "date" and "time" that
     * the SimpleAdapter maps onto the row views.
     */
    private List<Map<String, Object>> callRows = new ArrayList<>();

    /**
     * These static accessors let the listener classes reach private fields. The lists come back as
     * the fields themselves, not as copies.
     */
    static void setShareOpen(RecentCallDetailsActivity activity, int value) {
        activity.shareOpen = value;
    }

    static NativeAd getNativeAd(RecentCallDetailsActivity activity) {
        return activity.nativeAd;
    }

    static List getIncomingList(RecentCallDetailsActivity activity) {
        return activity.incomingType;
    }

    static List getFriendList(RecentCallDetailsActivity activity) {
        return activity.friendType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate, so the left-to-right animation applies to this
        // screen's entry.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        setContentView(R.layout.activity_recent_call_details);
        sharedPref = getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        flag = sharedPref.getInt("flag", 0);
        // A missing "number" extra leaves mobileNumber null, and the call-log pattern then becomes
        // "%null%".
        mobileNumber = getIntent().getStringExtra("number");
        lastCallName = getIntent().getStringExtra("name");
        // A null or empty "name" extra shows as "Unknown".
        if (lastCallName == null || lastCallName.length() == 0) {
            lastCallName = "Unknown";
        }
        UserMobileNumberProfile = (TextView) findViewById(R.id.UserMobileNumberProfile);
        UserNameProfile = (TextView) findViewById(R.id.UserNameProfile);
        mCallDetailActivity = findViewById(R.id.mCallDetailActivity);
        shareStatistics = findViewById(R.id.shareStatistics);
        sharingLayout = findViewById(R.id.sharingLayout);
        dragDownList = findViewById(R.id.dragDownList);
        dragUpList = findViewById(R.id.dragUpList);
        callLogByNumberList = (ListView) findViewById(R.id.callLogByNumberList);
        contactDetailsGoogleAds = (ViewGroup) findViewById(R.id.contactDetailsGoogleAds);
        contactDetailsFacebookAds = (ViewGroup) findViewById(R.id.contactDetailsFacebookAds);
        totalTimeWeSpent = (TextView) findViewById(R.id.totalTimeWeSpent);
        avergeWeSpentTime = (TextView) findViewById(R.id.avergeWeSpentTime);
        individualincomingCallCount = (TextView) findViewById(R.id.individualincomingCallCount);
        IndividualincomingPercentage = (TextView) findViewById(R.id.IndividualincomingPercentage);
        IndiviualoutGoingCallCount = (TextView) findViewById(R.id.IndiviualoutGoingCallCount);
        IndividualOutGoingPercentage = (TextView) findViewById(R.id.IndividualOutGoingPercentage);
        yourFriendTxtcount = (TextView) findViewById(R.id.yourFriendTxtcount);
        youMissedTxtcount = (TextView) findViewById(R.id.youMissedTxtcount);
        Individualprogressbar1 = (ProgressBar) findViewById(R.id.Individualprogressbar1);
        monBar = findViewById(R.id.monBar);
        tuesBar = findViewById(R.id.tuesBar);
        wedBar = findViewById(R.id.wedBar);
        ThurBar = findViewById(R.id.ThurBar);
        FriBar = findViewById(R.id.FriBar);
        SatBar = findViewById(R.id.SatBar);
        sunBar = findViewById(R.id.sunBar);

        UserNameProfile.setText(lastCallName);
        UserMobileNumberProfile.setText(mobileNumber);
        // Each listener gets this activity and acts on its fields when triggered.
        findViewById(R.id.profileCall).setOnClickListener(new RecentCallProfileCallClick(this));
        findViewById(R.id.profileSms).setOnClickListener(new RecentCallProfileSmsClick(this));
        findViewById(R.id.profileWhatsapp).setOnClickListener(new RecentCallProfileWhatsappClick(this));
        UserMobileNumberProfile.setOnLongClickListener(new RecentCallNumberLongClick(this));
        findViewById(R.id.detailHome).setOnClickListener(new RecentCallHomeClick(this));
        mCallDetailActivity.setOnClickListener(new RecentCallLogDetailsClick(this));
        findViewById(R.id.detailBack).setOnClickListener(new RecentCallBackClick(this));
        UserNameProfile.setOnClickListener(new RecentCallNameClick(this));
        findViewById(R.id.addToContact).setOnClickListener(new RecentCallAddContactClick(this));
        findViewById(R.id.bottomCall).setOnClickListener(new RecentCallBottomCallClick(this));
        findViewById(R.id.bottomWhatsapp).setOnClickListener(new RecentCallBottomWhatsappClick(this));
        findViewById(R.id.bottomSms).setOnClickListener(new RecentCallBottomSmsClick(this));
        dragDownList.setOnClickListener(new RecentCallExpandListClick(this));
        dragUpList.setOnClickListener(new RecentCallCollapseListClick(this));
        callLogByNumberList.setOnTouchListener(new RecentCallListTouch(this));
        shareStatistics.setOnClickListener(new RecentCallShareStatisticsClick(this));

        // The ad stays quiet until it is requested; only a connected device asks for one.
        nativeAd = new NativeAd(this, Constants.facebook_detail_adsid);
        // A placeholder listener until showFacebookNativeAds swaps in RecentCallFacebookAdListener
        // just before loadAd.
        nativeAd.setAdListener(new RecentCallIdleAdListener(this));
        if (isNetworkAvailable(this)) {
            showFacebookNativeAds();
        }
        // The statistics load does not depend on the network check above.
        loadStatistics();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // flag is re-read on every restart, before the share check can return early.
        flag = sharedPref.getInt("flag", 0);
        // shareOpen is cleared here, so only the first restart after a share skips the refresh;
        // the next restart reloads normally.
        if (shareOpen == 1) {
            shareOpen = 0;
            return;
        }
        // After a contact was added (RecentCallNameClick, RecentCallAddContactClick) the number may have a name now.
        if (reloadDetail.equals("1")) {
            reloadDetail = "0";
            // A null result keeps the name already shown.
            String name = Utilities_dialer.getContactName(this, mobileNumber);
            if (name != null) {
                lastCallName = name;
                UserNameProfile.setText(name);
            }
        }
        // Any other restart reloads the call log, so calls made while away appear.
        loadStatistics();
    }

    /** Reads the call log off the main thread, then RecentCallStatisticsFiller fills the statistics on the UI thread. */
    void loadStatistics() {
        // Each call starts its own thread. When two loads overlap, whichever finishes last leaves
        // its lists in the fields.
        new Thread(() -> {
            readCallLog();
            // The lambda reads callRows when it runs on the UI thread, so it picks up the list
            // that readCallLog just stored.
            runOnUiThread(() -> callLogByNumberList.setAdapter(new SimpleAdapter(this, callRows,
                    R.layout.calllogbynumber_adapter, new String[]{"type", "date", "time"},
                    new int[]{R.id.tvType, R.id.tvDate, R.id.tvTime})));
            // Posted after the adapter runnable; runnables posted to the UI thread run in that
            // order, so the list is set before the statistics are filled.
            runOnUiThread(new RecentCallStatisticsFiller(this));
        }).start();
    }

    private void readCallLog() {
        List<Integer> all = new ArrayList<>(), in = new ArrayList<>(), out = new ArrayList<>(),
                missed = new ArrayList<>(), friend = new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        // Size 8 so Calendar.DAY_OF_WEEK values 1 (SUNDAY) through 7 (SATURDAY) index directly;
        // slot 0 stays unused.
        int[] dayAll = new int[8], dayOut = new int[8];
        // Uses the device's default locale for the weekday and month names.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE dd MMM     HH:mm a");
        Calendar calendar = Calendar.getInstance();
        Cursor cursor = null;
        try {
            // The LIKE pattern matches any logged number that contains mobileNumber, for example
            // "123" inside "+44123". Rows come newest first.
            cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.TYPE, CallLog.Calls.DURATION, CallLog.Calls.DATE},
                    CallLog.Calls.NUMBER + " like ?", new String[]{"%" + mobileNumber + "%"}, CallLog.Calls.DATE + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                // The column indexes follow the projection order: TYPE, DURATION, DATE.
                int type = cursor.getInt(0);
                int duration = cursor.getInt(1);
                long date = cursor.getLong(2);
                calendar.setTimeInMillis(date);
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                // Every matched row counts toward the total and its weekday, whatever its type.
                // Types other than incoming, outgoing and missed go into no typed list and get a
                // row without a "type" icon.
                all.add(duration);
                dayAll[day]++;
                Map<String, Object> row = new HashMap<>();
                if (type == CallLog.Calls.INCOMING_TYPE) {
                    in.add(duration);
                    row.put("type", R.drawable.incoming_call);
                } else if (type == CallLog.Calls.OUTGOING_TYPE) {
                    out.add(duration);
                    dayOut[day]++;
                    // An outgoing call with zero seconds is also counted as one the friend did not
                    // pick up.
                    if (duration == 0) {
                        friend.add(duration);
                    }
                    row.put("type", R.drawable.t_ic_arrow_outgoing);
                } else if (type == CallLog.Calls.MISSED_TYPE) {
                    missed.add(duration);
                    row.put("type", R.drawable.incoming);
                }
                row.put("date", formatter.format(new Date(date)));
                // formatElapsedTime turns 75 seconds into "01:15"; a zero duration shows "Didn't
                // Connect" instead.
                row.put("time", duration > 0 ? DateUtils.formatElapsedTime(duration) : "Didn't Connect");
                rows.add(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The floor of 1 avoids dividing by zero on an empty log. Results are truncated integers:
        // with 3 calls, 2 of them on Monday and 1 of those outgoing, mondaySP is 66 and mondayMP
        // is 33.
        int total = Math.max(all.size(), 1);
        mondayMP = dayOut[Calendar.MONDAY] * 100 / total;
        mondaySP = dayAll[Calendar.MONDAY] * 100 / total;
        tuesdayMP = dayOut[Calendar.TUESDAY] * 100 / total;
        tuesdaySP = dayAll[Calendar.TUESDAY] * 100 / total;
        wednesdayMP = dayOut[Calendar.WEDNESDAY] * 100 / total;
        wednesdaySP = dayAll[Calendar.WEDNESDAY] * 100 / total;
        thursdayMP = dayOut[Calendar.THURSDAY] * 100 / total;
        thursdaySP = dayAll[Calendar.THURSDAY] * 100 / total;
        fridayMP = dayOut[Calendar.FRIDAY] * 100 / total;
        fridaySP = dayAll[Calendar.FRIDAY] * 100 / total;
        saturdayMP = dayOut[Calendar.SATURDAY] * 100 / total;
        saturdaySP = dayAll[Calendar.SATURDAY] * 100 / total;
        sundayMP = dayOut[Calendar.SUNDAY] * 100 / total;
        sundaySP = dayAll[Calendar.SUNDAY] * 100 / total;
        // The new lists are stored only after they are complete, so no field list is ever grown in
        // place.
        TotalallType = all;
        OutComType = out;
        missedType = missed;
        incomingType = in;
        friendType = friend;
        callRows = rows;
    }

    /** Talk time with this number, in seconds. */
    int totalCallDuration() {
        // Sums every matched call's seconds, for example 60 + 0 + 125 = 185.
        int total = 0;
        for (Integer duration : TotalallType) {
            total += duration;
        }
        return total;
    }

    int getcallsize() {
        // Counts every matched call, including those of types that fall in no typed list.
        return TotalallType.size();
    }

    void weekDaysGraph(View bar, int mp, int sp) {
        // The view must be a ProgressBar, or the cast throws.
        ProgressBar dayBar = (ProgressBar) bar;
        dayBar.setMax(100);
        // The primary bar shows the day's outgoing share and the secondary bar all of that day's
        // calls. Outgoing calls are also counted in the day's total, so mp never exceeds sp.
        dayBar.setProgress(mp);
        dayBar.setSecondaryProgress(sp);
    }

    /**
     * Writes a picture of the view to a new file, named in filename, and has the media scanner
     * index it (RecentCallMediaScanListener). Returns null when the picture could not be made or written.
     */
    File saveBitMap(Context context, View drawView) {
        // getExternalFilesDir returns null when shared storage is not available; the app's
        // internal files directory is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // The millisecond timestamp gives each capture a new name.
        File pictureFile = new File(dir, "RallaTor_" + System.currentTimeMillis() + ".jpg");
        try {
            // createBitmap throws for a zero width or height, for example on a view not laid out
            // yet; the catch then returns null.
            Bitmap bitmap = Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Filling with white first makes transparent parts come out white, since JPEG has no
            // alpha.
            canvas.drawColor(getResources().getColor(R.color.white));
            drawView.draw(canvas);
            // try-with-resources closes the stream even when compress fails.
            try (FileOutputStream out = new FileOutputStream(pictureFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // filename is set only after the file was written; the media scan then runs in the
        // background and reports to RecentCallMediaScanListener.
        filename = pictureFile.getPath();
        MediaScannerConnection.scanFile(context, new String[]{filename}, new String[]{"image/jpeg"}, new RecentCallMediaScanListener(this));
        return pictureFile;
    }

    /** Guest registration, as the skip of the registration screens sends it; RecentCallSkipRegistrationCallback reads the reply. */
    void registrationencryptregSkip() {
        JSONObject registrationDataEncryt = new JSONObject();
        try {
            // Missing string preferences are sent as "0", and a missing version code as 0.
            registrationDataEncryt.put("email", sharedPref.getString("email_sh", String.valueOf(0)));
            registrationDataEncryt.put("primaryRegistrationDeviceToken", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            registrationDataEncryt.put("fcmToken", sharedPref.getString("regFCMId", String.valueOf(0)));
            registrationDataEncryt.put("googleAdId", sharedPref.getString("googleadid", String.valueOf(0)));
            registrationDataEncryt.put("deviceModelManu", OtpThemeBaseActivity.getDeviceName());
            registrationDataEncryt.put("isFromPlaystore", sharedPref.getString("isPlaystore", String.valueOf(0)));
            registrationDataEncryt.put("appVersion", sharedPref.getInt("versioncode", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mcrypt = new MCrypt();
        String dataFinal = null;
        try {
            // If encryption throws, dataFinal stays null and the request below is still made with
            // it.
            dataFinal = MCrypt.byteArrayToHexString(mcrypt.encrypt(registrationDataEncryt.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new RestAdapter is built on each call against Constants.port_url. The reply arrives
        // later through the callback.
        HttpApi api = new RestAdapter.Builder().setEndpoint(Constants.port_url).build().create(HttpApi.class);
        api.registrationEncryptSkipGuest(dataFinal, new RecentCallSkipRegistrationCallback(this));
    }

    private void showFacebookNativeAds() {
        // Replaces the placeholder listener, so the result of this load goes to
        // RecentCallFacebookAdListener.
        nativeAd.setAdListener(new RecentCallFacebookAdListener(this));
        nativeAd.loadAd();
    }

    /** The fallback when the Facebook ad fails: an AdMob content ad in contactDetailsGoogleAds. */
    void googleads() {
        AdLoader.Builder builder = new AdLoader.Builder(this, Constants.admob_contactdetail);
        // RecentCallContentAdListener inflates and shows the loaded ad, while
        // RecentCallGoogleAdListener receives the loader's other ad events.
        builder.forContentAd(new RecentCallContentAdListener(this));
        builder.withAdListener(new RecentCallGoogleAdListener(this)).build()
                .loadAd(new AdRequest.Builder().build());
    }

    void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        // The asset views are registered first, so the getters below return these same views.
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));
        adView.setBodyView(adView.findViewById(R.id.native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.native_ad_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.sponsored_label));
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            // INVISIBLE keeps the logo's space in the layout, so the text does not shift when an
            // ad has no logo.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // Called after every asset is filled in, binding the finished view to this ad.
        adView.setNativeAd(nativeContentAd);
    }

    private boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(CONNECTIVITY_SERVICE);
        // A null active network, or one that is not connected, counts as offline.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
