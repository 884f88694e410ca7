/*
 * Checks that the manifest-registered package receiver reports an install only when the added
 * package equals the stored confirminstallpackage. It sends the stored clickid with flagId "0".
 */
package rallator.talktime.balance.phone.dialer.contest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import rallator.talktime.balance.phone.dialer.support.Host;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppListenerTest {

    /**
     * Delivers PACKAGE_ADDED to the receivers the manifest registers for it, as the system does
     * (Robolectric's sendBroadcast drops the manifest filter's data scheme, so it delivers none).
     */
    private static void added(String packageName) {
        // The package name goes in the data URI, as the system sends it.
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        List<BroadcastReceiver> receivers = shadowOf(Host.app()).getReceiversForIntent(intent);
        // Exactly one manifest receiver must match. Without this check, an empty list would make
        // the helper pass while delivering nothing.
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(Host.app(), intent);
    }

    @Test
    public void theTappedCampaignsPackageBeingAddedIsReportedAndNoOtherPackage() throws InterruptedException {
        StandInServer server = Host.server();
        String token = server.addUser("9876544444", "listener@example.com");
        Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE).edit().clear()
                .putString("auth_token_sh", token).putString("confirminstallpackage", "com.example.weather").putString("clickid", "2").commit();
        int reported = server.records("install").size();

        added("com.example.other");
        // There is no event to wait for when nothing should happen, so a fixed sleep gives a
        // wrongly sent report time to arrive.
        Thread.sleep(500);
        assertEquals(reported, server.records("install").size());

        added("com.example.weather");
        Host.waitFor(() -> server.records("install").size() == reported + 1);
        Map<String, Object> install = server.records("install").get(reported);
        assertEquals("2", install.get("clickId"));
        assertEquals("0", install.get("flagId"));
    }
}
