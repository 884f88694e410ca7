/*
 * Keeps error message texts in the error_logs table, one row for each message inserted. A caller
 * must run open() before inserting or reading, and close() afterwards. checkexist lets a caller
 * see whether a text is already logged.
 */
package rallator.talktime.balance.phone.dialer.home.sqlitedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ERROR_Controller {

	private SQLiteDatabase database;
	private Context con;
	private Home_DatabaseHandler handler;

	public ERROR_Controller(Context con) {

		this.con = con;

	}

	public ERROR_Controller open() {
		this.handler = new Home_DatabaseHandler(con);
		this.database = handler.getWritableDatabase();
		return this;

	}

	public void close() {
		this.handler.close();

	}

	public void inserterror(String errormsg) {

		ContentValues values = new ContentValues();
		values.put(Home_DatabaseHandler.ERRORMGS, errormsg);
		database.insert(Home_DatabaseHandler.ERROR_TABLE_NAME, null, values);

	}

	/**
	 * Returns the message column of every row, positioned on the first one. On an empty table the
	 * cursor stays before any row.
	 */
	public Cursor readData() {

		Cursor c = null;
		String columns[] = new String[] { Home_DatabaseHandler.ERRORMGS };

		c = database.query(Home_DatabaseHandler.ERROR_TABLE_NAME, columns,
				null, null, null, null, null);

		switch (c != null ? 40 : 26) {
		case 26:
			break;
		default:
			c.moveToFirst();
			break;
		}
		return c;

	}

	/**
	 * Counts the rows whose text equals the argument exactly. For example, 0 means the message is
	 * not logged yet and 2 means it was stored twice.
	 */
	public int checkexist(String errormsg) {

		String selectQuery = "SELECT * FROM error_logs WHERE errormgs=?";

		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(errormsg) });
		return cursor.getCount();

	}

}
