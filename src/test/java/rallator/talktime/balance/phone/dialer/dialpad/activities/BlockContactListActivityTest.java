/*
 * Walks the block list screen. A number is blocked through NumberBlockList_Controller and the
 * activity lists it. Tapping it opens a dialog whose positive button unblocks it, shows a toast
 * and restarts the screen. The restarted screen then shows its empty-state view.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.NumberBlockList_Controller;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlockContactListActivityTest {

    @Test
    public void aBlockedNumberIsListedUntilItIsUnblocked() {
        // Blocked as the after-call cards block a number.
        NumberBlockList_Controller blocked = new NumberBlockList_Controller(Host.app()).open();
        // correctNumber reduces the formatted number to the ten digits that checkIfBlockPresent
        // and the list use.
        blocked.insertBlockNumber(Utilities_dialer.correctNumber("+91 98765-43210"));
        assertTrue(blocked.checkIfBlockPresent("9876543210"));

        BlockContactListActivity activity = Robolectric.buildActivity(BlockContactListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.blockedNumberListview);
        // A ListView creates no child rows until measured and laid out; the sizes only need to fit
        // the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("9876543210", ((TextView) row.findViewById(R.id.blocklistNumber)).getText().toString());
        // Passes the adapter's id for position 0, so the activity's item listener runs as on a
        // real tap.
        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirmation posted, so the toast and the restart are recorded before the
        // checks.
        Host.idle();

        assertEquals("Number Unblocked", ShadowToast.getTextOfLatestToast());
        assertFalse(blocked.checkIfBlockPresent("9876543210"));
        // The screen restarts itself instead of refreshing in place, so the fresh instance is
        // built from that intent.
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        BlockContactListActivity fresh = Robolectric.buildActivity(BlockContactListActivity.class, reopened).setup().get();
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.blockedNumberNotFound).getVisibility());
    }
}
