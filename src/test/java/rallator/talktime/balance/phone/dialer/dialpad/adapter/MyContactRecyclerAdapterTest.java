/*
 * Builds the contact list's rows from three names and prints each row as its name, or as its
 * header in brackets for header rows. This checks the order of headers and contacts.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rallator.talktime.balance.phone.dialer.dialpad.parcelable.ContactBook;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyContactRecyclerAdapterTest {

    @Test
    public void aContactNamedOnlySpacesGoesUnderAtAndTheContactsAfterItStay() {
        List<ContactBook> contacts = new ArrayList<>();
        for (String name : new String[]{" ", "anu", "Bala"}) {
            // Ids run 1 to 3, taken from the list's size at each add.
            contacts.add(new ContactBook(contacts.size() + 1, name, Host.app().getResources(), null, "", ""));
        }
        MyContactRecyclerAdapter adapter = new MyContactRecyclerAdapter(Host.app(), contacts);
        List<String> rows = new ArrayList<>();
        for (ContactBook row : adapter.arraylist) {
            rows.add(row.header == null || row.header.isEmpty() ? row.name : "[" + row.header + "]");
        }
        // A name of only a space goes under @, ahead of the letters, after an ads row; lowercase
        // anu still falls under A, and Bala under B.
        assertEquals("[ads, [@],  , [A], anu, [B], Bala]", rows.toString());
    }
}
