/*
 * Posted when parsing a freshly found photo string or posting HistoryPhotoFound throws; shows the
 * default user picture if the row still shows the captured entry.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import rallator.talktime.balance.phone.dialer.R;

class HistoryPhotoFailed implements Runnable {

    HistoryPhotoFailed(HistoryPhotoLookup parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!parent.owner.showsEntry(parent.holder, parent.position, parent.history)) {
            return;
        }

        parent.holder.callLogUserPic.setImageResource(R.drawable.user_default);
    }

    final HistoryPhotoLookup parent;
}
