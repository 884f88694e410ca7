package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.view.View;

/**
 * Long press opens the owner's bottom sheet for the position in the view's tag and returns true,
 * so the press is consumed and no click follows.
 */
class HistoryRowLongClick implements android.view.View.OnLongClickListener {

    HistoryRowLongClick(MyRecyclerHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        int i = ((Integer)view.getTag()).intValue();
        owner.openBottomSheet(i);
        return true;
    }

    final MyRecyclerHistoryAdapter owner;
}
