/*
 * Checks the contact search screen and the fast contact loader against contacts placed through
 * Host. It covers the count in the search hint, filtering by the start of a word, the numbers
 * listed with each contact, and the account setting that narrows the list. Every test begins with
 * two contacts, Cat and Dog.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        Host.installProviders();
        Host.addContact("Cat", "9876500001");
        Host.addContact("Dog", "9876500002");
    }

    @Test
    public void theContactSearchFindsAContactByName() {
        Host.addContact("Al Alvarez", "9876500003");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.editSearchContact);
        // The hint holds the count after two spaces: Cat, Dog and Al Alvarez make 3.
        assertEquals("Contacts  3", search.getHint().toString());
        search.setText("do");
        RecyclerView list = activity.findViewById(R.id.recyclerList_search_dialer);
        // The list is measured and laid out by hand so its rows exist as children before they are
        // counted.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // The list's rows: the ad row, the letter header, the contact.
        assertEquals(3, list.getChildCount());
        assertEquals("Dog", ((TextView) list.getChildAt(2).findViewById(R.id.firstname)).getText().toString());

        // Two words start with "al"; the contact is listed once.
        search.setText("al");
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void contactsComeWithTheirNumbersFromTheAccountsChosen() {
        SearchActivity all = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Each number comes labelled with its type, and the entries follow the order Cat, Dog.
        assertEquals(List.of("Mobile: 9876500001"), all.listview_address.get(0).phones);
        assertEquals(List.of("Mobile: 9876500002"), all.listview_address.get(1).phones);

        // A contact kept on the phone alone has no account type.
        ContentValues local = new ContentValues();
        local.putNull("account_type");
        // Clearing account_type on Dog's rows makes Dog a contact kept on the phone alone.
        Host.app().getContentResolver().update(ContactsContract.Data.CONTENT_URI, local, "display_name = ?", new String[]{"Dog"});
        RallaTorPreference preference = new RallaTorPreference(Host.app());
        preference.setContactFromGoogle("1");
        // With the Google setting on and the other loading setting off, Dog drops out and the
        // count falls to 1.
        preference.setLoadContactFrom("0");
        SearchActivity google = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("Contacts  1", ((EditText) google.findViewById(R.id.editSearchContact)).getHint().toString());
    }

    @Test
    public void fastContactLoadCountsTheContacts() {
        Robolectric.buildActivity(FastContactLoad.class).setup();
        // The loader's summary is the first child of the first view in the dialog's custom area.
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
        TextView summary = (TextView) ((ViewGroup) custom.getChildAt(0)).getChildAt(0);
        // The text itself is the failure message, so a wrong count shows what was written.
        assertTrue(summary.getText().toString(), summary.getText().toString().startsWith("total 2 contacts"));
    }
}
