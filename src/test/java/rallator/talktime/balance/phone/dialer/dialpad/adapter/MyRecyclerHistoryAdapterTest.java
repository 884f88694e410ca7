/*
 * Runs the home screen's call history with an unknown number and a named contact that has a photo,
 * and waits until the named row is filled. It then runs that row's name and photo lookups against
 * the other row's holder. The holder must keep its own number and the default picture, so a lookup
 * that ends after its holder moved to another position leaves it untouched.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.content.ContentValues;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.dialpad.common.AccountController;
import rallator.talktime.balance.phone.dialer.dialpad.common.NavigationActivity;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyRecyclerHistoryAdapterTest {

    /** The name and photo lookups of a row run on other threads and may end after the row was reused. */
    @Test
    public void lookupsEndingAfterTheirRowWasReusedLeaveTheNewRowAlone() {
        // Static state survives between tests in one process, so the singleton and the activity
        // flag are reset first.
        AccountController.mInstance = null;
        NavigationActivity.activityState = false;
        Host.installProviders();
        Host.server();
        Host.app().getSharedPreferences("CallHippoSharedPreference", 0).edit().putString("firstuserguide", "1").commit();
        long kiran = Host.addContact("Kiran", "9777777777");
        ContentValues photo = new ContentValues();
        photo.put("photo_uri", "content://com.android.contacts/contacts/" + kiran + "/photo");
        // Gives every Data row of Kiran a photo address, so the photo lookup has a picture to set.
        Host.app().getContentResolver().update(ContactsContract.Data.CONTENT_URI, photo, "contact_id = ?", new String[]{String.valueOf(kiran)});
        long now = System.currentTimeMillis();
        Host.addCall("9777777777", CallLog.Calls.INCOMING_TYPE, now, 30);
        // One second earlier, so the unknown number is the row after Kiran's.
        Host.addCall("9811111111", CallLog.Calls.MISSED_TYPE, now - 1000, 0);
        DialerHomeActivity home = Robolectric.buildActivity(DialerHomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.historyRecyclerView);
        MyRecyclerHistoryAdapter adapter = (MyRecyclerHistoryAdapter) list.getAdapter();
        // Row 0 showing Kiran means the first lookups for it have finished.
        Host.waitFor(() -> "Kiran".equals(((MyRecyclerHistoryAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).tvNameMain.getText().toString()));

        // the lookups that began while this holder showed Kiran's row end now that it shows the other
        MyRecyclerHistoryAdapter.ViewHolder holder = (MyRecyclerHistoryAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        // Both lookups are built for position 0 but handed the holder of position 1, and they run
        // on the test thread.
        new HistoryNameLookup(adapter, 0, holder).run();
        new HistoryPhotoLookup(adapter, 0, holder).run();
        // Lets any result they posted to the main thread be applied before the checks.
        Host.idle();
        assertEquals("9811111111", holder.tvNameMain.getText().toString());
        assertEquals(R.drawable.user_default, shadowOf(holder.callLogUserPic.getDrawable()).getCreatedFromResId());
    }
}
