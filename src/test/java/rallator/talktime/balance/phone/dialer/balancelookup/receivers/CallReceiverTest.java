package rallator.talktime.balance.phone.dialer.balancelookup.receivers;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Looper;
import android.provider.CallLog;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.balancelookup.services.TTS;
import rallator.talktime.balance.phone.dialer.callerid.FullScreenCallerIdService;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.home.activity.MissedCallScreenActivity;
import rallator.talktime.balance.phone.dialer.home.activity.Outgoingcallcard_Activity;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.ERROR_Controller;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.Home_DatabaseHandler;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.INTERNETFAILED_Controller;
import rallator.talktime.balance.phone.dialer.support.Host;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rallator.talktime.balance.phone.dialer.balancelookup.services.USSDServiceTest.prefs;
import static rallator.talktime.balance.phone.dialer.balancelookup.services.USSDServiceTest.registeredWithAirtelSim;
import static rallator.talktime.balance.phone.dialer.balancelookup.services.USSDServiceTest.ussdReply;

/** The phone-state broadcasts: the balance after an outgoing call, missed calls, caller id and the announcer. */
@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    /** The call state the phone reports for each SIM subscription. */
    private static int subscriptionCallState;

    @Before
    public void setUp() {
        Host.installProviders();
        ReflectionHelpers.setStaticField(PhonecallReceiver.class, "lastState", TelephonyManager.CALL_STATE_IDLE);
        ReflectionHelpers.setStaticField(PhonecallReceiver.class, "savedNumber", null);
        // the phone's telephony service, asked per subscription for its call state
        Binder binder = new Binder();
        ITelephony phone = (ITelephony) Proxy.newProxyInstance(ITelephony.class.getClassLoader(), new Class<?>[]{ITelephony.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? binder
                        : method.getName().equals("getCallStateForSubscription") ? subscriptionCallState : null);
        binder.attachInterface(phone, ITelephony.class.getName());
        ShadowServiceManager.addBinderService(Context.TELEPHONY_SERVICE, ITelephony.class, phone);
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sITelephony", null);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sITelephony", null);
    }

    private static void phoneState(String state, String incomingNumber) {
        subscriptionCallState = state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) ? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_IDLE;
        Host.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, incomingNumber));
        Host.idle();
    }

    /** Dials the number, talks for 65 s and hangs up. */
    private static void outgoingCall(String number) {
        Host.app().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        Host.addCall(number, CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis(), 65);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static long queued(String table) {
        return DatabaseUtils.queryNumEntries(new Home_DatabaseHandler(Host.app()).getReadableDatabase(), table);
    }

    @Test
    public void outgoingCallEndsAndTheOperatorsReplyGivesCostAndBalance() {
        registeredWithAirtelSim();
        outgoingCall("9876543210");
        assertEquals(Outgoingcallcard_Activity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("65", prefs().getString("callduration_sh", null));
        // the operator's flash after the call: cost, duration and balance, tagged in that order
        ussdReply("Call Cost Rs 1.20 Duration 00:01:05 Main Bal Rs 45.50 Thank you");
        Host.waitFor(() -> "45.50".equals(prefs().getString("simcardfirstslotbalance", null)));
        assertEquals("45.50", prefs().getString("mainbalance_sh", null));
        assertEquals("1.20", prefs().getString("callcost_sh", null));
    }

    @Test
    public void afterACallAReplyNoCallPatternMatchesIsQueuedAndSentWithTheOtherQueuesWhenOnline() {
        StandInServer server = registeredWithAirtelSim();
        outgoingCall("9876543210");
        setOnline(false);
        // a balance-only reply fits the operator's balance pattern, but after a call only the call patterns count
        ussdReply("Main Bal Rs 45.50");
        Host.waitFor(() -> queued("regexfailed") == 1);
        assertEquals("0", prefs().getString("mainbalance_sh", "0"));
        new INTERNETFAILED_Controller(Host.app()).open().insertInternetfailed_data("120", "65", "6", CallReceiver.ts);
        new ERROR_Controller(Host.app()).open().inserterror("timeout");

        setOnline(true);
        Host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor(() -> queued("regexfailed") + queued("internetfailed") + queued("error_logs") == 0);

        List<Map<String, Object>> reports = server.records("regexFailure");
        Map<String, Object> report = reports.get(reports.size() - 1);
        assertEquals("CALL", report.get("ussdType"));
        assertEquals("Main Bal Rs 45.50", report.get("ussdReplyMsg"));
        assertEquals("123", report.get("reason"));
        assertEquals(CallReceiver.ts, report.get("callStartTime"));
        List<Map<String, Object>> attempts = server.records("failedAttempt");
        assertEquals("120", attempts.get(attempts.size() - 1).get("callCost"));
        List<Map<String, Object>> issues = server.records("networkIssue");
        assertEquals("timeout", issues.get(issues.size() - 1).get("reason"));
    }

    @Test
    public void missedCallOpensTheMissedCallScreen() {
        Host.addContact("Asha Rao", "9876501234");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "9876501234");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "9876501234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Constants.CustomNotification asks for the notification service by a hidden name, which
        // decodes to "" here: no manager, so no notification is posted (the receiver catches that)
        assertEquals(MissedCallScreenActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9876501234", prefs().getString("missednumber", null));
        assertEquals("Asha Rao", prefs().getString("missedname", null));
        assertEquals(1, prefs().getInt("checklist", 0));
    }

    @Test
    public void ringingFromAContactShowsTheCallerIdOverlayUntilTheCallEnds() {
        Host.addContact("Asha Rao", "9876501234");
        new RallaTorPreference(Host.app()).setCallerId("1");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "9876501234");
        Host.runStartedServices();

        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(Host.app().getSystemService(Context.WINDOW_SERVICE))).getViews();
        View overlay = windows.get(windows.size() - 1);
        assertEquals("Asha Rao", ((TextView) overlay.findViewById(R.id.incomingUserName)).getText().toString());
        assertEquals("9876501234", ((TextView) overlay.findViewById(R.id.incomingUserNumber)).getText().toString());
        overlay.findViewById(R.id.speakerOnOffButton).performClick();
        assertTrue(((AudioManager) Host.app().getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());

        // answered: the call timer runs until the call ends, and no longer
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "9876501234");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "9876501234");
        assertTrue(Host.destroyStoppedServices().contains(FullScreenCallerIdService.class.getName()));
        TextView timer = overlay.findViewById(R.id.incomingCallDuration);
        String shown = timer.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, timer.getText().toString());
    }

    @Test
    public void announcerSpeaksTheCallersNameUntilTheCallIsAnswered() {
        Host.addContact("Asha Rao", "9876501234");
        new RallaTorPreference(Host.app()).setCallAnnouncer("1");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "9876501234");
        Host.runStartedServices();

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Asha Rao Cawlling You", shadowOf(tts).getLastSpokenText());

        // answered at 3 s: the announcer stops, so its repeats at 8 s and 16 s say nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "9876501234");
        assertTrue(Host.destroyStoppedServices().contains(TTS.class.getName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(1, shadowOf(tts).getSpokenTextList().size());
    }
}
