/*
 * Drives the balance lookup end to end against the test server. A registered user runs the
 * tutorial, which maps the SIM to operator "1" and fills the MessagePattern table. A tap on the
 * single SIM slot dials the balance code and opens BalancePopup_Activity. ussdReply then hands the
 * operator's text to USSDService. The tests check where the parsed balance lands, the weekly
 * missingDatabaseBroad sync for unmatched replies, the choice between two fitting patterns,
 * regexFailure reports, and that a failed sync leaves lastSynTime unchanged.
 */
package rallator.talktime.balance.phone.dialer.balancelookup.services;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.activities.BalancePopup_Activity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.home.activity.Tutorial_Activity;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.broadcastreceiver.missingDatabaseBroad;
import rallator.talktime.balance.phone.dialer.home.services.SynService;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.CALL_Controller;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.Home_DatabaseHandler;
import rallator.talktime.balance.phone.dialer.support.Host;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The balance asked for from the home screen's SIM slot, and the patterns the app fetches for it. */
@RunWith(RobolectricTestRunner.class)
public class USSDServiceTest {

    @Before
    public void setUp() {
        // Runs before every test because activities are built in each test, and those builds use
        // the providers that Host installs.
        Host.installProviders();
    }

    /**
     * A registered user's phone with an Airtel SIM (MCC 404, MNC 10): the first run maps the SIM to
     * its operator, and GetSIMDetails fetches that operator's patterns from the server.
     */
    public static StandInServer registeredWithAirtelSim() {
        StandInServer server = Host.server();
        // Overridden before the tutorial is built, because the tutorial's first run reads the SIM
        // operator.
        ShadowSystemProperties.override("gsm.sim.operator.numeric", "40410");
        // Written with apply before the activity is built; apply updates the in-memory values at
        // once, so the tutorial sees the registered user.
        prefs().edit().putInt("flag", 1).putString("auth_token_sh", server.addUser("9810012345", "asha@example.in")).apply();
        Robolectric.buildActivity(Tutorial_Activity.class).setup();
        // Polls until at least one pattern row exists, so callers start with the operator's
        // patterns stored.
        Host.waitFor(() -> patterns() > 0);
        return server;
    }

    /** The phone's USSD dialog with the operator's reply, as the accessibility service hears of it. */
    public static void ussdReply(String text) {
        // A window-state event from com.android.phone naming an AlertDialog is the shape of the
        // system USSD dialog; the reply goes in the event's text list.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.phone");
        event.setClassName("android.app.AlertDialog");
        event.getText().add(text);
        // A new service is set up for each call and the event is delivered to it directly, without
        // the accessibility framework.
        Robolectric.setupService(USSDService.class).onAccessibilityEvent(event);
    }

    public static SharedPreferences prefs() {
        // The same preference file the app writes, so values stored by the app can be read back
        // here.
        return Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
    }

    public static long patterns() {
        // Counts every row of MessagePattern, whatever its operator.
        return DatabaseUtils.queryNumEntries(new Home_DatabaseHandler(Host.app()).getReadableDatabase(), "MessagePattern");
    }

    /** A tap on the single SIM slot: the popup opens, the balance code is dialled. */
    private static void tapSimSlot(DialerHomeActivity home) {
        home.findViewById(R.id.singleSlot).performClick();
        // getNextStartedActivity pops a queue, so the order matters: first the dial intent for the
        // balance code with '#' encoded as %23, then the popup.
        assertEquals("tel:*123%23", shadowOf(home).getNextStartedActivity().getData().toString());
        Intent popup = shadowOf(home).getNextStartedActivity();
        assertEquals(BalancePopup_Activity.class.getName(), popup.getComponent().getClassName());
        // Robolectric only records start requests, so the popup is built here from the recorded
        // intent to bring in its extras.
        Robolectric.buildActivity(BalancePopup_Activity.class, popup).setup();
    }

    @Test
    public void simSlotTapShowsTheBalanceReplyOnThePopupAndTheHomeSlot() {
        registeredWithAirtelSim();
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        tapSimSlot(Robolectric.buildActivity(DialerHomeActivity.class).setup().get());

        ussdReply("Main Bal Rs 45.50, valid till 31-12-2030");

        Host.waitFor(() -> "\u20b9 45.50".equals(BalancePopup_Activity.popupSimbalance.getText().toString()));
        assertEquals("\u20b9 45.50", DialerHomeActivity.singlesimBalance.getText().toString());
        // The stored balance keeps only the number, without the currency sign.
        assertEquals("45.50", prefs().getString("mainbalance_sh", null));
    }

