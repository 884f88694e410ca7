/*
 * Posted by HistoryPhotoLookup when parsing or posting the cached photo fails; resets the row
 * picture to R.drawable.user_default, but only while the holder still shows the captured entry.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import rallator.talktime.balance.phone.dialer.R;

class HistoryCachedPhotoFailed implements Runnable {

    HistoryCachedPhotoFailed(HistoryPhotoLookup parent) {
        try {
            this.parent = parent;
        } catch (Exception e) {
            throw e;
        }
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
