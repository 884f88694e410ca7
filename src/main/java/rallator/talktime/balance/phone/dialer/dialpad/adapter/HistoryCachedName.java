/*
 * UI-thread step posted by HistoryNameLookup when the entry needs no contact lookup: it fills the
 * name and number lines from the list entry.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.view.View;

class HistoryCachedName implements Runnable {

    HistoryCachedName(HistoryNameLookup parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Skip when the holder no longer shows the captured entry at this position, so a recycled
        // row does not get another entry's text.
        if (!parent.owner.showsEntry(parent.holder, parent.position, parent.history)) {
            return;
        }
        try {
            // A cached name is shown above the number, which is made visible again because the
            // holder may have hidden it before.
            if (parent.owner.dialerhistory.get(parent.position).getName() != null) {
                parent.holder.tvNameMain.setText(parent.owner.dialerhistory.get(parent.position).getName());
                parent.holder.tvNumberMain.setText(parent.owner.dialerhistory.get(parent.position).getPhone());
                parent.holder.tvNumberMain.setVisibility(View.VISIBLE);
            } else {
                // no name known: show the number in the name line only
                parent.holder.tvNameMain.setText(parent.owner.dialerhistory.get(parent.position).getPhone());
                parent.holder.tvNumberMain.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    final HistoryNameLookup parent;
}
