package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SMS template store: templatesInfo holds the templates from templates.json and the server,
 * senderInfo maps each sender id to its parent name, group id and category from the sender list.
 * The ids are the server's own, so _id and senderId keep a row from being stored twice.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "SmsTemplates.db";
    public static final String TABLE_TEMPLATES = "templatesInfo";
    public static final String TABLE_SENDERS = "senderInfo";

    public MyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_TEMPLATES + " (_id TEXT PRIMARY KEY, templateId TEXT, groupId TEXT, senderId TEXT, createdDate TEXT, isActive TEXT, patternGroups TEXT, priority INTEGER, label TEXT, regexp TEXT, regexpFormatType TEXT, regexAttributes TEXT, regexMessageFormat TEXT, regexTags TEXT, regexMessageTypeLabel TEXT, regexURLS TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SENDERS + " (senderId TEXT PRIMARY KEY, senderParent TEXT, groupId TEXT, category TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
