package rallator.talktime.balance.phone.dialer.home.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.home.activity.OtpThemeBaseActivity;
import rallator.talktime.balance.phone.dialer.support.Host;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlockPackageServiceTest {

    private StandInServer server;
    private SharedPreferences chsp;
    private String token;

    @Before
    public void setUp() {
        server = Host.server();
        chsp = Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        token = server.addUser("9876511111", "block@example.com");
        chsp.edit().clear().putInt("flag", 1).putString("auth_token_sh", token).commit();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(Host.app().getPackageManager()).installPackage(info);
    }

    private static void run(Intent intent) {
        Robolectric.buildService(BlockPackageService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void continueAfterVerificationReportsAnInstalledBlockedPackage() {
        install("com.example.clickfarm");
        OtpThemeBaseActivity otp = Robolectric.buildActivity(OtpThemeBaseActivity.class).setup().get();

        otp.findViewById(R.id.otpContinueButton).performClick();

        Intent started;
        do {
            started = shadowOf(Host.app()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(BlockPackageService.class.getName()));
        run(started);
        Host.waitFor(() -> "2".equals(server.profile(token).get("statusFlagged")));
        assertEquals(1, chsp.getInt("blockcheck", 0));
    }

    @Test
    public void noBlockedPackageInstalledSendsNoReport() throws InterruptedException {
        install("com.example.notes");

        run(new Intent(Host.app(), BlockPackageService.class));

        Host.waitFor(() -> chsp.getInt("blockcheck", 0) == 1);
        Thread.sleep(500);
        assertNull(server.profile(token).get("statusFlagged"));
    }
}
