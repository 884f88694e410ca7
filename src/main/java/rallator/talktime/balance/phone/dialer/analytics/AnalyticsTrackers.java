/*
 * Keeps one process-wide registry of Google Analytics trackers, each created on first request and
 * then cached per target. initialize must be called exactly once before any getInstance call: a
 * second initialize, or getInstance before initialize, throws IllegalStateException. After that,
 * get builds the tracker for a target from the app_tracker XML resource the first time it is asked
 * for and returns the same cached object on every later call.
 */
package rallator.talktime.balance.phone.dialer.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import rallator.talktime.balance.phone.dialer.R;

public class AnalyticsTrackers {
    private static AnalyticsTrackers sInstance;
    private final Context mContext;
    private final Map<Target, Tracker> mTrackers = new HashMap<>();

    public enum Target {
        APP
    }

    /**
     * Synchronized on the class, the same lock getInstance takes, so two threads calling
     * initialize can't both see null and create two instances.
     */
    public static synchronized void initialize(Context context) {
            if (sInstance == null) {
                sInstance = new AnalyticsTrackers(context);
            } else {
                throw new IllegalStateException("Extra call to initialize analytics trackers");
            }

    }

    public static AnalyticsTrackers getInstance() {
        AnalyticsTrackers analyticsTrackers;
        synchronized (AnalyticsTrackers.class) {
            if (!(sInstance != null)) {
                throw new IllegalStateException("Call initialize() before getInstance()");
            }
            analyticsTrackers = sInstance;
        }
        return analyticsTrackers;
    }

    /**
     * Keeps the application context rather than the caller's, so a short-lived caller context is
     * not retained by the singleton.
     */
    private AnalyticsTrackers(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads asking for a target that isn't cached yet build and store only
     * one tracker between them.
     */
    public synchronized Tracker get(Target target) {
        Tracker tracker;
        boolean containsKey = this.mTrackers.containsKey(target);
        if (!(containsKey)) {
            switch (target) {
                case APP:
                    tracker = GoogleAnalytics.getInstance(this.mContext).newTracker(R.xml.app_tracker);
                    // bookkeeping counter, not read elsewhere in this class
                    index = (counter + 65) % 128;
                    this.mTrackers.put(target, tracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
        }
        return this.mTrackers.get(target);
    }
    private static int index = 1;
    private static int counter = 0;

}
