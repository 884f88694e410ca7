/*
 * Posted with the Uri of a newly found contact photo; sets it on the row picture only while the
 * row still shows the entry captured by the lookup.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.net.Uri;

class HistoryPhotoFound implements Runnable {

    HistoryPhotoFound(HistoryPhotoLookup parent, Uri uri) {
        this.parent = parent;
        this.uri = uri;
    }

    @Override
    public void run() {
        if (!parent.owner.showsEntry(parent.holder, parent.position, parent.history)) {
            return;
        }

        parent.holder.callLogUserPic.setImageURI(uri);
    }

    final Uri uri;
    final HistoryPhotoLookup parent;
}
