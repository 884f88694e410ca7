/*
 * Posted after the photo lookup found nothing and marked the entry as having no picture; shows
 * R.drawable.user_default while the row still shows the captured entry, so a recycled picture is
 * not left behind.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import rallator.talktime.balance.phone.dialer.R;

class HistoryPhotoMissing implements Runnable {

    HistoryPhotoMissing(HistoryPhotoLookup parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!parent.owner.showsEntry(parent.holder, parent.position, parent.history)) {
            return;
        }
        try {
            parent.holder.callLogUserPic.setImageResource(R.drawable.user_default);
        } catch (Exception e) {
            throw e;
        }
    }

    final HistoryPhotoLookup parent;
}