    @Test
    public void unmatchedReplyArmsTheWeeklySyncThatStoresTheServersNewPattern() {
        StandInServer server = registeredWithAirtelSim();
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        DialerHomeActivity home = Robolectric.buildActivity(DialerHomeActivity.class).setup().get();
        tapSimSlot(home);
        // The "Acct Bal" wording fits none of the fetched patterns; that miss is what arms the
        // sync alarm.
        ussdReply("Acct Bal Rs 12.00 till 31-12-2030");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
        // The alarm is found by its target receiver class rather than by its time, so the test
        // does not depend on the weekly interval.
        Host.waitFor(() -> alarms.getScheduledAlarms().stream().anyMatch(USSDServiceTest::isWeeklySync));
        // The count is taken after the alarm is armed and before the server gains the pattern, so
        // the later wait sees exactly one added row.
        long before = patterns();

        // The pattern must exist on the server before the alarm fires, because the sync fetches
        // what the server holds at that moment.
        server.addPattern("1", "Airtel", "BMAIN", "(?i)Acct Bal:? *Rs\\.? *(\\d+(?:\\.\\d+)?).*", "P_BMAIN_CUR_VALUE");
        ShadowAlarmManager.ScheduledAlarm sync = alarms.getScheduledAlarms().stream().filter(USSDServiceTest::isWeeklySync).findFirst().get();
        // Fires the alarm by hand so the sync runs now instead of a week later.
        alarms.fireAlarm(sync);
        Host.waitFor(() -> patterns() == before + 1);

        // The same home activity is tapped again, which queues a new dial intent and a new popup.
        tapSimSlot(home);
        ussdReply("Acct Bal Rs 12.00 till 31-12-2030");
        // Passing here shows the synced pattern reads "12.00" from the same text that failed
        // before.
        Host.waitFor(() -> "12.00".equals(prefs().getString("mainbalance_sh", null)));
    }

    @Test
    public void theNewestOfTwoFittingPatternsReadsTheReply() {
        registeredWithAirtelSim();
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Splits the amount into two groups, which the row below names with two result labels.
        String older = "(?i)Acct Bal Rs (\\d+)\\.(\\d+).*";
        // Captures the whole amount, such as "12.00", in one group.
        String newer = "(?i)Acct Bal Rs (\\d+\\.\\d+).*";
        // Both regexes match the reply, but the newer row has the later createdDate. A stored
        // "12.00" shows that row was used rather than the two-group older one.
        for (String[] row : new String[][]{{"91", older, "P_BMAIN_CUR_VALUE|N_DURATION_hms", "2020-01-01 00:00:00"},
                {"92", newer, "P_BMAIN_CUR_VALUE", "2029-01-01 00:00:00"}}) {
            // packType BMAIN, operatorId 1, operatorName and usageCounter 0 are fixed in the SQL;
            // each row supplies id, regexp, resultGroup and createdDate, in that order.
            new Home_DatabaseHandler(Host.app()).getWritableDatabase().execSQL("INSERT INTO MessagePattern(id, regexp, resultGroup, packType,"
                    + " operatorId, operatorName, createdDate, usageCounter) VALUES (?, ?, ?, 'BMAIN', '1', 'Airtel', ?, '0')", row);
        }
        // Confirms that a lookup by the newer regexp returns its own group before the UI path
        // runs.
        assertEquals("P_BMAIN_CUR_VALUE", new CALL_Controller(Host.app()).open().patternGroupNew(newer));
        tapSimSlot(Robolectric.buildActivity(DialerHomeActivity.class).setup().get());

        ussdReply("Acct Bal Rs 12.00 till 31-12-2030");
        Host.waitFor(() -> prefs().getString("mainbalance_sh", null) != null);
        assertEquals("12.00", prefs().getString("mainbalance_sh", null));
    }

    @Test
    public void aReplyWithNoStoredPatternIsReportedToTheServer() {
        StandInServer server = registeredWithAirtelSim();
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Deleting every pattern means no stored regex can fit, so the reply has to go to the
        // failure report.
        new Home_DatabaseHandler(Host.app()).getWritableDatabase().delete("MessagePattern", null, null);
        tapSimSlot(Robolectric.buildActivity(DialerHomeActivity.class).setup().get());

        ussdReply("Main Bal Rs 33.30");
        // The report carries the raw reply and operatorId "1", the id the SIM was mapped to.
        Host.waitFor(() -> server.records("regexFailure").stream()
                .anyMatch(report -> "Main Bal Rs 33.30".equals(report.get("ussdReplyMsg")) && "1".equals(report.get("operatorId"))));
    }

    @Test
    public void aFailedPatternSyncAsksAgainFromTheSameTime() {
        // commit writes synchronously, so the value is stored before the receiver and the service
        // read it.
        prefs().edit().putString("lastSynTime", "1000").commit();
        // Points the app's base URL at a path on the test server where the pattern sync cannot
        // succeed.
        Constants.port_url = Host.server().url() + "/down";
        Host.app().sendBroadcast(new Intent(Host.app(), missingDatabaseBroad.class));
        Host.app().startService(new Intent(Host.app(), SynService.class));
        // Started services are only queued; this runs them so the sync request is made.
        Host.runStartedServices();
        // The failed sync is expected to give two toasts; the latest is checked below.
        Host.waitFor(() -> ShadowToast.shownToastCount() == 2);
        Host.server();

        assertEquals("Network Issues", ShadowToast.getTextOfLatestToast());
        // lastSynTime is unchanged at "1000", so the next sync asks again from the same point.
        assertEquals("1000", prefs().getString("lastSynTime", null));
    }

    private static boolean isWeeklySync(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Alarms without a PendingIntent are skipped; the saved intent is the one the
        // PendingIntent wraps.
        Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(missingDatabaseBroad.class.getName());
    }
}
