package rallator.talktime.balance.phone.dialer.home.sqlitedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The SQLite queues on Home_DatabaseHandler that hold failed calls, regex failures and error logs
 * until NetworkChangeReceiver uploads them (it reads their columns by position), and the block list.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueControllersTest {

    @Before
    public void emptyTables() {
        Home_DatabaseHandler handler = new Home_DatabaseHandler(Host.app());
        SQLiteDatabase db = handler.getWritableDatabase();
        for (String table : new String[]{"internetfailed", "regexfailed", "error_logs", "blocklist"}) {
            db.delete(table, null, null);
        }
        handler.close();
    }

    private static List<List<String>> rows(Cursor c) {
        List<List<String>> rows = new ArrayList<>();
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            List<String> row = new ArrayList<>();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.add(c.getString(i));
            }
            rows.add(row);
        }
        c.close();
        return rows;
    }

    @Test
    public void failedCallsQueueInOrderAsCostDurationReasonStartUntilCleared() {
        INTERNETFAILED_Controller queue = new INTERNETFAILED_Controller(Host.app()).open();
        queue.insertInternetfailed_data("120", "00:01:10", "no internet", "1700000000000");
        queue.insertInternetfailed_numberBlocklist("token", "+919876543210", "Spam", "blocked", "1700000100000");
        queue.insertInternetfailed_data(null, "00:00:05", "no internet", "1700000200000"); // NOT NULL: dropped

        assertEquals(Arrays.asList(
                Arrays.asList("120", "00:01:10", "no internet", "1700000000000"),
                Arrays.asList("0", "0", "blocked", "1700000100000")), rows(queue.readData()));
        queue.delete_ussdqueued();
        assertEquals(0, queue.readData().getCount());
    }

    @Test
    public void regexFailuresKeepTheColumnOrderTheUploadReads() {
        REGEXFAILED_Controller queue = new REGEXFAILED_Controller(Host.app()).open();
        queue.insertRegexFailed("BMAIN", "Main Bal Rs 10", "1", "no match", "1700000000000", "00:00:30", "Airtel");

        assertEquals(Arrays.asList(Arrays.asList("BMAIN", "Main Bal Rs 10", "1", "no match", "1700000000000", "00:00:30", "Airtel")),
                rows(queue.readRegexfailedData()));
    }

    @Test
    public void errorLogCountsExactMatchesOnly() {
        ERROR_Controller log = new ERROR_Controller(Host.app()).open();
        assertEquals(0, log.checkexist("timeout"));
        log.inserterror("timeout");
        log.inserterror(null); // NOT NULL: dropped, so a null message never lands in the upload

        assertEquals(1, log.checkexist("timeout"));
        assertEquals(0, log.checkexist("Timeout"));
        assertEquals(0, log.checkexist("time"));
        assertEquals(Arrays.asList(Arrays.asList("timeout")), rows(log.readData()));
    }

    @Test
    public void blockListMatchesExactlyOrByPartAndDeletesById() {
        NumberBlockList_Controller blocked = new NumberBlockList_Controller(Host.app()).open();
        blocked.insertBlockNumber("+919876543210");
        blocked.insertBlockNumber("1800123456");

        assertTrue(blocked.checkIfBlockPresent("+919876543210"));
        assertFalse(blocked.checkIfBlockPresent("9876543210"));
        assertEquals(1, blocked.numberexist("9876543210").getCount());
        assertEquals(0, blocked.numberexist("5555").getCount());

        List<List<String>> rows = rows(blocked.readData());
        assertEquals("+919876543210", rows.get(0).get(1));
        blocked.delete(rows.get(0).get(0));
        assertEquals(Arrays.asList(Arrays.asList(rows.get(1).get(0), "1800123456")), rows(blocked.readData()));
    }
}
