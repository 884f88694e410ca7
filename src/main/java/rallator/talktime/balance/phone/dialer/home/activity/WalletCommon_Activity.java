/*
 * Builds the wallet screen as a two-page ViewPager linked to a TabLayout. The adapter makes a
 * Home_WalletHistoryFragment for page 0 and a Home_RechargeHistoryFragment otherwise. The tab
 * strip takes its labels from the adapter's page titles.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.home.fragment.Home_RechargeHistoryFragment;
import rallator.talktime.balance.phone.dialer.home.fragment.Home_WalletHistoryFragment;

/**
 * The drawer's wallet screen: two tabs, the wallet history and the recharge history, each a
 * fragment that loads its list from the server.
 */
public class WalletCommon_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletcommon_activity);
        ViewPager walletPager = (ViewPager) findViewById(R.id.walletPager);
        walletPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when the manager holds no fragment for the
                // position yet, so each page's fragment is normally created once.
                return position == 0 ? new Home_WalletHistoryFragment() : new Home_RechargeHistoryFragment();
            }

            @Override
            public int getCount() {
                // Fixed at two so positions stay 0 and 1, matching the two-way choices in getItem
                // and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // These titles become the tab labels because setupWithViewPager runs after the
                // adapter is set.
                return position == 0 ? "Wallet" : "Recharge";
            }
        });
        ((TabLayout) findViewById(R.id.walletTabs)).setupWithViewPager(walletPager);
    }
}
