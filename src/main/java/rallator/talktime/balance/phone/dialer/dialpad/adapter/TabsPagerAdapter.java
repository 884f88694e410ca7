/*
 * Supplies one new fragment for each tab position: favourites at 0, call history at 1 and contacts
 * at 2. The tab count comes from the constructor and is not checked against these cases.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextWatcher;

import rallator.talktime.balance.phone.dialer.dialpad.fragment.CallHistoryFragment;
import rallator.talktime.balance.phone.dialer.dialpad.fragment.FavouriteContactFragment;
import rallator.talktime.balance.phone.dialer.dialpad.fragment.MyContactsFragment;

public class TabsPagerAdapter extends FragmentStatePagerAdapter
{
  int TabCount;

  public TabsPagerAdapter(FragmentManager fm, int TabCount) {
    super(fm);
    this.TabCount = TabCount;
  }

  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        return new FavouriteContactFragment();
      case 1:
        return new CallHistoryFragment();
      case 2:
        return new MyContactsFragment();
    }
    // Any position outside 0 to 2 also gets a call history fragment, so a tab count above three
    // repeats that tab.
    return new CallHistoryFragment();
  }

  public int getCount()
  {
    // The constructor's count is returned unchanged, so the caller decides how many tabs exist.
    return this.TabCount;
  }

  public void setListener(TextWatcher textWatcher) {
  }
}
