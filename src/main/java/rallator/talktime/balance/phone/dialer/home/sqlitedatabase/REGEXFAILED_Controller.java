/*
 * Keeps rows in the regexfailed table. Each row holds a message text with its pack type, operator
 * id and name, a reason, and the call's start time and duration, and the rows can all be read
 * back. open() must come before any insert or read, because both use the database it sets, and
 * close() releases the helper afterwards.
 */
package rallator.talktime.balance.phone.dialer.home.sqlitedatabase;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class REGEXFAILED_Controller {

	private SQLiteDatabase database;
	private Context con;
	private Home_DatabaseHandler handler;

	public REGEXFAILED_Controller(Context con) {
		this.con = con;
	}

	public REGEXFAILED_Controller open() {

		this.handler = new Home_DatabaseHandler(con);
		this.database = handler.getWritableDatabase();
		return this;
	}

	public void close() {

		this.handler.close();
	}

	/**
	 * All seven columns are NOT NULL. A null argument makes insert return -1, and no row is
	 * written.
	 */
	@SuppressLint("SimpleDateFormat")
	public void insertRegexFailed(String packtype, String message,
			String operatorid, String reasons, String callstarttime,
			String callduration, String operatorname) {

		ContentValues values = new ContentValues();
		values.put(Home_DatabaseHandler.PACKTYPE, packtype);
		values.put(Home_DatabaseHandler.MESSAGE, message);
		values.put(Home_DatabaseHandler.OPERATORID, operatorid);
		values.put(Home_DatabaseHandler.REASONS, reasons);
		values.put(Home_DatabaseHandler.CALLSTART, callstarttime);
		values.put(Home_DatabaseHandler.CALLDURATION, callduration);
		values.put(Home_DatabaseHandler.OPERATORNAME, operatorname);
		database.insert(Home_DatabaseHandler.REGEXFAILED_TABLE_NAME, null,
				values);

	}

	/**
	 * Returns all seven columns of every row, with the cursor on the first row. On an empty table
	 * moveToFirst returns false and the cursor stays before any row. The caller must close the
	 * cursor.
	 */
	public Cursor readRegexfailedData() {

		Cursor c = null;
		String columns[] = new String[] { Home_DatabaseHandler.PACKTYPE,
				Home_DatabaseHandler.MESSAGE, Home_DatabaseHandler.OPERATORID,
				Home_DatabaseHandler.REASONS, Home_DatabaseHandler.CALLSTART,
				Home_DatabaseHandler.CALLDURATION,
				Home_DatabaseHandler.OPERATORNAME,

		};

		c = database.query(Home_DatabaseHandler.REGEXFAILED_TABLE_NAME,
				columns, null, null, null, null, null);

		switch (c == null ? 1 : 0) {

		case 1:
			break;
		default:
			c.moveToFirst();

		}

		return c;

	}

}
