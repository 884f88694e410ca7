/*
 * Application subclass that starts crash reporting, the ad SDK, analytics and attribution tracking
 * when the process starts, then launches the background observer and call-log services. onCreate
 * runs these steps in order: it opens a private preference file and its editor before googleid()
 * is called, because the advertising id lookup writes through that editor when it finishes. Static
 * fields expose the instance and context to other code once onCreate has run. decryptString
 * derives several runtime strings from character arrays XORed with a key stream and static keys.
 * trackEvent and trackScreenView send hits through the shared APP analytics tracker.
 */
package rallator.talktime.balance.phone.dialer.home.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;

import io.fabric.sdk.android.Fabric;

import cipher.KeyStream;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.AnalyticsTrackers;
import rallator.talktime.balance.phone.dialer.dialpad.service.CallLogIntentService;
import rallator.talktime.balance.phone.dialer.dialpad.service.ContactObserver;
import rallator.talktime.balance.phone.dialer.dialpad.service.DialPadIntentService;
import rallator.talktime.balance.phone.dialer.dialpad.service.LogObserverService;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

/**
 * Main application class.<br> Sets up crash reporting, ads, analytics and the background
 * observer services.
 */

public class CallHippoApplication extends MultiDexApplication {
    /**
     * Two static references to the application; onCreate assigns this to both of them.
     */
    private static CallHippoApplication mInstance;
    private static CallHippoApplication sInstance;
    private static Context context;

    /**
     * These counters and packtype are reset in onCreate, so they start fresh each time the process
     * starts.
     */
    public static int callcompleted;
    public static  String packtype;
    public static int  appclose,accessStart;
    private String mSectionName, mSectionURL;
    private SharedPreferences sharedPref = null;
    String advertIdString;
    public static Boolean isPaused =false;
    private SharedPreferences.Editor editor;

    /**
     * Returns sInstance, and constructs a new object if onCreate has not yet assigned it.
     */
    public static CallHippoApplication getInstances() {
        if (sInstance == null) {
            sInstance = new CallHippoApplication();
        }
        return sInstance;
    }

    public static synchronized CallHippoApplication getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes loaded later can be
        // resolved.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();

            Fabric.with(this, new Crashlytics());
            // The editor must exist before googleid() runs on the next step, because that lookup's
            // onPostExecute writes through it.
            sharedPref = getSharedPreferences(decryptString((char) (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) - 120), new char[]{}, new char[]{}, getPackageName().length() - 1587102449, new char[]{}).intern(), Context.MODE_PRIVATE);
            editor = sharedPref.edit();

            // The first of two advertising id lookups; the Singular setup below starts a second
            // one.
            googleid();

        sInstance = this;
        callcompleted=0;
    appclose =0;
    accessStart=0;
    packtype=decryptString((char) (getPackageName().length() + 63243), new char[]{}, new char[]{}, getResources().getInteger(R.integer.simpletooltip_overlay_alpha) + 1214855758, new char[]{}).intern();
    context=getApplicationContext();

        super.onCreate();
        mInstance = this;

        // A failure here is printed and skipped, so analytics and the services still start.
        try {
            MobileAds.initialize(this, decryptString((char) (getApplicationInfo().targetSdkVersion - 22), new char[]{}, new char[]{}, getResources().getInteger(R.integer.simpletooltip_overlay_alpha) - 120, new char[]{}).intern());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The APP tracker is created here, and getGoogleAnalyticsTracker later returns it.
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        try {
            // Calling googleid() starts another background lookup; the argument is advertIdString
            // as it stands at this moment.
            SingularConfig config = new SingularConfig(Constants.apsalar_api_key, Constants.apsalar_api_secret).withLoggingEnabled().withLogLevel(Log.VERBOSE).withFacebookAppId(googleid());


            Singular.init(this, config);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each service starts on its own thread, and none is joined, so onCreate returns without
        // waiting and the three starts can happen in any order.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                startService(new Intent(CallHippoApplication.this, LogObserverService.class));
            }
        });
        t.start();

        Thread ct = new Thread(new Runnable() {
            @Override
            public void run() {
                startService(new Intent(CallHippoApplication.this, ContactObserver.class));
            }
        });
        ct.start();

        Thread contactThread = new Thread(new Runnable() {
            @Override
            public void run() {
                callLogService();
            }
        });
        contactThread.start();
        } catch (Exception e) {
            // Any exception during setup is rethrown, so a failed step ends onCreate.
            throw e;
        }

    }
/**
 * Sends one event hit built from the three values through the APP tracker.
 */
