/*
 * Tests the keypad screen GlobalDilaerActivity. loadContacts fills the shared address book through
 * the application's contact service and waits until every started service has delivered. type
 * presses digit keys, and shownNames lays out the result list and reads its names. The tests cover
 * name matching by keypad letters, the call key, speed dial surviving a restart, an SMS offer for
 * an unknown number, and a tel: intent that the keys then edit.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.common.AccountController;
import rallator.talktime.balance.phone.dialer.home.application.CallHippoApplication;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlobalDilaerActivityTest {

    @Before
    public void setUp() {
        // Clears the address-book singleton so contacts from an earlier test cannot appear in the
        // keypad's list.
        AccountController.mInstance = null;
        Host.installProviders();
    }

    /**
     * The address book as the app fills it: its contact service reads the phone's contacts. Each run
     * the app started (the observer that the application starts from a thread of its own adds one)
     * has delivered, so no late "contact_updated" refills the keypad's list afterwards.
     */
    private static void loadContacts(int count) {
        ((CallHippoApplication) Host.app()).contactService();
        // Each pass runs started services, idles the looper of the thread named
        // "IntentService[DialPadIntentService]", idles Host, and then compares the sorted address
        // book's size with count.
        Host.waitFor(() -> {
            Host.runStartedServices();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // That service runs on its own thread and looper, which idling the main looper
                // does not reach.
                if (looper.getThread().getName().equals("IntentService[DialPadIntentService]")) {
                    shadowOf(looper).idle();
                }
            }
            Host.idle();
            return AccountController.getInstance().getSortedAddressBook().size() == count;
        });
    }

    private static void type(GlobalDilaerActivity activity, String digits) {
        int[] keys = {R.id.btnZero, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour, R.id.btnFive,
                R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine};
        for (char digit : digits.toCharArray()) {
            // digit - '0' maps '0'..'9' to indexes 0..9, matching the order of ids in keys. Any
            // other character gives an out-of-range index.
            activity.findViewById(keys[digit - '0']).performClick();
        }
        Host.idle();
    }

    private static List<String> shownNames(GlobalDilaerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerList);
        list.measure(0, 0);
        // Without a window the list makes no children, so it is measured and laid out at 1000×5000
        // before its rows are read.
        list.layout(0, 0, 1000, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.searchName)).getText().toString());
        }
        return names;
    }

    @Test
    public void typingDigitsListsEachContactWhoseNameSpellsThemOnce() {
        Host.addContact("Cat", "9876500001");
        Host.addContact("Dog", "9876500002");
        loadContacts(2);
        GlobalDilaerActivity activity = Robolectric.buildActivity(GlobalDilaerActivity.class).setup().get();
        // Bat is added after the keypad opened, so the list must pick up the reload. Each name
        // must still appear once even though loadContacts ran twice.
        Host.addContact("Bat", "9876500003");
        loadContacts(3);
        // On a phone keypad 2 covers ABC and 8 covers TUV, so "228" spells Bat and Cat but not
        // Dog, which is 364.
        type(activity, "228");
        assertEquals(List.of("Bat", "Cat"), shownNames(activity));
    }

    @Test
    public void callKeyDialsTheTypedNumberAndAnEmptyNumberNothing() {
        GlobalDilaerActivity activity = Robolectric.buildActivity(GlobalDilaerActivity.class).setup().get();
        // With an empty number the call key starts nothing.
        activity.findViewById(R.id.roundPhoneCall).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, "9876543210");
        activity.findViewById(R.id.roundPhoneCall).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
    }

    @Test
    public void speedDialAssignedByLongPressSurvivesARestartAndDials() {
        ActivityController<GlobalDilaerActivity> first = Robolectric.buildActivity(GlobalDilaerActivity.class).setup();
        // A long press on an unassigned key opens a menu. Assigning there opens a dialog, and its
        // OK button stores the number without calling it.
        first.get().findViewById(R.id.btnFour).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.assignNumber).performClick();
        Dialog assign = ShadowDialog.getLatestDialog();
        ((EditText) assign.findViewById(R.id.mEditSpeedNumber)).setText("9123456789");
        assign.findViewById(R.id.mTextOkClick).performClick();
        assertNull(shadowOf(first.get()).getNextStartedActivity());
        first.pause().stop().destroy();

        GlobalDilaerActivity again = Robolectric.buildActivity(GlobalDilaerActivity.class).setup().get();
        // In a new activity, after the first was destroyed, the stored number for key 4 is dialed
        // by a long press.
        again.findViewById(R.id.btnFour).performLongClick();
        Intent call = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9123456789", call.getDataString());
    }

    @Test
    public void aNumberNoContactHoldsOffersAnSmsToIt() {
        Host.addContact("Cat", "9876500001");
        loadContacts(1);
        GlobalDilaerActivity activity = Robolectric.buildActivity(GlobalDilaerActivity.class).setup().get();
        // "500001" matches the end of Cat's number 9876500001. Adding "7" gives 5000017, which no
        // contact holds, so row 0 becomes an SMS offer to the typed number.
        type(activity, "500001");
        assertEquals(List.of("Cat"), shownNames(activity));
        type(activity, "7");
        RecyclerView list = activity.findViewById(R.id.recyclerList);
        // The list is laid out again after the text changes, so child 0 is the new SMS row.
        list.layout(0, 0, 1000, 5000);
        list.getChildAt(0).findViewById(R.id.searchSendSms).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:5000017", sms.getDataString());
    }

    @Test
    public void telIntentFillsTheNumberWhichTheKeysEdit() {
        // An ACTION_DIAL intent with tel:12345 must prefill the number field with 12345.
        Intent dial = new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:12345"));
        GlobalDilaerActivity activity = Robolectric.buildActivity(GlobalDilaerActivity.class, dial).setup().get();
        EditText number = activity.findViewById(R.id.edtPhoneNumber);
        assertEquals("12345", number.getText().toString());
        // A long press on zero appends "+", giving "12345+". Two deletes give "1234", another long
        // press gives "1234+", and a long press on delete clears the field.
        activity.findViewById(R.id.btnZero).performLongClick();
        activity.findViewById(R.id.buttondel).performClick();
        activity.findViewById(R.id.buttondel).performClick();
        assertEquals("1234", number.getText().toString());
        activity.findViewById(R.id.btnZero).performLongClick();
        assertEquals("1234+", number.getText().toString());
        activity.findViewById(R.id.buttondel).performLongClick();
        assertEquals("", number.getText().toString());
    }
}
