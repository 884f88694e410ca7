package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.fragment.CallHistoryFragment;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

 class RecentCallAddContactClick implements View.OnClickListener {
    final RecentCallDetailsActivity activity;

    RecentCallAddContactClick(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Utilities_dialer.addNumberToContact(this.activity, this.activity.mobileNumber);
        // Sets the reload markers on this screen and on CallHistoryFragment so both can refresh
        // after a contact is added.
        this.activity.reloadDetail = "1";
        CallHistoryFragment.loadlogAgain = 1;
    }
}
