/*
 * Checks two static helpers of Utilities_dialer. First, showSectionLetter must make a hidden
 * header visible and show the letter it is given. Second, deleteContact must remove one contact by
 * its id and leave another contact in place.
 */
package rallator.talktime.balance.phone.dialer.dialpad.utilities;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Utilities_dialerTest {

    @Test
    public void aHiddenRowShowsTheLetterOfEachNewGroup() {
        // sectionLetter is called with null before the loop. The six letters after it are all
        // different, so each one starts a new group.
        Utilities_dialer.sectionLetter(null);
        TextView header = new TextView(Host.app());
        for (String letter : new String[]{"D", "E", "H", "I", "J", "K"}) {
            // The header is hidden before each call, so a VISIBLE result can only come from
            // showSectionLetter itself.
            header.setVisibility(View.GONE);
            Utilities_dialer.showSectionLetter(header, letter);
            assertEquals(letter, View.VISIBLE, header.getVisibility());
            assertEquals(letter, header.getText().toString());
        }
    }

    @Test
    public void deleteContactRemovesThatContactAlone() {
        Host.installProviders();
        long gone = Host.addContact("Bala", "9123456789", "9123456780");
        long kept = Host.addContact("Anu", "9000000001");
        // deleteContact takes the contact id as a string, so the long returned by addContact is
        // converted.
        Utilities_dialer.deleteContact(Host.app(), String.valueOf(gone));
        // Queries only the _id column of every contact. A single remaining row that holds the kept
        // id shows the delete reached just one contact.
        try (Cursor cursor = Host.app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"_id"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(kept, cursor.getLong(0));
        }
    }
}
