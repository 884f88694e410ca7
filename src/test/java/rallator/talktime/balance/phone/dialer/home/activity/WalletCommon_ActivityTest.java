package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.ERROR_Controller;
import rallator.talktime.balance.phone.dialer.support.Host;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletCommon_ActivityTest {

    private StandInServer server;
    private SharedPreferences chsp;

    @Before
    public void setUp() {
        server = Host.server();
        chsp = Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        chsp.edit().clear().putInt("flag", 1).commit();
    }

    private WalletCommon_Activity open() {
        return Robolectric.buildActivity(WalletCommon_Activity.class).setup().get();
    }

    private static String amount(RecyclerView list, int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.historyAmount)).getText().toString();
    }

    @Test
    public void drawersWalletListsTheCreditsTheServerHoldsAndTheRechargeTabShowsNoRecords() {
        String token = server.addUser("9876543210", "wallet@example.com");
        server.credit(token, 1500, StandInServer.EARNING_CALL_REFUND);
        server.credit(token, 250, StandInServer.EARNING_CALL_REFUND);
        chsp.edit().putString("auth_token_sh", token).commit();
        Host.installProviders();
        DialerHomeActivity home = Robolectric.buildActivity(DialerHomeActivity.class).setup().get();

        home.findViewById(R.id.WalletMenu).performClick();
        WalletCommon_Activity activity = Robolectric.buildActivity(WalletCommon_Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView wallet = activity.findViewById(R.id.walletList_RV);
        Host.waitFor(() -> wallet.getAdapter().getItemCount() == 3);
        Host.idle();

        // newest first, with the blank slot the fragment puts at index 1
        assertEquals("\u20b9 2.50", amount(wallet, 0));
        assertEquals("\u20b9 15.00", amount(wallet, 2));
        assertEquals(View.GONE, activity.findViewById(R.id.NoRecords).getVisibility());
        // no recharges yet: the recharge tab hides its list
        View recharges = activity.findViewById(R.id.RechargeList_RV);
        Host.waitFor(() -> recharges.getVisibility() == View.GONE);
    }

    @Test
    public void rechargeTabListsTheUsersRecharges() {
        String token = server.addUser("9876500001", "recharge@example.com");
        server.credit(token, 5000, 2);
        server.recharge(token, 1000, 1);
        server.recharge(token, 2000, 1);
        chsp.edit().putString("auth_token_sh", token).commit();

        WalletCommon_Activity activity = open();
        RecyclerView recharges = activity.findViewById(R.id.RechargeList_RV);
        Host.waitFor(() -> recharges.getAdapter().getItemCount() == 3);
        Host.idle();

        assertEquals("\u20b9 20.00", amount(recharges, 0));
        assertEquals("\u20b9 10.00", amount(recharges, 2));
    }

    @Test
    public void anUnknownTokenClearsThePreferencesAndOpensRegistration() {
        chsp.edit().putString("auth_token_sh", "revoked").putString("email_sh", "old@example.com").commit();

        WalletCommon_Activity activity = open();

        Host.waitFor(() -> !chsp.contains("auth_token_sh"));
        assertFalse(chsp.contains("email_sh"));
        assertEquals(Registration_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedRequestIsLoggedInTheErrorTable() {
        chsp.edit().putString("auth_token_sh", "any").commit();
        Constants.port_url = "http://127.0.0.1:1";

        open();

        ERROR_Controller errors = new ERROR_Controller(Host.app()).open();
        Host.waitFor(() -> errors.readData().getCount() > 0);
    }
}
