package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.net.Uri;
import android.text.TextUtils;

import rallator.talktime.balance.phone.dialer.dialpad.parcelable.HistoryController;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

/**
 * Binds the caller picture of a history row in the same way as the name lookup. View changes go
 * through the activity's UI thread, and the data lookups happen here, on the entry taken when the
 * row was bound.
 */
class HistoryPhotoLookup implements Runnable {

    HistoryPhotoLookup(MyRecyclerHistoryAdapter owner, int position, MyRecyclerHistoryAdapter.ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.history = owner.dialerhistory.get(position);
    }

    @Override
    public void run() {
        // look the contact photo up once and cache it on the history entry
        if (owner.dialerhistory.size() > 0
                && TextUtils.isEmpty(history.getPhoto())
                && history.isContactPictureAvailable()) {
            String contactPhoto = Utilities_dialer.getContactPhoto(owner.context, history.getPhone());
            if (!TextUtils.isEmpty(contactPhoto)) {
                try {
                    // The photo is cached only if parsing and posting succeed, so a failure lets
                    // the next bind try the lookup again.
                    Uri uri = Uri.parse(contactPhoto);
                    owner.activity.runOnUiThread(new HistoryPhotoFound(this, uri));
                    history.setPhoto(contactPhoto);
                } catch (Exception e) {
                    try {
                        owner.activity.runOnUiThread(new HistoryPhotoFailed(this));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
                return;
            }
            // Recording the miss stops later binds from looking the photo up again.
            try {
                history.setContactPictureAvailable(false);
                owner.activity.runOnUiThread(new HistoryPhotoMissing(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Reached with an empty list, a cached photo, or an earlier miss. A null cached photo
        // makes Uri.parse throw, which falls through to the default picture.
        try {
            Uri uri = Uri.parse(history.getPhoto());
            owner.activity.runOnUiThread(new HistoryCachedPhoto(this, uri));
        } catch (Exception e) {
            try {
                owner.activity.runOnUiThread(new HistoryCachedPhotoFailed(this));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    final int position;
    final HistoryController history;
    final MyRecyclerHistoryAdapter.ViewHolder holder;
    final MyRecyclerHistoryAdapter owner;
}
