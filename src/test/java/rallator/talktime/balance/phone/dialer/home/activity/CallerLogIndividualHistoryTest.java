/*
 * Adds three calls to the call log, two of them from one number. Opens CallerLogIndividualHistory
 * for that number through the "mobileNumber" extra, then checks its list and the summary dialog
 * that a tap on the summary view shows.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.CallLog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallerLogIndividualHistoryTest {

    @Test
    public void historyListsTheNumbersCallsAndItsSummaryTheirCountAndTalkTime() {
        Host.installProviders();
        Host.addCall("9876543210", CallLog.Calls.OUTGOING_TYPE, 2000000000000L, 125);
        Host.addCall("9876543210", CallLog.Calls.INCOMING_TYPE, 2000001000000L, 60);
        // This call comes from another number, and the history must leave it out, so the list
        // holds 2 rows rather than 3.
        Host.addCall("9123456789", CallLog.Calls.INCOMING_TYPE, 2000002000000L, 40);
        Intent intent = new Intent(Host.app(), CallerLogIndividualHistory.class).putExtra("mobileNumber", "9876543210");
        CallerLogIndividualHistory activity = Robolectric.buildActivity(CallerLogIndividualHistory.class, intent).setup().get();
        assertEquals(2, ((ListView) activity.findViewById(R.id.historyList)).getAdapter().getCount());
        activity.findViewById(R.id.historySummary).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The summary counts the two calls and adds their durations: 125 + 60 = 185 seconds, shown
        // as 03:05 (3 minutes, 5 seconds).
        assertEquals("2 Calls, 03:05", shadowOf(dialog).getMessage().toString());
    }
}
