package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.net.Uri;

class MyRecyclerHistoryAdapter$2$4 implements Runnable {

    MyRecyclerHistoryAdapter$2$4(MyRecyclerHistoryAdapter$2 parent, Uri uri) {
        this.parent = parent;
        this.uri = uri;
    }

    /**
     * Shows the photo cached on the entry; the URI was parsed before posting.
     */
    @Override
    public void run() {
        if (!parent.owner.showsEntry(parent.holder, parent.position, parent.history)) {
            return;
        }

        parent.holder.callLogUserPic.setImageURI(uri);
    }

    final Uri uri;
    final MyRecyclerHistoryAdapter$2 parent;
}
