/*
 * Fallback posted by HistoryNameLookup when posting HistoryCachedName throws: the phone number
 * fills the name line and the number line is hidden.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.view.View;

class HistoryCachedNamePostFailed implements Runnable {

    HistoryCachedNamePostFailed(HistoryNameLookup parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Same stale-row guard as the other posted steps.
        if (!parent.owner.showsEntry(parent.holder, parent.position, parent.history)) {
            return;
        }

        parent.holder.tvNameMain.setText(parent.owner.dialerhistory.get(parent.position).getPhone());
        parent.holder.tvNumberMain.setVisibility(View.GONE);
    }

    final HistoryNameLookup parent;
}
