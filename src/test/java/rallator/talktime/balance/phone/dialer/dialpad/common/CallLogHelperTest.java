/*
 * Loads six calls made around noon today through CallLogHelper and checks the groups
 * AccountController keeps. Calls of one number that sit next to each other on one day are merged.
 * Each group records its count and the position of its first call.
 */
package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.provider.CallLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rallator.talktime.balance.phone.dialer.dialpad.parcelable.HistoryController;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CallLogHelperTest {

    @Test
    public void groupsConsecutiveCallsOfOneNumberOnOneDay() {
        AccountController.mInstance = null;
        Host.installProviders();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 12);
        long noon = today.getTimeInMillis();
        Host.addCall("900", CallLog.Calls.INCOMING_TYPE, noon, 1);
        Host.addCall("900", CallLog.Calls.OUTGOING_TYPE, noon - 1000, 1);
        Host.addCall("800", CallLog.Calls.MISSED_TYPE, noon - 2000, 0);
        Host.addCall("900", CallLog.Calls.OUTGOING_TYPE, noon - 3000, 1);
        // Two days back, so it cannot join the groups of today's calls.
        Host.addCall("900", CallLog.Calls.OUTGOING_TYPE, noon - 2 * 86400000L, 1);
        // Forty days back, and only five of the six calls end up in the history.
        Host.addCall("700", CallLog.Calls.OUTGOING_TYPE, noon - 40 * 86400000L, 1);

        CallLogHelper.loadCallHistory(Host.app());

        assertEquals(5, AccountController.getInstance().getmAccountHistory().size());
        List<String> groups = new ArrayList<>();
        for (HistoryController group : AccountController.getInstance().getSortedHistory()) {
            groups.add(group.getPhone() + " x" + group.getCount() + " from " + group.getsr_id());
        }
        // The two newest 900 calls merge, starting at position 1; the 800 call at 3 breaks the
        // run, so the 900 call at 4 stands alone, and the 900 call at 5 is on another day.
        assertEquals("[900 x2 from 1, 800 x1 from 3, 900 x1 from 4, 900 x1 from 5]", groups.toString());
    }
}
