/*
 * Rebuilds the favourites grid and the frequent list each time the tab resumes. The grid gets the
 * starred contacts in name order, then the add tile, then a "Frequently contacted" header entry,
 * but only when the frequent list has rows. The frequent list counts calls per number in
 * AccountController's history, which is loaded first if it is still empty. A grid click on a
 * starred contact, or a contact picked through the add tile, opens ContactDetailsActivity through
 * showContact. The header entry has no id and is not the add tile, so clicking it does nothing.
 */
package rallator.talktime.balance.phone.dialer.dialpad.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.activities.ContactDetailsActivity;
import rallator.talktime.balance.phone.dialer.dialpad.adapter.FrequentdialedNumberAdapter;
import rallator.talktime.balance.phone.dialer.dialpad.adapter.GridFavoutiteAdapter;
import rallator.talktime.balance.phone.dialer.dialpad.common.AccountController;
import rallator.talktime.balance.phone.dialer.dialpad.common.CallLogHelper;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.DailpadFavourite;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.HistoryController;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.paracable.Favourite;

/**
 * Favourites tab: the starred contacts and an add tile in a grid, then, when the "frequently used
 * contacts" setting is on, the "Frequently contacted" header and the most called numbers of the
 * call history.
 */
public class FavouriteContactFragment extends Fragment {
    /**
     * Upper bound on rows in the frequent list; frequentNumbers keeps at most this many numbers,
     * the most called first.
     */
    private static final int FREQUENT_LIMIT = 10;
    /**
     * Request code for the contact picker; onActivityResult acts only on results that carry it.
     */
    private static final int RESULT_PICK_CONTACT = 855;
    GridView favouriteGrid;
    RecyclerView frequentRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite_contact, container, false);
        favouriteGrid = view.findViewById(R.id.favouriteGrid);
        frequentRecyclerView = view.findViewById(R.id.frequentRecyclerView);
        frequentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        favouriteGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                DailpadFavourite favourite = (DailpadFavourite) parent.getItemAtPosition(position);
                // Starred entries carry the contact's _ID, while the add tile and the header entry
                // carry "", so only real contacts reach showContact.
                if (!favourite.getFavouriteId().equals("")) {
                    showContact(favourite.getFavouritename(), favourite.getFavouriteId());
                } else if (favourite.getFavouritename().equals("Add Favourite")) {
                    // The picked contact's details open, where its star makes it a favourite.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), RESULT_PICK_CONTACT);
                }
            }
        });
        RallatorAnalytics.trackAnalytics(getActivity(), 14);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<DailpadFavourite> favourites = new ArrayList<>();
        try {
            // The projection order matters because the loop reads columns by index: 0 is _ID, 1
            // the display name, 2 the photo URI.
            Cursor cursor = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI},
                    ContactsContract.Contacts.STARRED + " = ?", new String[]{"1"}, ContactsContract.Contacts.DISPLAY_NAME);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Constructor arguments are name (column 1), photo (column 2), contact id
                    // (column 0), then "1" and "".
                    favourites.add(new DailpadFavourite(cursor.getString(1), cursor.getString(2), cursor.getString(0), "1", ""));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An entry without an id is drawn as the add tile.
        favourites.add(new DailpadFavourite("Add Favourite", null, "", "0", ""));
        ArrayList<Favourite> frequent = new ArrayList<>();
        // The getter never returns null, so equals is called on a value; with the setting off,
        // frequent stays empty and both the header entry and the recycler are left out.
        if (new RallaTorPreference(getActivity()).getFrequentlyUsedContact().equals("1")) {
            frequent = frequentNumbers();
        }
        // The header goes after the add tile, so it is the last grid cell, just above the frequent
        // list.
        if (!frequent.isEmpty()) {
            favourites.add(new DailpadFavourite("Frequently contacted", null, "", "0", ""));
        }
        favouriteGrid.setAdapter(new GridFavoutiteAdapter(getActivity(), favourites));
        frequentRecyclerView.setAdapter(new FrequentdialedNumberAdapter(frequent, getActivity()));
        // Hides the list when no number qualifies, for example when the history is empty or has
        // only blank numbers.
        frequentRecyclerView.setVisibility(frequent.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored.
        if (requestCode == RESULT_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            // The URI is the picked Phone data row, so it has both the display name and the
            // CONTACT_ID of the contact that owns the number.
            Cursor cursor = getActivity().getContentResolver().query(data.getData(), null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    showContact(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)),
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));
                }
                cursor.close();
            }
        }
    }

    /**
     * Opens the contact's details with the extras that the history rows pass for a contact.
     */
    private void showContact(String name, String contactId) {
        Intent intent = new Intent(getActivity(), ContactDetailsActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("filtername", name);
        intent.putExtra("getid", contactId);
        startActivity(intent);
    }

    /**
     * The numbers of the call history ordered by how many calls they have, most first.
     */
    private ArrayList<Favourite> frequentNumbers() {
        // Loads the history when it is empty, so the tab can show counts on a first visit before
        // another screen has filled it.
        if (AccountController.getInstance().getmAccountHistory().isEmpty()) {
            CallLogHelper.loadCallHistory(getActivity());
        }
        final Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        // Loops over a copy, so changes to the controller's list during the loop do not affect
        // this count.
        for (HistoryController history : new ArrayList<>(AccountController.getInstance().getmAccountHistory())) {
            if (history.getPhone() == null || history.getPhone().length() == 0) {
                continue;
            }
            Integer count = counts.get(history.getPhone());
            // Counts by exact phone string, so "12345" and "+9112345" are separate entries. Three
            // calls to A and one to B give {A=3, B=1}.
            counts.put(history.getPhone(), count == null ? 1 : count + 1);
            // The last non-empty name seen for a number is the one kept.
            if (history.getName() != null && history.getName().length() > 0) {
                names.put(history.getPhone(), history.getName());
            }
        }
        List<String> numbers = new ArrayList<>(counts.keySet());
        // Sorts by count, highest first (right minus left). Collections.sort is stable, so numbers
        // with equal counts keep their first-seen history order: A=3, B=1, C=3 sorts to A, C, B.
        Collections.sort(numbers, new Comparator<String>() {
            public int compare(String left, String right) {
                return counts.get(right) - counts.get(left);
            }
        });
        ArrayList<Favourite> frequent = new ArrayList<>();
        // Takes min(10, size) entries, so a history with 4 distinct numbers shows all 4.
        for (String number : numbers.subList(0, Math.min(FREQUENT_LIMIT, numbers.size()))) {
            String name = names.get(number);
            // A number with no name in the history is looked up in the contacts. If that also
            // fails, the number itself is shown as the name.
            if (name == null) {
                name = Utilities_dialer.getContactName(getActivity(), number);
            }
            frequent.add(new Favourite(name == null ? number : name, number, Utilities_dialer.getContactPhoto(getActivity(), number)));
        }
        return frequent;
    }
}
