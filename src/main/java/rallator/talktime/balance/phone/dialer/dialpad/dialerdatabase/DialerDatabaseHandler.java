package rallator.talktime.balance.phone.dialer.dialpad.dialerdatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.CallLog;

/**
 * The dialer's database helper. Its call history is the phone's call log, so deleting a call
 * from the history removes that call-log row.
 */
public class DialerDatabaseHandler extends SQLiteOpenHelper {

	public static final int DB_VERSION = 1;
	public static final String DB_NAME = "DIALER_DATABASE";

	private Context con;

	public DialerDatabaseHandler(Context con) {
		super(con, DB_NAME, null, DB_VERSION);
		this.con = con;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Removes the call-log row whose _id is the given id.
	 */
	public void deleteCallLogsById(String id) {
		con.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
				CallLog.Calls._ID + "=?", new String[] { id });
	}
}
