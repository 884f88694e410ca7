package rallator.talktime.balance.phone.dialer.home.services;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.quavaza.FilterInboxMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import database.MyDatabaseHelper;
import rallator.talktime.balance.phone.dialer.balancelookup.services.KeepSmartAppLive;
import rallator.talktime.balance.phone.dialer.support.Host;
import server.SmsEndpoints;
import server.StandInServer;
import singleton.jsonArray.BankingArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageSynserviceTest {
    private static final long DAY = 86400000L;
    private SharedPreferences myPref;

    @Before
    public void setUp() {
        Host.server();
        Host.installProviders();
        myPref = Host.app().getSharedPreferences("MyPref", 0);
        myPref.edit().clear().commit();
    }

    /** KeepSmartAppLive's daily alarm (code 111) goes off: the system starts messageSynservice. */
    private static void dailySync() {
        Robolectric.buildService(KeepSmartAppLive.class).create().get().onStartJob(null);
        shadowOf(Host.app()).clearStartedServices();
        AlarmManager alarms = (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
        try {
            shadowOf(alarms).getNextScheduledAlarm().operation.send();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Host.runStartedServices();
    }

    private static int templates(String where) {
        Cursor cursor = new MyDatabaseHelper(Host.app()).getReadableDatabase().rawQuery("SELECT * FROM templatesInfo WHERE " + where, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    private static BankingArray bank(String name) {
        for (BankingArray bank : FilterInboxMessage.bankingArrays) {
            if (bank.getBankname().equals(name)) {
                return bank;
            }
        }
        throw new AssertionError("no bank " + name);
    }

    @Test
    public void firstSyncLoadsBundledTemplatesAndSortsTheInbox() {
        StandInServer server = Host.server();
        int reports = server.records("profiling").size();
        Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE).edit()
                .putString("email_sh", "sync@example.in").putString("mobileNumber_sh", "9876543210").putString("userID", "7").commit();
        long now = System.currentTimeMillis();
        Host.addSms("AD-HDFCBK", "Rs 5,000.00 debited from a/c XX1234 on 01-12-17.", now - 3 * DAY);
        Host.addSms("VM-ICICIB", "INR 2,500 credited to your a/c XX9876 by NEFT.", now - 2 * DAY);
        Host.addSms("AD-HDFCBK", "Rs 45,000 credited to a/c XX1234 towards Salary for Nov.", now - DAY);
        Host.addSms("AD-HDFCBK", "Your OTP is 482913.", now);
        Host.addSms("+919811122233", "See you at six", now);
        dailySync();
        // the sorted inbox is reported to the server with the user's details once the whole inbox is sorted
        Host.waitFor(() -> server.records("profiling").size() > reports);

        assertEquals(2, FilterInboxMessage.bankingArrays.size());
        assertEquals(3, templates("templateId LIKE 'T10%'"));
        assertEquals(45000.0, bank("HDFC Bank").getTrans_val_credit(), 0);
        assertEquals(5000.0, bank("HDFC Bank").getTrans_val_debit(), 0);
        assertEquals(2500.0, bank("ICICI Bank").getTrans_val_credit(), 0);
        assertEquals(1, FilterInboxMessage.salaryArrayList.size());
        assertEquals("HDFC Bank", FilterInboxMessage.salaryArrayList.get(0).getBankName());
        assertEquals(45000.0, FilterInboxMessage.salaryArrayList.get(0).getAmount(), 0);
        // no template fits the OTP: kept as unlabelled; a personal number's SMS is not sorted
        assertEquals(1, FilterInboxMessage.errorMessages.size());
        assertEquals("HDFCBK", FilterInboxMessage.errorMessages.get(0).getSender());
        Map<String, Object> report = server.records("profiling").get(reports);
        assertEquals("sync@example.in", report.get("email"));
        assertEquals("9876543210", report.get("mobileNo"));
        assertEquals("7", report.get("userId"));
        assertEquals(Host.app().getPackageName(), report.get("source"));
    }

    @Test
    public void bundledTemplatesMissingAloneAreStillLoaded() {
        String now = String.valueOf(System.currentTimeMillis());
        myPref.edit().putString("dateSender", "Done").putString("updateTimeSender", now).putString("updateTemplates", now).commit();
        dailySync();
        Host.waitFor(() -> "Done".equals(myPref.getString("dateTemplates", null)));

        assertEquals(3, templates("templateId LIKE 'T10%'"));
    }

    @Test
    public void staleTemplatesAreRefreshedFromTheServer() {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SmsEndpoints.addTemplate("{\"_id\":\"t-refresh-1\",\"templateId\":\"T2001\",\"groupId\":\"sbi\",\"senderId\":\"SBIINB\","
                + "\"createdDate\":\"" + format.format(new Date(now - 2 * DAY)) + "\",\"isActive\":1,\"priority\":9,"
                + "\"label\":\"lac_credit\",\"regexpFormatType\":1,\"regexp\":\"loan a/c (\\\\S+) credited with Rs ([\\\\d,]+)\","
                + "\"patternGroups\":[{\"name\":\"pan\",\"groupId\":1},{\"name\":\"amount\",\"groupId\":2}]}");
        myPref.edit().putString("dateTemplates", "Done").putString("dateSender", "Done")
                .putString("updateTemplates", String.valueOf(now - 3 * DAY)).putString("updateTimeSender", String.valueOf(now)).commit();
        dailySync();
        Host.waitFor(() -> templates("_id = 't-refresh-1'") == 1);

        assertTrue(Long.parseLong(myPref.getString("updateTemplates", "0")) >= now);
    }

    @Test
    public void anUpdateWithABrokenRowIsAskedForAgain() {
        long now = System.currentTimeMillis();
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now - 10 * DAY));
        String stored = String.valueOf(now - 11 * DAY);
        SmsEndpoints.addTemplate("{\"_id\":\"t-partial-1\",\"templateId\":\"T2002\",\"groupId\":\"sbi\",\"senderId\":\"SBIINB\","
                + "\"createdDate\":\"" + created + "\",\"isActive\":1,\"priority\":9,\"label\":\"lac_credit\","
                + "\"regexpFormatType\":1,\"regexp\":\"loan a/c (\\\\S+)\",\"patternGroups\":[{\"name\":\"pan\",\"groupId\":1}]}");
        // the next row lacks its regexp
        SmsEndpoints.addTemplate("{\"_id\":\"t-partial-2\",\"templateId\":\"T2003\",\"groupId\":\"sbi\",\"senderId\":\"SBIINB\","
                + "\"createdDate\":\"" + created + "\",\"isActive\":1,\"priority\":9,\"label\":\"lac_credit\",\"regexpFormatType\":1,\"patternGroups\":[]}");
        myPref.edit().putString("dateTemplates", "Done").putString("dateSender", "Done")
                .putString("updateTemplates", stored).putString("updateTimeSender", String.valueOf(now)).commit();
        dailySync();
        Host.waitFor(() -> templates("_id = 't-partial-1'") == 1);

        assertEquals(stored, myPref.getString("updateTemplates", null));
    }
}
