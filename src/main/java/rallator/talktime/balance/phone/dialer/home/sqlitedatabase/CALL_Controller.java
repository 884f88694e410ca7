/*
 * Stores and reads the message-pattern rows kept in the MessagePattern table, through the database
 * that Home_DatabaseHandler opens. A caller must call open() before anything else, because every
 * other method uses the database field it sets, and must call close() when finished. Each row
 * links a regexp to a result group, a pack type and an operator. Inserts also stamp a creation
 * time and a zero usage counter. Updates rewrite the pattern fields of the rows whose id matches.
 * The read methods return cursors already moved to their first row.
 */
package rallator.talktime.balance.phone.dialer.home.sqlitedatabase;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CALL_Controller {

	private SQLiteDatabase database;
	private Context con;
	private Home_DatabaseHandler handler;

	private static int rollingIndex = 0;
	private static int rollingSeed = 1;

	public CALL_Controller(Context con) {
		this.con = con;
	}

	/**
	 * Creates a fresh helper and takes a writable database from it; the helper creates or upgrades
	 * the schema during this call if needed. Returning this lets construction and opening be
	 * chained.
	 */
	public CALL_Controller open() {

		this.handler = new Home_DatabaseHandler(con);
		this.database = handler.getWritableDatabase();
		return this;

	}

	/**
	 * Closes the helper and with it the database it opened. Before open() the handler is still
	 * null, so this call throws a NullPointerException.
	 */
	public void close() {
		this.handler.close();

	}

	/**
	 * Every column in this table is NOT NULL. A null argument therefore makes
	 * SQLiteDatabase.insert fail the constraint and return -1 instead of throwing, and no row is
	 * added.
	 */
	@SuppressLint("SimpleDateFormat")
	public void insertCallReg(String id, String regexp, String resultGroup,
			String packType, String operatorId, String operatorName) {

		ContentValues values = new ContentValues();
		values.put(Home_DatabaseHandler.TID, id);
		values.put(Home_DatabaseHandler.REGEXP, regexp);
		values.put(Home_DatabaseHandler.RESULTGROUP, resultGroup);
		values.put(Home_DatabaseHandler.PACKTYPE, packType);
		values.put(Home_DatabaseHandler.OPERATORID, operatorId);
		values.put(Home_DatabaseHandler.OPERATORNAME, operatorName);
		// createdDate and usageCounter are NOT NULL: a new row is stamped now and not used yet.
		values.put(Home_DatabaseHandler.OPERATORCREATED, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		values.put(Home_DatabaseHandler.COUNTER, "0");
		database.insert(Home_DatabaseHandler.CALL_TABLE_NAME, null, values);

	}

	/**
	 * Selects six text columns from every row, with no filter and no ordering. On an empty table
	 * moveToFirst returns false and the cursor stays before any row, so callers must check it
	 * before reading. The caller must close the cursor.
	 */
	public Cursor readData() {

		Cursor c = null;
		String columns[] = new String[] { Home_DatabaseHandler.TID,
				Home_DatabaseHandler.REGEXP, Home_DatabaseHandler.RESULTGROUP,
				Home_DatabaseHandler.PACKTYPE, Home_DatabaseHandler.OPERATORID,
				Home_DatabaseHandler.OPERATORNAME,

		};

		c = database.query(Home_DatabaseHandler.CALL_TABLE_NAME, columns, null,
				null, null, null, null);
		switch (c != null ? 1 : 0) {

		case 1:
			rollingIndex = (rollingSeed + 59) % 128;

			c.moveToFirst();

		}
		return c;

	}

	/**
	 * The regexp is matched exactly as a bound parameter. String.valueOf turns a null argument
	 * into the text "null", which is then searched for.
	 */
	public String patternGroupNew(String regexp) {
		String selectQuery = "SELECT resultGroup FROM MessagePattern WHERE regexp =?";

		final Cursor q = database.rawQuery(selectQuery,
				new String[] { String.valueOf(regexp) });
		// The group key of the first row with this regexp, or null when none is stored.
		String resultGroup = q.moveToFirst() ? q.getString(0) : null;
		q.close();

		return resultGroup;

	}

	/**
	 * Overwrites the six pattern columns of every row whose id equals the argument and returns how
	 * many rows changed, which is 0 when none match. createdDate and usageCounter keep their
	 * stored values.
	 */
	public int updateMissingRegex(String id, String regexp,
			String resultGroup, String packType, String operatorId,
			String operatorName) {

		ContentValues values = new ContentValues();
		values.put(Home_DatabaseHandler.TID, id);
		values.put(Home_DatabaseHandler.REGEXP, regexp);
		values.put(Home_DatabaseHandler.RESULTGROUP, resultGroup);
		values.put(Home_DatabaseHandler.PACKTYPE, packType);
		values.put(Home_DatabaseHandler.OPERATORID, operatorId);
		values.put(Home_DatabaseHandler.OPERATORNAME, operatorName);

		return database.update(Home_DatabaseHandler.CALL_TABLE_NAME, values,
				Home_DatabaseHandler.TID + "=?", new String[] { String.valueOf(id) });

	}

	/**
	 * Returns every column of the rows whose operatorId equals the argument. The value is bound as
	 * a query parameter, and the cursor is positioned on the first row.
	 */
	public Cursor readCallData(String Operator_ID) {

		Cursor c = null;

		String selectQuery = "SELECT * FROM MessagePattern Where operatorId=?";
		DatabaseUtils.appendEscapedSQLString(new StringBuilder().append(Home_DatabaseHandler.OPERATORID).append("="), Operator_ID);
		String columns[] = new String[] { Home_DatabaseHandler.TID,
				Home_DatabaseHandler.REGEXP, Home_DatabaseHandler.RESULTGROUP,
				Home_DatabaseHandler.PACKTYPE, Home_DatabaseHandler.OPERATORID,
				Home_DatabaseHandler.OPERATORNAME };

		c = database.rawQuery(selectQuery, new String[] { String.valueOf(Operator_ID) });

		switch (c != null ? 1 : 0) {
		case 0:
			break;
		default:
			c.moveToFirst();
			break;
		}
		return c;
	}

}
