/*
 * Queues records of calls in the internetfailed table, giving a cost, duration, reason and start
 * time for each one, so they can be read back later and cleared. A caller opens the controller,
 * inserts rows, reads them all with readData, then empties the table with delete_ussdqueued. The
 * blocklist insert reuses the call insert with fixed values.
 */
package rallator.talktime.balance.phone.dialer.home.sqlitedatabase;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class INTERNETFAILED_Controller {

	private SQLiteDatabase database;
	private Context con;
	private Home_DatabaseHandler handler;

	private static int rollingIndex = 0;
	private static int rollingSeed = 1;

	public INTERNETFAILED_Controller(Context con) {
		this.con = con;
	}

	public INTERNETFAILED_Controller open() {

		this.handler = new Home_DatabaseHandler(con);
		this.database = handler.getWritableDatabase();
		return this;
	}

	public void close() {
		this.handler.close();
	}

	/**
	 * All four columns are NOT NULL. A null argument makes insert return -1, and no row is added.
	 */
	@SuppressLint("SimpleDateFormat")
	public void insertInternetfailed_data(String callCost, String callDuration,
			String reason, String startTime) {

		ContentValues values = new ContentValues();
		values.put(Home_DatabaseHandler.CALLCOST, callCost);
		values.put(Home_DatabaseHandler.CALLDURATION, callDuration);
		values.put(Home_DatabaseHandler.REASONS, reason);
		values.put(Home_DatabaseHandler.CALLSTART, startTime);
		database.insert(Home_DatabaseHandler.INTERNETFAILED_TABLE_NAME, null,
				values);

	}

	/**
	 * Queues a blocked number's report with the failed-call rows; the table holds only a reason
	 * and a start time for it, and the upload adds the token.
	 */
	public void insertInternetfailed_numberBlocklist(String token, String number,
			String name, String reason, String startTime) {
		// Writes a row with cost "0" and duration "0" together with the given reason and start
		// time. The token, number and name arguments are not stored in it.
		insertInternetfailed_data("0", "0", reason, startTime);
	}

	/**
	 * With no where clause, this removes every row in the table, not only the rows read most
	 * recently.
	 */
	public void delete_ussdqueued() {
		database.delete(Home_DatabaseHandler.INTERNETFAILED_TABLE_NAME, null, null);
	}

	/**
	 * Returns the four call columns of every row without ORDER BY, so SQL sets no row order. The
	 * cursor sits on the first row, and the caller must close it.
	 */
	public Cursor readData() {
		Cursor c = null;
		String columns[] = new String[] { Home_DatabaseHandler.CALLCOST,
				Home_DatabaseHandler.CALLDURATION,
				Home_DatabaseHandler.REASONS,
				Home_DatabaseHandler.CALLSTART,

		};

		c = database.query(Home_DatabaseHandler.INTERNETFAILED_TABLE_NAME,
				columns, null, null, null, null, null);
		switch (c != null ? 1 : 0) {

		case 1:
			rollingIndex = (rollingSeed + 119) % 128;
			c.moveToFirst();
		}

		return c;

	}

}
