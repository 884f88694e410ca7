/*
 * Drives the call details screen for one phone number under Robolectric, using call log rows and
 * contacts placed through Host. It checks the screen's statistics, its buttons, and its share and
 * home actions. Each test installs the providers and resets the app's preference file, then builds
 * the screen with open, which passes a name and number the way the call history does and waits
 * until the statistics are written. The controller field keeps the last screen built, so a test
 * can replay that screen's lifecycle.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.CallLog;
import android.provider.OpenableColumns;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Calendar;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecentCallDetailsActivityTest {

    /**
     * Number whose details most tests open; any other number acts as a stranger whose calls must
     * not be counted.
     */
    private static final String NUMBER = "9876543210";
    private ActivityController<RecentCallDetailsActivity> controller;

    @Before
    public void setUp() {
        Host.installProviders();
        // Every test starts from an emptied preference file with flag set to 1; the home test
        // lowers it to 0 to take the registering path and then expects 2.
        prefs().edit().clear().putInt("flag", 1).commit();
    }

    private static SharedPreferences prefs() {
        // The same preference file the screen writes, so the home test can read the flag back.
        return Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
    }

    /** A date in the first week of 2024 (Monday the 1st) at noon. */
    private static long day(int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Milliseconds are not cleared, so the value moves by under a second between runs; only
        // the day matters to the statistics checked.
        calendar.set(2024, Calendar.JANUARY, dayOfMonth, 12, 0, 0);
        return calendar.getTimeInMillis();
    }

    /** Opens the details as the call history opens them and waits for the statistics. */
    private RecentCallDetailsActivity open(String number) {
        Intent intent = new Intent(Host.app(), RecentCallDetailsActivity.class).putExtra("name", "Ravi").putExtra("number", number);
        // setup runs create, start and resume, but the statistics are filled after it returns, so
        // reading the views at once could find them empty.
        controller = Robolectric.buildActivity(RecentCallDetailsActivity.class, intent).setup();
        RecentCallDetailsActivity activity = controller.get();
        Host.waitFor(() -> text(activity, R.id.youMissedTxtcount).length() > 0);
        return activity;
    }

    private static String text(RecentCallDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String bar(RecentCallDetailsActivity activity, int id) {
        ProgressBar bar = activity.findViewById(id);
        // Progress and secondary progress joined, such as 50/25, so one assertion checks both.
        return bar.getProgress() + "/" + bar.getSecondaryProgress();
    }

    @Test
    public void detailsOfANumberWithThreeCallsShowCountsAndTotal() {
        Host.addCall(NUMBER, CallLog.Calls.INCOMING_TYPE, day(1), 100);
        Host.addCall(NUMBER, CallLog.Calls.OUTGOING_TYPE, day(2), 200);
        Host.addCall(NUMBER, CallLog.Calls.MISSED_TYPE, day(3), 0);
        // This other number's 900-second call must be left out: 100 + 200 + 0 = 300 s is 5 mins 0
        // secs.
        Host.addCall("9123456789", CallLog.Calls.OUTGOING_TYPE, day(3), 900);
        RecentCallDetailsActivity activity = open(NUMBER);
        // Advancing the main looper three seconds lets delayed work, including the ad fallbacks,
        // run before the ad container is checked for being empty.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the ads fail and their fallbacks run
        assertEquals("0 hrs 5 mins \n0 secs", text(activity, R.id.totalTimeWeSpent));
        assertEquals("Ravi (1 Calls )", text(activity, R.id.individualincomingCallCount));
        assertEquals("You (1 Calls )", text(activity, R.id.IndiviualoutGoingCallCount));
        assertEquals("1 Calls", text(activity, R.id.youMissedTxtcount));
        // One list row per call of this number: three, not four.
        assertEquals(3, activity.callLogByNumberList.getAdapter().getCount());
        assertEquals(0, activity.contactDetailsGoogleAds.getChildCount());
    }

    /** Shares of all calls, the average over all calls, unanswered outgoing calls, weekday bars, no calls at all. */
    @Test
    public void statisticsFollowTheirRules() {
        // Monday gets two outgoing calls, one of 125 s and one of 0 s; Wednesday gets an incoming
        // 60 s call and a missed call.
        Host.addCall(NUMBER, CallLog.Calls.OUTGOING_TYPE, day(1), 125);
        Host.addCall(NUMBER, CallLog.Calls.OUTGOING_TYPE, day(1), 0);
        Host.addCall(NUMBER, CallLog.Calls.INCOMING_TYPE, day(3), 60);
        Host.addCall(NUMBER, CallLog.Calls.MISSED_TYPE, day(3), 0);
        RecentCallDetailsActivity activity = open(NUMBER);
        // Total 125 + 0 + 60 + 0 = 185 s is 3 mins 5 secs; the average divides by all four calls,
        // 185 / 4 = 46.25, shown as 46 secs.
        assertEquals("0 hrs 3 mins \n5 secs", text(activity, R.id.totalTimeWeSpent));
        assertEquals("0 hrs 0 mins \n46 secs", text(activity, R.id.avergeWeSpentTime));
        // Shares are taken of all four calls: one incoming call is 25% and two outgoing calls are
        // 50%.
        assertEquals("25%", text(activity, R.id.IndividualincomingPercentage));
        assertEquals("50%", text(activity, R.id.IndividualOutGoingPercentage));
        // The 0-second outgoing call counts as the one the friend did not answer.
        assertEquals("1 Calls", text(activity, R.id.yourFriendTxtcount));
        // Progress carries the outgoing share and secondary progress the incoming share.
        assertEquals("50/25", bar(activity, R.id.Individualprogressbar1));
        // Per weekday, progress is that day's outgoing calls over all calls and secondary is all
        // of that day's calls over all calls: Monday 2/4 and 2/4, Wednesday 0/4 and 2/4, Tuesday
        // none.
        assertEquals("50/50", bar(activity, R.id.monBar));
        assertEquals("0/0", bar(activity, R.id.tuesBar));
        assertEquals("0/50", bar(activity, R.id.wedBar));

        // With no calls, the average loses its seconds line, the number takes the place of the
        // name, and the shares stay at 0%.
        RecentCallDetailsActivity none = open("9000000000");
        assertEquals("0 hrs 0 mins", text(none, R.id.avergeWeSpentTime));
        assertEquals("9000000000 ( 0 Calls )", text(none, R.id.individualincomingCallCount));
        assertEquals("0%", text(none, R.id.IndividualOutGoingPercentage));
        assertEquals("0 Calls", text(none, R.id.yourFriendTxtcount));
    }

    @Test
    public void actionsHandTheNumberOnAndAnAddedContactNamesIt() {
        RecentCallDetailsActivity activity = open(NUMBER);
        activity.findViewById(R.id.addToContact).performClick();
        // Add to contact starts a screen with the number in the phone extra.
        assertEquals(NUMBER, shadowOf(activity).getNextStartedActivity().getStringExtra("phone"));
        Host.addContact("Ravi Kumar", NUMBER);
        // Replays stop and restart on the same screen, so it shows the name of the contact added
        // meanwhile.
        controller.pause().stop().restart().start().resume();
        assertEquals("Ravi Kumar", text(activity, R.id.UserNameProfile));
        activity.findViewById(R.id.profileCall).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        // The profile call button dials directly, with ACTION_CALL and a tel: URI.
        assertEquals(Intent.ACTION_CALL + " tel:" + NUMBER, call.getAction() + " " + call.getData());
        activity.findViewById(R.id.profileSms).performClick();
        assertEquals(Uri.parse("sms:" + NUMBER), shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.mCallDetailActivity).performClick();
        Intent log = shadowOf(activity).getNextStartedActivity();
        // The log button opens IndividualLogDetails with the number as mobileNumber.
        assertEquals(IndividualLogDetails.class.getName() + " " + NUMBER, log.getComponent().getClassName() + " " + log.getStringExtra("mobileNumber"));

        // A long press on the number opens a dialog whose copy item puts the number on the
        // clipboard and closes the dialog.
        activity.findViewById(R.id.UserMobileNumberProfile).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cpy_numberText).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(NUMBER, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
    }

    /** The bottom call button closes the screen and dials through the application, even a code such as a balance check. */
    @Test
    public void bottomCallLeavesAndDialsEvenACodeEndingInHash() {
        RecentCallDetailsActivity activity = open("*123#");
        activity.findViewById(R.id.bottomCall).performClick();
        assertTrue(activity.isFinishing());
        // The call is started from the application context, so it is read from the application's
        // shadow, not the activity's; # is escaped as %23, since an unescaped # would begin a URI
        // fragment.
        assertEquals(Uri.parse("tel:*123%23"), shadowOf(Host.app()).getNextStartedActivity().getData());
    }

    /** With the policy a phone applies to apps that target SDK 24 or more: no file:// address leaves the app. */
    @Test
    public void shareSendsAPictureOfTheStatistics() throws Exception {
        // Turns on the platform's file URI policy through reflection; the finally block turns it
        // off again so later tests run without it.
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        try {
            Host.addCall(NUMBER, CallLog.Calls.OUTGOING_TYPE, day(1), 125);
            RecentCallDetailsActivity activity = open(NUMBER);
            activity.findViewById(R.id.shareStatistics).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            // The chooser wraps the actual share intent in EXTRA_INTENT.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_CHOOSER + " image/*", chooser.getAction() + " " + share.getType());
            try (Cursor picture = activity.getContentResolver().query(share.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null)) {
                // The picture is opened through the content resolver and must report a size above
                // zero, so an image was written and served by a provider.
                assertTrue(picture.moveToFirst() && picture.getLong(picture.getColumnIndex(OpenableColumns.SIZE)) > 0);
            }
        } finally {
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
        }
    }

    @Test
    public void homeRegistersAGuestWhenNotRegistered() {
        Host.server();
        // Flag 0 makes the home click take the registering path.
        prefs().edit().putInt("flag", 0).commit();
        RecentCallDetailsActivity activity = open(NUMBER);
        activity.findViewById(R.id.detailHome).performClick();
        // The click raises the flag to 2 and opens DialerHomeActivity.
        assertEquals(2, prefs().getInt("flag", 0));
        assertEquals(DialerHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The test ends only after an entry appears under the test skip log tag, so the work the
        // click started has reached that point.
        Host.waitFor(() -> !ShadowLog.getLogsForTag("test skip").isEmpty());
    }
}
