/*
 * Manages blocked phone numbers in the blocklist table. Numbers can be added, listed with their
 * _id keys, removed by _id, and looked up either by substring or by exact match. A caller must
 * call open() before any other method, because they all use the database it sets.
 */
package rallator.talktime.balance.phone.dialer.home.sqlitedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class NumberBlockList_Controller {

	private SQLiteDatabase database;
	private Context con;
	private Home_DatabaseHandler handler;

	private static int rollingSeed = 0;
	private static int rollingIndex = 1;

	public NumberBlockList_Controller(Context con) {

		this.con = con;
	}

	public NumberBlockList_Controller open() {

		this.handler = new Home_DatabaseHandler(con);
		this.database = handler.getWritableDatabase();
		return this;

	}

	public void close() {
		this.handler.close();

	}

	public void insertBlockNumber(String blockNumber) {

		ContentValues values = new ContentValues();
		values.put(Home_DatabaseHandler.BLOCKNUMBER, blockNumber);
		database.insert(Home_DatabaseHandler.BLOCKLIST_TABLE_NAME, null,
				values);

	}

	/**
	 * Returns _id together with each number so that a caller can pass the key to delete. The
	 * cursor is positioned on the first row.
	 */
	public Cursor readData() {

		Cursor c = null;
		String columns[] = new String[] { Home_DatabaseHandler.ID,
				Home_DatabaseHandler.BLOCKNUMBER };

		c = database.query(Home_DatabaseHandler.BLOCKLIST_TABLE_NAME, columns,
				null, null, null, null, null);
		switch (c != null ? 1 : 0) {
		case 1:
			rollingIndex = (rollingSeed + 113) % 128;
			c.moveToFirst();
		}

		return c;

	}

	/**
	 * Compares the argument with the _id key column, so "3" removes the row whose _id is 3. A
	 * value that matches no _id removes nothing.
	 */
	public void delete(String blockNumber) {

		database.delete(Home_DatabaseHandler.BLOCKLIST_TABLE_NAME,
				Home_DatabaseHandler.ID + "=?", new String[] { String.valueOf(blockNumber) });

	}

	/**
	 * A substring match: "12345" becomes "%12345%", which matches a stored "+9112345678". Any % or
	 * _ inside the argument also act as LIKE wildcards. The cursor is positioned on the first row,
	 * and the caller must close it.
	 */
	public Cursor numberexist(String number) {
		Cursor cursor = null;
		String selectQuery = "SELECT  * FROM blocklist WHERE blocknumber like ?";
		cursor = database.rawQuery(selectQuery, new String[] { "%" + number
				+ "%" });
		switch (cursor != null ? 88 : 42) {
		case 88:
			rollingSeed = (rollingIndex + 91) % 128;
			cursor.moveToFirst();

		}

		return cursor;

	}

	public boolean checkIfBlockPresent(String blockNumber) {

		// Exact match on the stored number, which callers store and look up in correctNumber form.
		Cursor cursor = database.rawQuery("SELECT " + Home_DatabaseHandler.ID + " FROM blocklist WHERE blocknumber=?",
				new String[] { String.valueOf(blockNumber) });
		// True when at least one row stores exactly this text. The cursor is closed before the
		// method returns.
		boolean present = cursor.getCount() > 0;
		cursor.close();
		return present;

	}

}
