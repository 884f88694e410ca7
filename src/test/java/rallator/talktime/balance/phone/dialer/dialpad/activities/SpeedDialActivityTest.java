/*
 * Walks one speed dial slot through assigning and removing a contact. A tap on the slot opens a
 * menu, assigning starts a contact pick, and the picked phone row comes back as a result. The
 * slot's name and the stored speed dial list are checked, then removal resets both.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedDialActivityTest {

    @Test
    public void aPickedContactFillsTheSlotUntilItIsRemoved() {
        Host.installProviders();
        Host.addContact("Cat", "9876500001");
        long row;
        // Reads the _id of Cat's phone row, which the pick result then hands back inside a Data
        // URI.
        try (Cursor cursor = Host.app().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"_id"}, null, null, null)) {
            cursor.moveToFirst();
            row = cursor.getLong(0);
        }
        SpeedDialActivity activity = Robolectric.buildActivity(SpeedDialActivity.class).setup().get();
        ((android.view.View) activity.findViewById(R.id.three_name).getParent().getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.assignContact).performClick();
        // The tap goes to the slot's tile, two levels above its name view, and the assign item
        // starts the pick for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Plays the picker's answer back to the screen as if Cat had been chosen.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, row)));

        assertEquals("Cat", ((TextView) activity.findViewById(R.id.three_name)).getText().toString());
        RallaTorPreference preference = new RallaTorPreference(Host.app());
        // Slot three is stored with id 3 and the bare number.
        assertEquals("3", preference.getSpeedDialArra().get(0).id);
        assertEquals("9876500001", preference.getSpeedDialArra().get(0).phones);

        ((android.view.View) activity.findViewById(R.id.three_name).getParent().getParent()).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.removeSpeedContact).performClick();
        // Removal empties the stored list and puts the placeholder label back.
        assertTrue(preference.getSpeedDialArra().isEmpty());
        assertEquals(activity.getString(R.string.speed_dial), ((TextView) activity.findViewById(R.id.three_name)).getText().toString());
    }
}
