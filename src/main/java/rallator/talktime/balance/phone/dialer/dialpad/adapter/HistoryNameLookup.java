package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.text.TextUtils;

import rallator.talktime.balance.phone.dialer.dialpad.parcelable.HistoryController;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

/**
 * Binds the name and number lines of a history row. The entry is taken when the row is bound, and
 * the lookup reads and caches on it. Every view change is posted to the activity's UI thread, and
 * each posted runnable, while the row still shows this entry, reads dialerhistory at its index.
 */
class HistoryNameLookup implements Runnable {

    HistoryNameLookup(MyRecyclerHistoryAdapter owner, int position, MyRecyclerHistoryAdapter.ViewHolder holder) {
        try {
            this.owner = owner;
        } catch (Exception e) {
            throw e;
        }
        try {
            this.position = position;
            this.holder = holder;
            this.history = owner.dialerhistory.get(position);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void run() {
        // look the contact name up once and cache it on the history entry
        if (owner.dialerhistory.size() > 0
                && TextUtils.isEmpty(history.getName())
                && history.isContactNameAvailable()) {
            String contactName = Utilities_dialer.getContactName(owner.context, history.getPhone());
            if (!TextUtils.isEmpty(contactName)) {
                try {
                    // The name is cached only after the post succeeds, so a failure lets the next
                    // bind retry the lookup.
                    owner.activity.runOnUiThread(new HistoryNameFound(this, contactName));
                    history.setName(contactName);
                } catch (Exception e) {
                    try {
                        owner.activity.runOnUiThread(new HistoryNamePostFailed(this));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
                return;
            }
            // Recording the miss stops later binds of this entry from repeating the lookup.
            try {
                history.setContactNameAvailable(false);
                owner.activity.runOnUiThread(new HistoryNameMissing(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Reached with an empty list, a cached name, or a lookup disabled by an earlier miss.
        try {
            owner.activity.runOnUiThread(new HistoryCachedName(this));
        } catch (Exception e) {
            try {
                owner.activity.runOnUiThread(new HistoryCachedNamePostFailed(this));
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
