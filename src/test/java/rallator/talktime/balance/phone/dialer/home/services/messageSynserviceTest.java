package rallator.talktime.balance.phone.dialer.home.services;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import rallator.talktime.balance.phone.dialer.support.Host;
import server.StandInServer;

import static org.junit.Assert.assertEquals;

/** The daily message sync ends with its SMS profile report stored on the server. */
@RunWith(RobolectricTestRunner.class)
public class messageSynserviceTest {

    @Test
    public void dailySyncReportsTheSortedInboxToTheServer() {
        StandInServer server = Host.server();
        Host.installProviders();
        Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE).edit()
                .putString("email_sh", "sync@example.in").putString("mobileNumber_sh", "9876543210").putString("userID", "7").commit();
        int before = server.records("profiling").size();

        Robolectric.buildService(messageSynservice.class, new Intent(Host.app(), messageSynservice.class)).create().startCommand(0, 1);
        Host.waitFor(() -> server.records("profiling").size() > before);

        List<Map<String, Object>> reports = server.records("profiling");
        Map<String, Object> report = reports.get(reports.size() - 1);
        assertEquals("sync@example.in", report.get("email"));
        assertEquals("9876543210", report.get("mobileNo"));
        assertEquals("7", report.get("userId"));
        assertEquals(Host.app().getPackageName(), report.get("source"));
    }
}
