/*
 * Exercises the after-call card Outgoingcallcard_Activity against the test server. It covers the
 * number, duration, cost and balance the card shows, the refund and end-call requests, the
 * auto-redial countdown and its cancel, and what the close button does with the failed-call queue
 * and guest sign-up. setUp signs in a fresh server user, stamps CallReceiver.ts with a unique
 * value and enables USSDService as an accessibility service. Each card is built only after a
 * matching outgoing call and its duration are stored. Server records are filtered by that stamp,
 * so calls sent by other tests to the same server are not counted.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.balancelookup.receivers.CallReceiver;
import rallator.talktime.balance.phone.dialer.balancelookup.services.USSDService;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.INTERNETFAILED_Controller;
import rallator.talktime.balance.phone.dialer.support.Host;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutgoingcallcardActivityTest {

    private static final String NUMBER = "9876543210";
    /**
     * Comes from Host.server() and is shared with other tests, hence the filtering in calls() and
     * taking the last failedAttempt record.
     */
    private StandInServer server;
    private SharedPreferences prefs;
    private String token;

    @Before
    public void setUp() {
        Host.installProviders();
        server = Host.server();
        token = server.addUser("9123456789", "card@example.com");
        // nanoTime gives each test its own call-start stamp. calls() keeps only the server records
        // whose callStart equals it.
        CallReceiver.ts = String.valueOf(System.nanoTime());
        prefs = Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        // flag 1 and the token sign the user in. The contact name, call cost "1.25" and balance
        // "50" are the values the card shows.
        prefs.edit().putInt("flag", 1).putString("auth_token_sh", token).putString("contactname", "Asha")
                .putString("callcost_sh", "1.25").putString("mainbalance_sh", "50").commit();
        // USSDService enabled, as after the permission prompt.
        Settings.Secure.putInt(Host.app().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // The service is named as package/class, the form entries take in
        // ENABLED_ACCESSIBILITY_SERVICES.
        Settings.Secure.putString(Host.app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                Host.app().getPackageName() + "/" + USSDService.class.getCanonicalName());
    }

    private Outgoingcallcard_Activity card(int durationSeconds) {
        // The call log entry and the stored duration get the same seconds, so the card sees one
        // duration whichever source it reads.
        Host.addCall(NUMBER, CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis(), durationSeconds);
        prefs.edit().putString("callduration_sh", String.valueOf(durationSeconds)).commit();
        // setup() runs create, start and resume, so the card reads the preferences as they stand
        // now. A test that changes them must build a new card.
        return Robolectric.buildActivity(Outgoingcallcard_Activity.class).setup().get();
    }

    private static String text(Outgoingcallcard_Activity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The next started activity of that class or action, skipping others. */
    private static Intent next(String classOrAction) {
        Intent intent;
        while ((intent = shadowOf(Host.app()).getNextStartedActivity()) != null) {
            if (classOrAction.equals(intent.getAction())
                    || intent.getComponent() != null && classOrAction.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + classOrAction);
    }

    private List<Map<String, Object>> calls() {
        List<Map<String, Object>> calls = server.records("call");
        // Drops every call record whose callStart is not this test's stamp.
        calls.removeIf(call -> !CallReceiver.ts.equals(call.get("callStart")));
        return calls;
    }

    @Test
    public void cardShowsNumberDurationAndCostAndRefundSendsEndCall() {
        Outgoingcallcard_Activity card = card(75);
        // Five seconds of looper time let the card finish its delayed work before its views are
        // read.
        ShadowLooper.idleMainLooper(5, SECONDS);

        assertEquals(NUMBER, text(card, R.id.afterCallUserNumber));
        // 75 seconds is shown as minutes and seconds: 01:15.
        assertEquals("01:15", text(card, R.id.lastCallDuration));
        assertEquals("Call Cost : \u20B9 1.25", text(card, R.id.afterCallcallBalance));
        // The stored balance "50" is shown with two decimals after the rupee sign.
        assertEquals("\u20B9 50.00", text(card, R.id.afterCallMainBalance));

        card.findViewById(R.id.getLastCallRefund).performClick();
        Host.waitFor(() -> ShadowToast.showedToast("Refund has been added to the RallaTor wallet"));
        Map<String, Object> call = calls().get(0);
        // The stored cost 1.25 reaches the server as the number 125, the cost times 100. The
        // duration goes as the string "75", and the refund recorded equals the cost.
        assertEquals(125L, ((Number) call.get("callCost")).longValue());
        assertEquals("75", call.get("callDuration"));
        assertEquals(125, ((Number) call.get("refund")).intValue());
    }

    @Test
    public void endCallReplyRefundsOnceAndUnknownTokenGoesToRegistration() {
        Outgoingcallcard_Activity card = card(75);
        ShadowLooper.idleMainLooper(5, SECONDS);
        // Sends the end-call request directly, without tapping the refund button.
        card.EndCallEncypty();
        Host.waitFor(() -> ShadowToast.showedToast("Refund has been added to the RallaTor wallet"));
        // the same call again: the server refunds a call once
        card.EndCallEncypty();
        // A second request for the same call gets the nothing-to-refund reply.
        Host.waitFor(() -> ShadowToast.showedToast("Nothing to refund! Please try again later"));

        // A token the server does not know makes it reject the end call. The card then removes
        // flag and opens registration, which is what the wait and next() look for.
        prefs.edit().putString("auth_token_sh", "stale").commit();
        Outgoingcallcard_Activity stale = card(75);
        ShadowLooper.idleMainLooper(5, SECONDS);
        stale.EndCallEncypty();
        Host.waitFor(() -> !prefs.contains("flag"));
        next(Registration_Activity.class.getName());
    }

    @Test
    public void summaryShowsRefundOnlyForAChargedCallAndLowBalanceInRed() {
        // With the cost of 1.25 from setUp and a balance of 10, the refund button shows and the
        // balance is drawn in the redshade color.
        prefs.edit().putString("mainbalance_sh", "10").commit();
        Outgoingcallcard_Activity charged = card(75);
        ShadowLooper.idleMainLooper(5, SECONDS);
        assertEquals(View.VISIBLE, charged.findViewById(R.id.getLastCallRefund).getVisibility());
        assertEquals(charged.getResources().getColor(R.color.redshade),
                ((TextView) charged.findViewById(R.id.afterCallMainBalance)).getCurrentTextColor());

        // A cost of "0" hides the refund and shows the conversation starter instead. The balance
        // 10.5 is drawn in text_green.
        prefs.edit().putString("callcost_sh", "0").putString("mainbalance_sh", "10.5").commit();
        Outgoingcallcard_Activity free = card(75);
        ShadowLooper.idleMainLooper(5, SECONDS);
        assertEquals(View.GONE, free.findViewById(R.id.getLastCallRefund).getVisibility());
        assertEquals(View.VISIBLE, free.findViewById(R.id.conversationStarterOUT).getVisibility());
        assertEquals(free.getResources().getColor(R.color.text_green),
                ((TextView) free.findViewById(R.id.afterCallMainBalance)).getCurrentTextColor());
    }

    @Test
    public void autoRedialCountdownDialsTheLastNumber() {
        // "1" switches on auto-redial for the cards built after it.
        new RallaTorPreference(Host.app()).setAutoRedile("1");
        Outgoingcallcard_Activity card = card(0);
        ShadowLooper.idleMainLooper(2, SECONDS);
        // After 2 seconds the countdown text is up. Five more seconds, 7 in all, and the card has
        // dialed NUMBER.
        assertTrue(text(card, R.id.tapRefundTxt).startsWith("Auto Redial in "));
        ShadowLooper.idleMainLooper(5, SECONDS);

        assertEquals("tel:" + NUMBER, next(Intent.ACTION_CALL).getDataString());
    }

    @Test
    public void cancelStopsTheRedialAndOffersTheOneTapSms() {
        new RallaTorPreference(Host.app()).setAutoRedile("1");
        Outgoingcallcard_Activity card = card(0);
        ShadowLooper.idleMainLooper(2, SECONDS);
        card.findViewById(R.id.getLastCallCancel).performClick();
        // After the cancel, 6 seconds pass, more than the 5 after which an uncancelled card dials,
        // so a redial still pending would have fired.
        ShadowLooper.idleMainLooper(6, SECONDS);

        Intent next;
        // Drains the whole queue and fails on any ACTION_CALL among the intents started.
        while ((next = shadowOf(Host.app()).getNextStartedActivity()) != null) {
            assertTrue(!Intent.ACTION_CALL.equals(next.getAction()));
        }
        assertEquals(View.VISIBLE, card.findViewById(R.id.oneTapSms).getVisibility());
    }

    @Test
    public void closeUploadsTheFailedCallQueueAndClearsItOnTheServersOk() {
        INTERNETFAILED_Controller queue = new INTERNETFAILED_Controller(Host.app()).open();
        // Empties the queue first, so the count reaching zero below can only come from the close.
        queue.delete_ussdqueued();
        Outgoingcallcard_Activity card = card(75);
        card.findViewById(R.id.closeIcon).performClick();

        // The card's close must upload the queue and then clear it, which is when this count
        // reaches zero.
        Host.waitFor(() -> queue.readData().getCount() == 0);
        List<Map<String, Object>> attempts = server.records("failedAttempt");
        // The last record is taken because earlier tests may have left failedAttempt records on
        // the shared server.
        Map<String, Object> attempt = attempts.get(attempts.size() - 1);
        // Here the cost goes as the string "125", unlike the numeric callCost of the refund
        // request. The reason sent is "6", and callcost_sh is reset to "0" after the close.
        assertEquals("125", attempt.get("callCost"));
        assertEquals("75", attempt.get("callDuration"));
        assertEquals("6", attempt.get("reason"));
        assertEquals("0", prefs.getString("callcost_sh", null));
    }

    @Test
    public void closeRegistersANewUserAsGuest() {
        // With flag 0, closing the card signs the user up as a guest.
        prefs.edit().putInt("flag", 0).commit();
        Outgoingcallcard_Activity card = card(0);
        card.findViewById(R.id.closeIcon).performClick();

        // flag becomes 2 at once, but guestTempAuthToken arrives only with the server's reply,
        // hence the wait after this check.
        assertEquals(2, prefs.getInt("flag", 0));
        Host.waitFor(() -> prefs.contains("guestTempAuthToken"));
        assertTrue(prefs.getString("guestTempAuthToken", "").length() > 0);
    }
}
