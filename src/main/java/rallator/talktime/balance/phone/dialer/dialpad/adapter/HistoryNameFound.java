package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.view.View;

/**
 * Posted by HistoryNameLookup after a contact name was found for the number; shows that name with
 * the number beneath it while the row still shows the captured entry.
 */
class HistoryNameFound implements Runnable {

    HistoryNameFound(HistoryNameLookup parent, String contactName) {
        this.parent = parent;
        this.contactName = contactName;
    }

    @Override
    public void run() {
        if (!parent.owner.showsEntry(parent.holder, parent.position, parent.history)) {
            return;
        }

        // Uses contactName passed in rather than the list entry, because the lookup stores it on
        // the entry only after posting this step.
        parent.holder.tvNameMain.setText(contactName);
        parent.holder.tvNumberMain.setText(parent.owner.dialerhistory.get(parent.position).getPhone());
        parent.holder.tvNumberMain.setVisibility(View.VISIBLE);
    }
    final String contactName;
    final HistoryNameLookup parent;
}
