/*
 * Defines the SQLite schema and creates or rebuilds it through Android's SQLiteOpenHelper. The
 * table and column constants are read by all the controller classes, so renaming one here changes
 * every query that uses it. Each of the six tables has an autoincrement _id key, and every other
 * column is TEXT NOT NULL. Several tables reuse the same column constants, such as operatorId,
 * operatorName, reasons, callStartTime, callDuration and packType. Because of this, one constant
 * names the same column in more than one table.
 */
package rallator.talktime.balance.phone.dialer.home.sqlitedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Home_DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// DataBase version
	public static final int DB_VERSION = 9;

	// DataBase name
	public static final String DB_NAME = "SMART_CALL";

	// Table MessagePattern
	public static final String CALL_TABLE_NAME = "MessagePattern";

	// Table MessagePattern Field
	public static final String ID = "_id";
	/**
	 * A text id column, separate from the integer _id key. Both the pattern table and the operator
	 * table have it.
	 */
	public static final String TID = "id";
	public static final String REGEXP = "regexp";
	public static final String RESULTGROUP = "resultGroup";
	public static final String PACKTYPE = "packType";
	public static final String OPERATORID = "operatorId";
	public static final String OPERATORNAME = "operatorName";
	public static final String OPERATORCREATED = "createdDate";
	public static final String COUNTER = "usageCounter";

	/**
	 * Builds "CREATE TABLE MessagePattern(_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT NOT NULL,
	 * … ,usageCounter TEXT NOT NULL);", so every insert into it must supply all eight text
	 * columns.
	 */
	private static final String CALL_CREATE_TABLE = "CREATE TABLE"
			+ " "
			+ CALL_TABLE_NAME
			+ "("
			+ ID
			+ " "
			+ "INTEGER PRIMARY KEY AUTOINCREMENT"
			+ "," + TID + " " + "TEXT NOT NULL" + "," + REGEXP + " "
			+ "TEXT NOT NULL" + "," + RESULTGROUP + " " + "TEXT NOT NULL" + ","
			+ PACKTYPE + " " + "TEXT NOT NULL" + "," + OPERATORID + " "
			+ "TEXT NOT NULL" + "," + OPERATORNAME + " " + "TEXT NOT NULL"
			+ "," + OPERATORCREATED + " " + "TEXT NOT NULL" + "," + COUNTER
			+ " " + "TEXT NOT NULL" + ");";

	// Table Operator Info
	public static final String OPERATOR_TABLE_NAME = "operatorinfo";
	public static final String OPERATOR_TABLE_NAME_SUB = "OpInfo";
	// Table Operator Fields
	public static final String MCCMCNC = "mccMNC";
	public static final String REGION = "region";
	public static final String BALANCECODE = "balanceCode";
	public static final String TYPE = "type";

	/**
	 * The operator table keeps the country and network code, region and balance code alongside the
	 * shared id, operatorId and operatorName columns.
	 */
	private static final String OPERATOR_CREATE_TABLE = "CREATE TABLE"
			+ " "
			+ OPERATOR_TABLE_NAME
			+ "("
			+ ID
			+ " "
			+ "INTEGER PRIMARY KEY AUTOINCREMENT"
			+ "," + TID + " " + "TEXT NOT NULL" + "," + MCCMCNC + " "
			+ "TEXT NOT NULL" + "," + REGION + " " + "TEXT NOT NULL" + ","
			+ BALANCECODE + " " + "TEXT NOT NULL" + "," + "" + OPERATORID
			+ " " + "TEXT NOT NULL" + "," + OPERATORNAME + " "
			+ "TEXT NOT NULL" + ");";

	// Table Internetfailed
	public static final String INTERNETFAILED_TABLE_NAME = "internetfailed";
	public static final String CALLCOST = "callCost";
	public static final String CALLDURATION = "callDuration";
	public static final String REASONS = "reasons";
	public static final String CALLSTART = "callStartTime";

	/**
	 * Four text columns describing one call: cost, duration, reason and start time. Numbers are
	 * stored as text, so any sorting or comparison in SQL is done on strings.
	 */
	private static final String INTERNETFAILED_CREATE_TABLE = "CREATE TABLE"
			+ " " + INTERNETFAILED_TABLE_NAME + "(" + ID + " "
			+ "INTEGER PRIMARY KEY AUTOINCREMENT" + "," + CALLCOST + " "
			+ "TEXT NOT NULL" + "," + CALLDURATION + " " + "TEXT NOT NULL"
			+ "," + REASONS + " " + "TEXT NOT NULL" + "," + CALLSTART + " "
			+ "TEXT NOT NULL" + ");";

	// Table Regexfailed
	public static final String REGEXFAILED_TABLE_NAME = "regexfailed";
	public static final String MESSAGE = "message";

	/**
	 * The seven columns are in the same order in which REGEXFAILED_Controller puts its values.
	 */
	private static final String REGEXCREATE_TABLE = "CREATE TABLE" + " "
			+ REGEXFAILED_TABLE_NAME + "(" + ID + " "
			+ "INTEGER PRIMARY KEY AUTOINCREMENT" + "," + PACKTYPE + " "
			+ "TEXT NOT NULL" + "," + MESSAGE + " " + "TEXT NOT NULL" + ","
			+ OPERATORID + " " + "TEXT NOT NULL" + "," + REASONS + " "
			+ "TEXT NOT NULL" + "," + CALLSTART + " " + "TEXT NOT NULL" + ","
			+ CALLDURATION + " " + "TEXT NOT NULL" + "," + OPERATORNAME + " "
			+ "TEXT NOT NULL" + ");";

	// Table for error_logs
	public static final String ERROR_TABLE_NAME = "error_logs";
	public static final String ERRORMGS = "errormgs";

	private static final String ERROR_CREATE_TABLE = "CREATE TABLE" + " "
			+ ERROR_TABLE_NAME + "(" + ID + " "
			+ "INTEGER PRIMARY KEY AUTOINCREMENT" + "," + ERRORMGS + " "
			+ "TEXT NOT NULL" + ")";

	// Table blocklist
	public static final String BLOCKLIST_TABLE_NAME = "blocklist";
	public static final String BLOCKNUMBER = "blocknumber";

	private static final String BLOCKLIST_CREATE_TABLE = "CREATE TABLE" + " "
			+ BLOCKLIST_TABLE_NAME + "(" + ID + " "
			+ "INTEGER PRIMARY KEY AUTOINCREMENT" + "," + BLOCKNUMBER + " "
			+ "TEXT NOT NULL" + ")";

	/**
	 * The helper compares DB_VERSION with the version stored in the database file. A higher value
	 * here runs onUpgrade on the next request for a database.
	 */
	public Home_DatabaseHandler(Context con) {
		super(con, DB_NAME, null, DB_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {

		// Runs only when the database file does not exist yet. No table refers to another, so the
		// order of these statements does not matter.
		db.execSQL(CALL_CREATE_TABLE);
		db.execSQL(OPERATOR_CREATE_TABLE);
		db.execSQL(INTERNETFAILED_CREATE_TABLE);
		db.execSQL(REGEXCREATE_TABLE);
		db.execSQL(ERROR_CREATE_TABLE);
		db.execSQL(BLOCKLIST_CREATE_TABLE);

	}

	// Upgrading DataBase
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + CALL_TABLE_NAME);
		// Every upgrade drops all six tables, whatever the old version was, and then recreates
		// them. Raising DB_VERSION therefore erases every stored pattern, operator, queued
		// failure, error log entry and blocked number.
		db.execSQL("DROP TABLE IF EXISTS " + OPERATOR_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + INTERNETFAILED_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + REGEXFAILED_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + ERROR_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + BLOCKLIST_TABLE_NAME);

		// Create tables again
		onCreate(db);
	}

}
