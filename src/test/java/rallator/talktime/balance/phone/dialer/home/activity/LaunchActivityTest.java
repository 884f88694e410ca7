/*
 * Runs the app's start-up from its launcher entry. A new user passes through the tutorial and
 * splash to registration, and a registered user goes straight home. An offline start shows a toast
 * and opens nothing, and the auto-start prompt leads on to the tutorial. Each step builds the next
 * activity from the intent the previous one started, read off the application's queue of started
 * activities.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.balancelookup.services.KeepSmartAppLive;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** Starts what the manifest's launcher names, as the phone's home screen does. */
    private static void launch() {
        // The launch intent comes from the manifest, so the assertion after it also checks that
        // LaunchActivity is the declared launcher.
        Intent intent = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
    }

    /** Waits for the app to ask for its next screen. */
    private static Intent nextScreen() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity pops the queue and returns null when it is empty. The one-element
        // array lets the lambda pass the popped intent back out, because a lambda cannot assign a
        // local variable.
        Host.waitFor(() -> (next[0] = shadowOf(Host.app()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void newUserGoesThroughTutorialAndSplashToRegistration() {
        launch();
        Intent tutorial = nextScreen();
        assertEquals(Tutorial_Activity.class.getName(), tutorial.getComponent().getClassName());
        JobScheduler jobs = (JobScheduler) Host.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Start-up must have scheduled a job for KeepSmartAppLive. get(0) throws if no job is
        // pending.
        JobInfo job = jobs.getAllPendingJobs().get(0);
        assertEquals(KeepSmartAppLive.class.getName(), job.getService().getClassName());

        org.robolectric.android.controller.ActivityController<Tutorial_Activity> controller =
                Robolectric.buildActivity(Tutorial_Activity.class, tutorial).setup();
        Tutorial_Activity activity = controller.get();
        // Setting up the tutorial at once starts the system screen for the overlay permission.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(Host.app()).getNextStartedActivity().getAction());
        // back from the overlay settings without granting it: the tutorial stays
        controller.pause().resume();
        // Resuming without the permission must start nothing. A null here means the tutorial did
        // not move on.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        // The loop starts at page 1, so it makes layouts.length - 1 clicks, which takes the pager
        // from page 0 to its last page. For example, 3 layouts need 2 clicks to reach index 2.
        for (int page = 1; page < activity.layouts.length; page++) {
            activity.btnNext.performClick();
        }
        assertEquals(activity.layouts.length - 1, activity.viewPager.getCurrentItem());
        activity.btnStart.performClick();
        Intent splash = nextScreen();
        assertEquals(Splash_Activity.class.getName(), splash.getComponent().getClassName());

        Robolectric.buildActivity(Splash_Activity.class, splash).setup();
        assertEquals(Registration_Activity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void registeredUserGoesHome() {
        // The server issues a token for a new user. Storing that token with flag 1 is what this
        // test sets up as a registered user, and launch then goes directly to DialerHomeActivity.
        String token = Host.server().addUser("9812345678", "reg@example.com");
        Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE).edit()
                .putInt("flag", 1).putString("auth_token_sh", token).commit();
        launch();
        assertEquals(DialerHomeActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void offlineSaysNoInternetAndGoesNowhere() {
        ConnectivityManager connectivity = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the app.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        // Runs pending work so the toast exists before its text is read.
        Host.idle();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    /**
     * The hidden strings come out empty: the auto-start prompt starts, and its tap and the return
     * from the maker's settings lead on to the tutorial.
     */
    @Test
    public void autoStartPromptRunsWithHiddenStringsEmpty() {
        org.robolectric.android.controller.ActivityController<AutoStartActivity> controller =
                Robolectric.buildActivity(AutoStartActivity.class).setup();
        Activity activity = controller.get();
        activity.findViewById(R.id.autoStart).performClick();
        controller.pause().resume();
        assertEquals(Tutorial_Activity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
