/*
 * Sends a HistoryController through an Intent written to a Parcel and read back, then compares all
 * twelve of its fields in one joined string. Any field that is lost or swapped shows up in that
 * string.
 */
package rallator.talktime.balance.phone.dialer.dialpad.parcelable;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryControllerTest {

    @Test
    public void aCallEntryPassedInAnIntentArrivesWhole() {
        HistoryController sent = new HistoryController("41", "3", "Kiran", "9777777777", "1700000000000", "1", "30", "Today", 2,
                "content://com.android.contacts/contacts/5/photo", "1", "5");
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("history", sent).writeToParcel(parcel, 0);
        // Rewinds so reading starts where writing began.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Gives the extras a class loader that knows HistoryController, so the extra can be
        // rebuilt from the parcel.
        received.setExtrasClassLoader(HistoryController.class.getClassLoader());
        HistoryController copy = received.getParcelableExtra("history");
        assertEquals("41 3 Kiran 9777777777 1700000000000 1 30 Today 2 content://com.android.contacts/contacts/5/photo 1 5",
                String.join(" ", copy.getId(), copy.getsr_id(), copy.getName(), copy.getPhone(), copy.getCallDate(), copy.getcallType(),
                        copy.getduration(), copy.todays, String.valueOf(copy.getCount()), copy.getPhoto(), copy.getGr_id(), copy.getcontactId()));
    }
}
