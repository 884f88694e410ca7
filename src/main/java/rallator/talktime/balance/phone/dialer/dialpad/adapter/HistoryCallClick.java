package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

/**
 * Call button listener: dials the number of the entry whose position is stored in the tapped
 * view's tag.
 */
class HistoryCallClick implements android.view.View.OnClickListener {

    HistoryCallClick(MyRecyclerHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Set before the call is attempted, so it stays set even when the tag or list read below
        // fails.
        Constants.isappCloseFromCard = true;
        try {

            // The tag must hold the row's adapter position as an Integer; a missing tag or stale
            // index throws and is only printed.
            int i = ((Integer)view.getTag()).intValue();
            Utilities_dialer.callNumberNoZero(owner.context, owner.dialerhistory.get(i).getPhone());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final MyRecyclerHistoryAdapter owner;
}
