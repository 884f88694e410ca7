/*
 * onHandleIntent runs on the IntentService worker thread. It reads each phone row, removes spaces
 * from the number and builds a search entry with T9 digits. It then copies and sorts the list by
 * name. The two AccountController lists are replaced and "contact_updated" is broadcast in one
 * task posted to the main thread, so main-thread readers never see one list refreshed while the
 * other is still old.
 */
package rallator.talktime.balance.phone.dialer.dialpad.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import rallator.talktime.balance.phone.dialer.dialpad.common.AccountController;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.AddressBookSearchContact;
import rallator.talktime.balance.phone.dialer.dialpad.t9.T9Utils;

/**
 * Reads every contact phone number into AccountController: addressBook in the contacts' own order,
 * addressBookSorted by name. A number listed twice under one name is kept once. Then broadcasts
 * "contact_updated".
 */
public class DialPadIntentService extends IntentService {

    public DialPadIntentService() {
        super("DialPadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final ArrayList<AddressBookSearchContact> contacts = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_URI}, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_ALTERNATIVE);
            // The key joins the number and the name, so "98 76" and "9876" under "Ann" are kept
            // once, while one number shared by two names is kept twice.
            HashSet<String> added = new HashSet<>();
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                String displayName = cursor.getString(2);
                // Rows with a null number or name are skipped; HashSet.add returns false for a
                // repeated key, and that row is skipped too.
                if (number != null && displayName != null && added.add(number.replace(" ", "") + "\n" + displayName)) {
                    // Only spaces are removed, so dashes or brackets stay in the stored number.
                    contacts.add(new AddressBookSearchContact(cursor.getInt(0), number.replace(" ", ""), displayName, T9Utils.getT9Name(displayName), getResources(), cursor.getString(3), "", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when a row throws, so the cursor is closed on every path.
            if (cursor != null) cursor.close();
        }
        // A second list holding the same objects; sorting it leaves contacts in the order the
        // query returned.
        final ArrayList<AddressBookSearchContact> sorted = new ArrayList<>(contacts);
        Collections.sort(sorted, new Comparator<AddressBookSearchContact>() {
            public int compare(AddressBookSearchContact left, AddressBookSearchContact right) {
                // Compares names in upper case, so "alice" sorts before "Bob". Names are non-null
                // because of the check during reading.
                return left.name.toUpperCase().compareTo(right.name.toUpperCase());
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccountController controller = AccountController.getInstance();
                // Clears and refills on the main thread, in one task with the broadcast, so
                // receivers of "contact_updated" see both lists already replaced.
                controller.clearAddressBook();
                controller.getAddressBook().addAll(contacts);
                controller.getSortedAddressBook().clear();
                controller.getSortedAddressBook().addAll(sorted);
                getApplicationContext().sendBroadcast(new Intent("contact_updated"));
            }
        });
    }
}
