/*
 * Exercises the contest screens against the test server. Setup registers a fresh user and stores
 * the token. openFromHome builds the home screen, waits until it has stored the contest texts,
 * clicks the drawer banner, and builds ContestActivity from the started intent once its campaign
 * list holds two rows. The tests read the contest and campaign names, open the rules and previous
 * winners, follow a campaign through the install popup to its store page and install report, and
 * check that an installed package is marked and ignores taps.
 */
package rallator.talktime.balance.phone.dialer.contest.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.support.Host;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContestActivityTest {

    private StandInServer server;
    /**
     * The app's preference file. setUp clears it so a contestname left by an earlier test cannot
     * satisfy the wait in openFromHome.
     */
    private SharedPreferences chsp;
    private String token;

    @Before
    public void setUp() {
        server = Host.server();
        Host.installProviders();
        chsp = Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        // A new user per test. Its token, with flag 1, is what marks the app as registered.
        token = server.addUser("9876533333", "contest@example.com");
        chsp.edit().clear().putInt("flag", 1).putString("auth_token_sh", token).commit();
    }

    /** The home screen stores the contest texts; its drawer banner opens the contest screen. */
    private ContestActivity openFromHome() {
        DialerHomeActivity home = Robolectric.buildActivity(DialerHomeActivity.class).setup().get();
        // Waiting for contestname ensures the server's contest texts are stored before the banner
        // is clicked.
        Host.waitFor(() -> chsp.contains("contestname"));
        home.findViewById(R.id.contestBanner).performClick();
        // The click only records a start request, so the contest screen is built from that intent.
        ContestActivity contest = Robolectric.buildActivity(ContestActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = contest.findViewById(R.id.campaighlist);
        // The server hands out two campaigns here, and the list fills asynchronously.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Lets the RecyclerView lay out its rows so findViewByPosition can return them.
        Host.idle();
        return contest;
    }

    private static View row(ContestActivity contest, int position) {
        // findViewByPosition returns null for positions that are not laid out; callers only use 0
        // and 1, which are laid out after the idle.
        return ((RecyclerView) contest.findViewById(R.id.campaighlist)).getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void contestScreenListsTheServersCampaignsWithTheContestsName() {
        ContestActivity contest = openFromHome();

        assertEquals("Install and Win", text(contest.getWindow().getDecorView(), R.id.contestName));
        assertEquals("Notes", text(row(contest, 0), R.id.campaignName));
        assertEquals("Weather", text(row(contest, 1), R.id.campaignName));
    }

    @Test
    public void previousWinnersAndRulesShowWhatTheServerSent() {
        // Added before the screen opens so the fetch includes this winner.
        server.addWinner("Asha", "98765xxxxx", 100);
        ContestActivity contest = openFromHome();

        contest.findViewById(R.id.contestRules).performClick();
        ContestRulesActivity rules = Robolectric.buildActivity(ContestRulesActivity.class, shadowOf(contest).getNextStartedActivity()).setup().get();
        assertEquals("One entry per app. Winners are drawn every day and paid into the wallet.",
                text(rules.getWindow().getDecorView(), R.id.contestRulesText));

        contest.findViewById(R.id.contestpreviousWinnerList).performClick();
        PreviousWinnersActivity winners = Robolectric.buildActivity(PreviousWinnersActivity.class, shadowOf(contest).getNextStartedActivity()).setup().get();
        ListView list = winners.findViewById(R.id.previousWinnerList);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The added winner is expected as the last row, whose text starts with the name, two
        // spaces, then the masked number.
        assertTrue(list.getAdapter().getItem(list.getAdapter().getCount() - 1).toString().startsWith("Asha  98765xxxxx"));
    }

    @Test
    public void continueOnACampaignOpensItsStorePageAndReportsItsClickId() {
        ContestActivity contest = openFromHome();
        // Counted before the tap so the new record sits at index reported.
        int reported = server.records("install").size();

        row(contest, 0).performClick();
        Intent confirm = shadowOf(contest).getNextStartedActivity();
        // The tap stores the campaign's package before the popup opens; the package receiver later
        // compares installs against this key.
        assertEquals("com.example.notes", chsp.getString("confirminstallpackage", null));
        Appsinstallconfirmationpop popup = Robolectric.buildActivity(Appsinstallconfirmationpop.class, confirm).setup().get();
        popup.findViewById(R.id.appinstallcontinue).performClick();

        // Continue opens the store through a market: URI for that package.
        assertEquals("market://details?id=com.example.notes", shadowOf(popup).getNextStartedActivity().getDataString());
        Host.waitFor(() -> server.records("install").size() == reported + 1);
        Map<String, Object> install = server.records("install").get(reported);
        // Shows the first campaign's click id; flagId "2" marks this continue report, while the
        // install broadcast reports "0".
        assertEquals("1", install.get("clickId"));
        assertEquals("2", install.get("flagId"));
    }

    @Test
    public void anInstalledCampaignIsMarkedAndATapOnItDoesNothing() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.weather";
        // Installing the package before the screen opens makes the second campaign read as
        // installed.
        shadowOf(Host.app().getPackageManager()).installPackage(info);
        ContestActivity contest = openFromHome();

        assertEquals("Install", text(row(contest, 0), R.id.campaignInstall));
        assertEquals("Installed", text(row(contest, 1), R.id.campaignInstall));
        row(contest, 1).performClick();
        // No start request at all, so neither the popup nor the store page opened.
        assertNull(shadowOf(contest).getNextStartedActivity());
    }
}
