package rallator.talktime.balance.phone.dialer.support;

import java.lang.reflect.Field;

import rallator.talktime.balance.phone.dialer.analytics.AnalyticsTrackers;
import rallator.talktime.balance.phone.dialer.home.application.CallHippoApplication;

/**
 * The app's Application as a new process starts it. Robolectric creates the Application again for
 * every test in one JVM, where the app's once-per-process analytics singleton is already set; a
 * phone never does that, so each start clears it first.
 */
public class FreshProcessApplication extends CallHippoApplication {

    @Override
    public void onCreate() {
        try {
            Field instance = AnalyticsTrackers.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
