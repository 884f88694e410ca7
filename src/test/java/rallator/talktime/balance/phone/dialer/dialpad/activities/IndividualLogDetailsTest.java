/*
 * Tests the screen that lists one number's calls. open starts IndividualLogDetails with the number
 * in "mobileNumber", waits until its list has an adapter, and idles the main looper for one
 * second. row inflates a row from the adapter and reads one text view. One test checks matching
 * across a country prefix, newest-first order, duration text and the empty-state image. The other
 * swaps in a call-log provider that refuses every query.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.support.Host;
import rallator.talktime.balance.phone.dialer.support.PhoneProviders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndividualLogDetailsTest {

    private static IndividualLogDetails open(String number) {
        Intent intent = new Intent(Host.app(), IndividualLogDetails.class).putExtra("mobileNumber", number);
        IndividualLogDetails activity = Robolectric.buildActivity(IndividualLogDetails.class, intent).setup().get();
        // The adapter is set after setup returns. Waiting for it and then idling one second lets
        // the remaining posted work update the error image.
        Host.waitFor(() -> activity.callLogByNumberList.getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static String row(ListView list, int position, int id) {
        // getView with a null convertView inflates a fresh row, so rows are read without laying
        // out the ListView.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void theNumberLogListsOnlyThatNumbersCallsNewestFirst() {
        Host.installProviders();
        // "+919876543210" and "9876543210" both count as 9876543210 and 9123456789 does not, so
        // the list has 2 rows. The missed call at 2000001000000 is newest and comes first as
        // "Didn't Connect". 125 s is 2 min 5 s, shown as "02:05".
        Host.addCall("+919876543210", CallLog.Calls.OUTGOING_TYPE, 2000000000000L, 125);
        Host.addCall("9123456789", CallLog.Calls.INCOMING_TYPE, 2000000500000L, 40);
        Host.addCall("9876543210", CallLog.Calls.MISSED_TYPE, 2000001000000L, 0);
        IndividualLogDetails activity = open("9876543210");
        ListView list = activity.callLogByNumberList;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Didn't Connect", row(list, 0, R.id.tvTime));
        assertEquals("02:05", row(list, 1, R.id.tvTime));
        assertEquals(View.GONE, activity.mImageError.getVisibility());

        // A number with no calls must show the error image.
        IndividualLogDetails none = open("9000000000");
        assertEquals(View.VISIBLE, none.mImageError.getVisibility());
    }

    /** The call log as the phone gives it to an app that may not read it. */
    public static class RefusedCallLog extends PhoneProviders {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            throw new SecurityException("Permission Denial: reading the call log requires READ_CALL_LOG");
        }
    }

    @Test
    public void aCallLogThatCannotBeReadShowsNoCalls() {
        ProviderInfo info = new ProviderInfo();
        // Building the provider under authority "call_log" puts it in place of the call log. The
        // screen must then show an empty list and the error image instead of failing.
        info.authority = "call_log";
        Robolectric.buildContentProvider(RefusedCallLog.class).create(info);
        IndividualLogDetails activity = open("9876543210");
        assertEquals(0, activity.callLogByNumberList.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.mImageError.getVisibility());
    }
}
