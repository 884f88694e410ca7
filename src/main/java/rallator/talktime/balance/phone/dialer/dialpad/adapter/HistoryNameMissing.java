/*
 * Posted when no contact name was found and the entry was marked as having none: the number fills
 * the name line and the number line is hidden, if the row still shows that entry.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.view.View;

class HistoryNameMissing implements Runnable {

    HistoryNameMissing(HistoryNameLookup parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!parent.owner.showsEntry(parent.holder, parent.position, parent.history)) {
            return;
        }

        parent.holder.tvNameMain.setText(parent.owner.dialerhistory.get(parent.position).getPhone());
        parent.holder.tvNumberMain.setVisibility(View.GONE);
    }

    final HistoryNameLookup parent;
}
