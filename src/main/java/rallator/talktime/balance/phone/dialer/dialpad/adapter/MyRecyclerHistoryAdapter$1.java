package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.text.TextUtils;

import rallator.talktime.balance.phone.dialer.dialpad.parcelable.HistoryController;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

/**
 * Binds the name and number lines of a history row. Every view change is posted to fragmentNmae's
 * UI thread, and each posted runnable reads dialerhistory at the index captured here when it runs.
 */
class MyRecyclerHistoryAdapter$1 implements Runnable {

    MyRecyclerHistoryAdapter$1(MyRecyclerHistoryAdapter owner, int position, MyRecyclerHistoryAdapter.ViewHolder holder) {
        try {
            this.owner = owner;
        } catch (Exception e) {
            throw e;
        }
        try {
            this.position = position;
            this.holder = holder;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void run() {
        // look the contact name up once and cache it on the history entry
        if (owner.dialerhistory.size() > 0
                && TextUtils.isEmpty(((HistoryController)owner.dialerhistory.get(position)).getName())
                && ((HistoryController)owner.dialerhistory.get(position)).isContactNameAvailable()) {
            // Only a non-empty list is checked; position itself must already be in range.
            String contactName = Utilities_dialer.getContactName(owner.context, ((HistoryController)owner.dialerhistory.get(position)).getPhone());
            if (!TextUtils.isEmpty(contactName)) {
                try {
                    // The name is cached only after the post succeeds, so a failure lets the next
                    // bind retry the lookup.
                    owner.fragmentNmae.runOnUiThread(new MyRecyclerHistoryAdapter$1$1(this, contactName));
                    ((HistoryController)owner.dialerhistory.get(position)).setName(contactName);
                } catch (Exception e) {
                    try {
                        owner.fragmentNmae.runOnUiThread(new MyRecyclerHistoryAdapter$1$2(this));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
                return;
            }
            // Recording the miss stops later binds of this entry from repeating the lookup.
            try {
                ((HistoryController)owner.dialerhistory.get(position)).setContactNameAvailable(false);
                owner.fragmentNmae.runOnUiThread(new MyRecyclerHistoryAdapter$1$3(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Reached with an empty list, a cached name, or a lookup disabled by an earlier miss.
        try {
            owner.fragmentNmae.runOnUiThread(new MyRecyclerHistoryAdapter$1$4(this));
        } catch (Exception e) {
            try {
                owner.fragmentNmae.runOnUiThread(new MyRecyclerHistoryAdapter$1$5(this));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    final int position;
    final MyRecyclerHistoryAdapter.ViewHolder holder;
    final MyRecyclerHistoryAdapter owner;
}
