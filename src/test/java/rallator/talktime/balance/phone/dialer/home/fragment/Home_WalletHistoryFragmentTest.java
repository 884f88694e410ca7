package rallator.talktime.balance.phone.dialer.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.home.activity.Registration_Activity;
import rallator.talktime.balance.phone.dialer.home.activity.WalletCommon_Activity;
import rallator.talktime.balance.phone.dialer.support.Host;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet tab lists what the server holds for the stored token; an unknown token sends the user back to registration. */
@RunWith(RobolectricTestRunner.class)
public class Home_WalletHistoryFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    private static void storeToken(String token) {
        Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE).edit()
                .putString("auth_token_sh", token).putString("flag", "1").commit();
    }

    @Test
    public void listsTheWalletOfTheStoredTokenNewestFirst() {
        String token = server.addUser("9876543210", "wallet@example.in");
        server.credit(token, 250, StandInServer.EARNING_CALL_REFUND);
        server.credit(token, 1000, 2);
        storeToken(token);

        WalletCommon_Activity activity = Robolectric.buildActivity(WalletCommon_Activity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.walletList_RV);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // two entries, newest first, with the blank ad slot the fragment puts at index 1
        assertEquals("\u20b9 10.00", amountAt(list, 0));
        assertNull(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.historyAmount));
        assertEquals("\u20b9 2.50", amountAt(list, 2));
        assertEquals(View.GONE, activity.findViewById(R.id.NoRecords).getVisibility());
    }

    @Test
    public void tabsWhoseViewsAreMadeAgainListEachRecordOnce() {
        String token = server.addUser("9876500001", "again@example.in");
        server.credit(token, 250, StandInServer.EARNING_CALL_REFUND);
        server.recharge(token, 100, 1);
        storeToken(token);

        FragmentManager fragments = Robolectric.buildActivity(WalletCommon_Activity.class).setup().get().getSupportFragmentManager();
        List<Fragment> tabs = new ArrayList<>(fragments.getFragments());
        Home_WalletHistoryFragment wallet = (Home_WalletHistoryFragment) tabs.get(0);
        Home_RechargeHistoryFragment recharge = (Home_RechargeHistoryFragment) tabs.get(1);
        // one record each, with the blank slot at index 1
        Host.waitFor(() -> wallet.arrayList.size() == 2 && recharge.arrayList.size() == 2);
        // as a pager does with a tab it leaves and comes back to
        fragments.beginTransaction().detach(wallet).detach(recharge).commitNow();
        fragments.beginTransaction().attach(wallet).attach(recharge).commitNow();
        Host.waitFor(() -> !wallet.pd.isShowing() && !recharge.pd.isShowing());

        assertEquals(2, wallet.arrayList.size());
        assertEquals(2, recharge.arrayList.size());
    }

    private static String amountAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.historyAmount)).getText().toString();
    }

    @Test
    public void unknownTokenClearsThePreferencesAndOpensRegistration() {
        storeToken("0123456789abcdef0123456789abcdef");

        WalletCommon_Activity activity = Robolectric.buildActivity(WalletCommon_Activity.class).setup().get();
        List<String> started = new ArrayList<>();
        // both tabs (wallet and recharge history) ask the server and hear error 2
        Host.waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                started.add(next.getComponent().getClassName());
            }
            return started.size() == 2;
        });

        assertEquals(Arrays.asList(Registration_Activity.class.getName(), Registration_Activity.class.getName()), started);
        assertTrue(Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
