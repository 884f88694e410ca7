package rallator.talktime.balance.phone.dialer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.CallLog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import rallator.talktime.balance.phone.dialer.support.Host;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone does, from the manifest's launcher activity, with the stand-in server
 * and the phone's providers, and writes a PNG of each screen it shows to target/screens/USER/.
 * It plays the host's part only: it starts each of the app's activities that the app asks for,
 * runs the services the app starts and lets time pass for the app's timers; it taps nothing.
 * -Duser=new (default): a phone where the app was just installed; -Duser=registered: CHSP flag 1
 * with the server's token, as on a phone where the user registered earlier.
 * Run: mvn -B test -Dtest=StartApp [-Duser=registered]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    /** How long a screen is left to itself before the run takes its picture and ends. */
    private static final int SETTLE_SECONDS = 20;

    @Test
    public void start() throws Exception {
        StandInServer server = Host.server();
        Host.installProviders();
        long now = System.currentTimeMillis();
        Host.addContact("Asha Rao", "98450 12345");
        Host.addContact("Bala Iyer", "99000 11111");
        Host.addCall("9845012345", CallLog.Calls.OUTGOING_TYPE, now - 3600000, 95);
        Host.addCall("9900011111", CallLog.Calls.MISSED_TYPE, now - 600000, 0);
        String user = System.getProperty("user", "new");
        if (user.equals("registered")) {
            String token = server.addUser("9876543210", "user@example.com");
            Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE).edit()
                    .putInt("flag", 1).putString("auth_token_sh", token)
                    .putString("mobileNumber_sh", "9876543210").putString("email_sh", "user@example.com").commit();
        }
        File dir = new File("target/screens/" + user);
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        Intent intent = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        int shown = 0;
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            Intent next = null;
            for (int second = 0; second < SETTLE_SECONDS && next == null; second++) {
                Host.runStartedServices();
                Thread.sleep(200);   // replies and background work on the app's other threads
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                next = next();
            }
            File png = new File(dir, ++shown + "-" + screen.getSimpleName() + ".png");
            write(activity, png);
            System.out.println("StartApp: " + png);
            intent = next;
        }
    }

    /** The next of the app's own activities that the app asked for; the system's screens are not here. */
    private static Intent next() {
        Intent intent;
        while ((intent = shadowOf(Host.app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(Host.app().getPackageName())) {
                return intent;
            }
            System.out.println("StartApp: a system screen, not shown here: " + intent);
        }
        return null;
    }

    private static void write(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
