/*
 * Covers registration: entering mobile and email, the confirm dialog, the OTP screen reading its
 * code from an incoming SMS, and the profile answers before the move home. Also covers empty
 * fields, skipping as a guest, the OTP timeout and the server's error 2. Texts the server sends
 * are read back by recipient and delivered to the app to complete the flow. setUp empties the
 * static sOTP, so a code received in an earlier test does not count.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.broadcastreceiver.IncomingSms;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.Home_DatabaseHandler;
import rallator.talktime.balance.phone.dialer.support.Host;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Registration_ActivityTest {

    private StandInServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        server = Host.server();
        Host.installProviders();
        IncomingSms.sOTP = "";
        prefs = Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
    }

    private static Registration_Activity register(String mobile, String email) {
        Registration_Activity activity = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        activity.userMobileNumber.setText(mobile);
        activity.userEmailAddress.setText(email);
        // Sets the activity's public field views directly, then taps register.
        activity.registrationButton.performClick();
        return activity;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The next screen that the app opens. The system's permission prompt (a tap on register asks for
     * READ_SMS) is passed over: it is started first, and comes back first while the reply is on its way.
     */
    private static Intent nextScreen() {
        Intent[] next = new Intent[1];
        // Intents carrying the permission-request action are popped and dropped. The wait holds
        // until an intent with any other action appears.
        Host.waitFor(() -> (next[0] = shadowOf(Host.app()).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        return next[0];
    }

    private List<String[]> smsTo(String mobile) {
        List<String[]> sent = server.sentSms();
        // Each sent SMS is an array whose [2] is the recipient; [0] and [1] are passed on as
        // sender and body when delivered.
        sent.removeIf(sms -> !sms[2].equals(mobile));
        return sent;
    }

    /** Register, the OTP comes by SMS, the answers go to the profile, Continue opens home; the operator's patterns are stored. */
    @Test
    public void registerVerifiesTheOtpFromSmsAndGoesHome() {
        // an operator of this test's own, whose two patterns no other test adds to on the shared server
        server.addPattern("91", "Ninetel", "BMAIN", "(?i).*Bal:? *Rs\\.? *(\\d+(?:\\.\\d+)?).*", "P_BMAIN_CUR_VALUE");
        // Both patterns use operator id "91", the same id stored as simoperatoridfirst below, so
        // the final check counts exactly these two rows.
        server.addPattern("91", "Ninetel", "CALL", "(?i).*Cost:? *Rs\\.? *(\\d+(?:\\.\\d+)?).*", "P_BMAIN_DN_VALUE");
        prefs.edit().putString("simoperatoridfirst", "91").commit();
        register("9876500001", "asha@example.com");
        confirm();
        Intent otp = nextScreen();
        assertEquals(OtpThemeBaseActivity.class.getName(), otp.getComponent().getClassName());
        OtpThemeBaseActivity screen = Robolectric.buildActivity(OtpThemeBaseActivity.class, otp).setup().get();

        String[] sms = smsTo("9876500001").get(0);
        // The right body from another sender is ignored: sOTP stays empty.
        Host.deliverSms("AD-OTHERS", sms[1]);
        assertEquals("", IncomingSms.sOTP);
        Host.deliverSms(sms[0], sms[1]);
        // flag turns 1 once the OTP from the right sender has been verified.
        Host.waitFor(() -> prefs.getInt("flag", 0) == 1);
        // otpContinueButton is a static field of the OTP screen, so it can be read and tapped
        // through the class.
        assertEquals(View.VISIBLE, OtpThemeBaseActivity.otpContinueButton.getVisibility());
        String token = prefs.getString("auth_token_sh", "");

        screen.findViewById(R.id.femaleGender).performClick();
        screen.findViewById(R.id.ageGroupTwo).performClick();
        // the label that the profile shows for the age code sent
        assertEquals("26-35", ((TextView) screen.findViewById(R.id.ageGroupTwo)).getText().toString());
        OtpThemeBaseActivity.otpContinueButton.performClick();
        assertEquals(DialerHomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The female choice reaches the server as gender "2", and ageGroupTwo as age group "2".
        Host.waitFor(() -> "2".equals(server.profile(token).get("gender")));
        assertEquals("2", server.profile(token).get("ageGroup"));

        // After sign-in the local MessagePattern table must hold both of the operator's patterns.
        Host.waitFor(() -> DatabaseUtils.queryNumEntries(new Home_DatabaseHandler(Host.app()).getReadableDatabase(), "MessagePattern", "operatorId = '91'") == 2);
    }

    @Test
    public void anEmptyFieldIsNamedAndNothingIsAsked() {
        register("", "asha@example.com");
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        register("9876500009", "");
        assertEquals("Enter Email Address", ShadowToast.getTextOfLatestToast());
        // A null latest dialog shows that neither attempt with an empty field raised the confirm
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void skipRegistersAGuestAndGoesHome() {
        Registration_Activity activity = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        activity.findViewById(R.id.registrationSkip).performClick();
        // The skip dialog's own button confirms. flag 2 is what the guest path stores.
        ShadowDialog.getLatestDialog().findViewById(R.id.skipDialogButton).performClick();
        assertEquals(DialerHomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(2, prefs.getInt("flag", 0));
    }

    /** No SMS: the code is asked for again after 15 s; after the two minutes Skip makes a guest. */
    @Test
    public void withoutTheSmsTheOtpScreenAsksAgainThenOffersSkip() {
        // Built without an intent, the OTP screen takes number and email from these preferences.
        prefs.edit().putString("mobileNumber_sh", "9876500002").putString("email_sh", "bala@example.com").commit();
        Robolectric.buildActivity(OtpThemeBaseActivity.class).setup();
        // At 15 seconds without an SMS the screen asks again, and the server then holds one SMS to
        // that number.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        Host.waitFor(() -> smsTo("9876500002").size() == 1);

        // 15 + 106 = 121 seconds, just past two minutes, by which time the button reads Skip.
        ShadowLooper.idleMainLooper(106, TimeUnit.SECONDS);
        assertEquals("Skip", OtpThemeBaseActivity.otpSkip.getText().toString());
        OtpThemeBaseActivity.otpSkip.performClick();
        assertEquals(2, prefs.getInt("flag", 0));
        assertEquals(DialerHomeActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** The server's error 2 (it no longer knows this phone) clears the stored preferences. */
    @Test
    public void errorTwoClearsThePreferences() throws Exception {
        // The reply is built the way the app reads server replies: JSON encrypted with MCrypt,
        // then hex-encoded.
        byte[] reply = MCrypt.byteArrayToHexString(new MCrypt().encrypt("{\"error\":2,\"msg\":\"Unknown device\"}")).getBytes();
        // Port 0 lets the system choose a free port, read back from the server's address below.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        http.start();
        try {
            // Points the app's requests at this local server, which answers every path with the
            // same error reply.
            Constants.port_url = "http://127.0.0.1:" + http.getAddress().getPort();
            prefs.edit().putString("auth_token_sh", "old").putInt("flag", 0).commit();
            register("9876500003", "chandra@example.com");
            confirm();
            // The wait ends once the token is gone, and flag must have gone with it.
            Host.waitFor(() -> !prefs.contains("auth_token_sh"));
            assertFalse(prefs.contains("flag"));
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            http.stop(0);
        }
    }
}
