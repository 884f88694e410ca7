/*
 * Fallback posted by HistoryNameLookup when posting HistoryNameFound throws; setName was skipped
 * in that case, so the row shows the phone number as its name and hides the number line.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.view.View;

class HistoryNamePostFailed implements Runnable {

    HistoryNamePostFailed(HistoryNameLookup parent) {
        try {
            this.parent = parent;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void run() {
        // Guard against a recycled holder that now shows a different entry or position.
        if (!parent.owner.showsEntry(parent.holder, parent.position, parent.history)) {
            return;
        }
        try {
            try {
                parent.holder.tvNameMain.setText(parent.owner.dialerhistory.get(parent.position).getPhone());
            } catch (Exception e) {
                throw e;
            }
            parent.holder.tvNumberMain.setVisibility(View.GONE);
        } catch (Exception e) {
            throw e;
        }
    }

    final HistoryNameLookup parent;
}
