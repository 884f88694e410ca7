package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.content.Context;

import java.util.List;

import rallator.talktime.balance.phone.dialer.dialpad.parcelable.ContactBook;

/**
 * The contact search's list: the contacts list adapter (letter headers, bubble text) over the
 * matching contacts.
 */
public class SearchContactAdapter extends MyContactRecyclerAdapter {

    public SearchContactAdapter(Context activity, List<ContactBook> contactArrayList) {
        super(activity, contactArrayList);
    }
}
