/*
 * Opens ContactDetailsActivity for a contact with two numbers in the phone's contacts provider. It
 * checks the per-number rows against the provider. A long press offers to set or clear a number as
 * default, which writes is_primary and is_super_primary. Row buttons start an sms: intent and the
 * number's log screen. The favourite button toggles the contact's starred column.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsActivityTest {

    private long contactId;
    private ContactDetailsActivity activity;

    @Before
    public void setUp() {
        Host.installProviders();
        contactId = Host.addContact("Asha", "98765 43210", "91234 56789");
        Intent intent = new Intent(Host.app(), ContactDetailsActivity.class)
                .putExtra("name", "Asha").putExtra("filtername", "Asha").putExtra("getid", String.valueOf(contactId));
        activity = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
    }

    private View row(int index) {
        // Rows are the container's children, with row 1 holding the second number added.
        return activity.contactNumberContainer.getChildAt(index);
    }

    /** Each number with its is_primary and is_super_primary, as the phone's provider holds them. */
    private List<String> numbersInProvider() {
        List<String> numbers = new ArrayList<>();
        try (Cursor cursor = activity.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.NUMBER, Phone.IS_PRIMARY, Phone.IS_SUPER_PRIMARY}, Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, Phone._ID)) {
            while (cursor.moveToNext()) {
                // Each entry is the number, a space, then is_primary and is_super_primary joined
                // as digits; "11" means both are set.
                numbers.add(cursor.getString(0) + " " + cursor.getInt(1) + cursor.getInt(2));
            }
        }
        return numbers;
    }

    private void longPressAndChoose(int index, String choice) {
        row(index).findViewById(R.id.contactNumber).performLongClick();
        // The dialog's option text depends on the number's current default state and is checked
        // before clicking.
        TextView change = ShadowDialog.getLatestDialog().findViewById(R.id.mTextViewChnageDefault);
        assertEquals(choice, change.getText().toString());
        change.performClick();
    }

    @Test
    public void detailsListTheNumbersAndMakingOneDefaultMarksItPrimary() {
        assertEquals(2, activity.contactNumberContainer.getChildCount());
        assertEquals("91234 56789", ((TextView) row(1).findViewById(R.id.contactNumber)).getText().toString());

        longPressAndChoose(1, "Set Default");
        // Making the second number default sets both flags on it and leaves the first at 00.
        assertEquals(List.of("98765 43210 00", "91234 56789 11"), numbersInProvider());
        longPressAndChoose(1, "Clear default");
        assertEquals(List.of("98765 43210 00", "91234 56789 00"), numbersInProvider());
    }

    @Test
    public void rowActionsSendAnSmsAndOpenTheNumberLog() {
        row(0).findViewById(R.id.callImage).performClick();
        // The callImage button starts an SMS intent whose number keeps its spaces.
        assertEquals(Uri.parse("sms:98765 43210"), shadowOf(activity).getNextStartedActivity().getData());
        row(0).findViewById(R.id.numberLog).performClick();
        Intent log = shadowOf(activity).getNextStartedActivity();
        // The log screen gets the number with its space removed, in the mobileNumber extra.
        assertEquals(IndividualLogDetails.class.getName() + " 9876543210", log.getComponent().getClassName() + " " + log.getStringExtra("mobileNumber"));
    }

    /** The star reads and writes the contact's starred mark in the phone's provider (the burst plays on starring). */
    @Test
    public void favouriteStarsAndUnstarsTheContact() {
        activity.mainFavouriteButton.performClick();
        assertEquals(1, starred());
        activity.mainFavouriteButton.performClick();
        assertEquals(0, starred());
    }

    private int starred() {
        try (Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.STARRED}, ContactsContract.Contacts._ID + " = ?", new String[]{String.valueOf(contactId)}, null)) {
            // Returns -1 when the query finds no contact, which keeps it apart from unstarred 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }
}