public void trackEvent(String category, String action, String label) {
    Tracker t = getGoogleAnalyticsTracker();
    t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
}

    /**
     * These three keys are XORed into every decoded character; the static initializer sets them
     * through initStaticKeys before any instance method can call decryptString.
     */
    private static char xorKeyChar;

    private static long xorKeyLong;

    private static int xorKeyInt;

    private static int stateIndexA;

    private static int stateIndexB;

    static {try{
        initStaticKeys();
        stateIndexA = 0;
        stateIndexB = 1;
    }catch (Exception e){throw e;}
    }

    static void initStaticKeys(){
        try {
            xorKeyChar = 0;
            xorKeyLong = -1554228250713167127L;
            xorKeyInt = 0;
        }catch (Exception e){throw e;}
    }

    // Decodes an obfuscated string: both key arrays are copied, seeded, and advanced per character.
    private static String decryptString(char seed, char[] input, char[] keyA, int offset, char[] keyB) {
        // Guards the indexes used below: key[3] needs at least four entries and stream[2] at least
        // three.
        if (keyA.length < 4 || keyB.length < 3) return "";
        char[] key = keyA.clone();
        char[] stream = keyB.clone();
        key[0] ^= seed;
        // Adding the offset cast to char keeps only its low 16 bits.
        stream[2] += (char) offset;
        int length = input.length;
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            KeyStream.advance(key, stream, i);
            // Indexes (i + 3) % 4 so that i = 0 uses key[3], i = 1 uses key[0] and i = 5 uses
            // key[0] again; the cast to char keeps only the low 16 bits of the long XOR result, so
            // only those bits of xorKeyLong matter.
            output[i] = (char) (input[i] ^ key[(i + 3) % 4] ^ xorKeyLong ^ xorKeyInt ^ xorKeyChar);
        }
        return new String(output);
    }

    /**
     * Synchronized so concurrent callers get the tracker through one path at a time.
     */
    synchronized public Tracker getGoogleAnalyticsTracker() {
        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
        return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
    }


    /***
     * Tracking screen view
     */
    public void trackScreenView(String screenName) {
        Tracker t = getGoogleAnalyticsTracker();

        // Set screen name.
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Sends queued hits right away instead of waiting for the next scheduled dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    /**
     * If the service is already running, it is stopped and started again, so the result is always
     * a new start; exceptions are printed and swallowed.
     */
    public void callLogService() {
        try {
            if (!isMyServiceRunning(CallLogIntentService.class)) {
                startService(new Intent(this, CallLogIntentService.class));
            } else {
                stopService(new Intent(this, CallLogIntentService.class));
                startService(new Intent(this, CallLogIntentService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same restart pattern as callLogService; onCreate does not call it.
     */
    public void contactService() {
        try {
            if (!isMyServiceRunning(DialPadIntentService.class)) {
                startService(new Intent(this, DialPadIntentService.class));
            } else {
                stopService(new Intent(this, DialPadIntentService.class));
                startService(new Intent(this, DialPadIntentService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        try {
                ActivityManager manager = (ActivityManager) getSystemService(decryptString((char) (getApplicationInfo().targetSdkVersion - 22), new char[]{}, new char[]{}, getApplicationInfo().targetSdkVersion - 22, new char[]{}).intern());
                // Integer.MAX_VALUE puts no limit on the list; a match compares the fully
                // qualified class name.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                        if (serviceClass.getName().equals(service.service.getClassName())) {
                                return true;
                        }
                }
                return false;
        } catch (Exception e) {
                // Any failure counts as not running, so the caller simply starts the service.
                return false;
        }
    }



    /**
     * @return Section URL associated with current screen
     */
    public String getSectionURL() {
        return mSectionURL;
    }

    public void setSectionURL(String mSectionURL) {
        this.mSectionURL = mSectionURL;
    }

    /**
     * @return Section name associated with current screen
     */
    public String getSectionName() {
        return mSectionName;
    }

    public void setSectionName(String mSectionName) {
        this.mSectionName = mSectionName;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Updates the base context's resources with the new configuration while keeping the
        // current display metrics.
        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
        getBaseContext().getResources().updateConfiguration(newConfig, displayMetrics);
    }

    /**
     * Starts an asynchronous lookup and returns advertIdString at once, so the caller gets the
     * value from an earlier completed lookup, or null if none has finished.
     */
    private String googleid() {

        // Fetches the advertising id in the background and stores it
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Receiving AdvertInfo request
                AdvertisingIdClient.Info adInfo = null;
                try {
                    // Any failure leaves adInfo null; the getId() call below then throws, is
                    // caught, and advertId stays null.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Getting Advertisement id
                String advertId = null;
                try {

                    advertId = adInfo.getId();
                } catch (Exception e) {

                    e.printStackTrace();
                }
                return advertId;
            }

            @Override
            protected void onPostExecute(String advertId) {
                advertIdString = advertId;
                // Concatenating with "" stores the text "null" when the lookup failed; apply()
                // writes to disk in the background.
                editor.putString("googleadid",""+advertIdString).apply();

            }
        }.execute();
        return advertIdString;
    }

}
