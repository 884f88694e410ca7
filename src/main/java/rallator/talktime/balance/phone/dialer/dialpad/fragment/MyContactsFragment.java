/*
 * Builds the contact list from the Phone data table, which has one row per number. Rows are folded
 * into one ContactBook per CONTACT_ID, and each number is added with its type label. Contacts with
 * a blank name are dropped, and the rest are sorted for the adapter. onResume rebuilds the list
 * every time and shows the empty message when nothing is left.
 */
package rallator.talktime.balance.phone.dialer.dialpad.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.adapter.MyContactRecyclerAdapter;
import rallator.talktime.balance.phone.dialer.dialpad.common.RecyclerViewFastScroller;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.ContactBook;

/**
 * Contacts tab: every contact with a phone number, sorted by name, under A-Z headers, with a fast
 * scroller. Read from the contacts provider each time the tab resumes.
 */
public class MyContactsFragment extends Fragment {
    RecyclerView contactRecyclerView;
    RecyclerViewFastScroller fastScroller;
    TextView noContacts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_contacts, container, false);
        contactRecyclerView = view.findViewById(R.id.contactRecyclerView);
        fastScroller = view.findViewById(R.id.fastScroller);
        noContacts = view.findViewById(R.id.noContacts);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The scroller is attached to the RecyclerView here, before onResume sets an adapter, and
        // stays bound to it across adapter swaps.
        fastScroller.setRecyclerView(contactRecyclerView);
        RallatorAnalytics.trackAnalytics(getActivity(), 39);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<ContactBook> contacts = readContacts();
        contactRecyclerView.setAdapter(new MyContactRecyclerAdapter(getActivity(), contacts));
        noContacts.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private List<ContactBook> readContacts() {
        List<ContactBook> contacts = new ArrayList<>();
        // Maps a contact id to its ContactBook, so a contact with two numbers becomes one entry
        // with two phones. contacts keeps the order in which contacts were first seen, until the
        // sort.
        SparseArray<ContactBook> byId = new SparseArray<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE};
        try {
            Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // CONTACT_ID is read with getInt, so the id is held as an int both here and as
                    // the SparseArray key.
                    int id = cursor.getInt(0);
                    String name = cursor.getString(1);
                    // A contact without a name cannot be placed under a letter.
                    if (name == null || name.trim().length() == 0) {
                        continue;
                    }
                    ContactBook contact = byId.get(id);
                    if (contact == null) {
                        // Name and photo come from the contact's first row; accountType and
                        // starred stay empty.
                        contact = new ContactBook(id, name, getResources(), cursor.getString(2), "", "");
                        byId.put(id, contact);
                        contacts.add(contact);
                    }
                    // Each row adds one labelled number, for example a mobile number becomes
                    // "Mobile: 555" when the resources are English.
                    contact.addPhone(cursor.getInt(4), cursor.getString(3));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter puts a header before the first name of each letter, so the list must be in
        // name order.
        Collections.sort(contacts, new Comparator<ContactBook>() {
            public int compare(ContactBook o1, ContactBook o2) {
                // Trims and upper-cases both names, so case and surrounding spaces do not affect
                // the order: " bob" and "Alice" compare as "BOB" and "ALICE", and Alice comes
                // first. Names cannot be null here because blank names were skipped while reading.
                return o1.name.trim().toUpperCase().compareTo(o2.name.trim().toUpperCase());
            }
        });
        return contacts;
    }
}
