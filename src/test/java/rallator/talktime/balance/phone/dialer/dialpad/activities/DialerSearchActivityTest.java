/*
 * Checks the contact search screen. After the application's contact service fills
 * AccountController's address book with two contacts, typing "st" lists only "Cat Stevens", the
 * clear button empties the list, and text that matches nobody shows "No result found".
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.common.AccountController;
import rallator.talktime.balance.phone.dialer.home.application.CallHippoApplication;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DialerSearchActivityTest {

    @Test
    public void theSearchFindsContactsByNameAndSaysWhenNoneMatch() {
        AccountController.mInstance = null;
        Host.installProviders();
        Host.addContact("Cat Stevens", "9876500001");
        Host.addContact("Dog", "9876500002");
        ((CallHippoApplication) Host.app()).contactService();
        Host.runStartedServices();
        // Waits until the address book holds both contacts, so the search screen does not open on
        // an empty or partly filled book.
        Host.waitFor(() -> AccountController.getInstance().getAddressBook().size() == 2);

        DialerSearchActivity activity = Robolectric.buildActivity(DialerSearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.editSearchContact);
        RecyclerView list = activity.findViewById(R.id.recyclerList_search_dialer);
        search.setText("st");
        // The list has no window, so measuring and laying it out at 1000×5000 makes it create a
        // child view per visible result before children are counted.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        assertEquals(1, list.getChildCount());
        assertEquals("Cat Stevens", ((TextView) list.getChildAt(0).findViewById(R.id.searchName)).getText().toString());

        activity.findViewById(R.id.mImageCleareeditText).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        assertEquals(0, list.getChildCount());

        search.setText("xyz");
        assertEquals("No result found", ((TextView) activity.findViewById(R.id.mErrorMessage)).getText().toString());
    }
}
