/*
 * A content provider that only writes: insert stores template rows through a helper created in
 * onCreate. Query, getType, delete and update do nothing.
 */
package database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Takes the templates that the server sends: an insert into TEMPLATE_URI stores the row in
 * templatesInfo, replacing the stored row with the same _id.
 */
public class DBContentProvider extends ContentProvider {
    public static final String AUTHORITY = "rallator.talktime.balance.phone.dialer.templates";
    public static final Uri TEMPLATE_URI = Uri.parse("content://" + AUTHORITY + "/" + MyDatabaseHelper.TABLE_TEMPLATES);
    private MyDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new MyDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri is not checked, so any path under the authority writes to templatesInfo. A
        // failed insert (row -1) returns null. Otherwise the row id is appended, as in
        // .../templatesInfo/42.
        long row = helper.getWritableDatabase().insertWithOnConflict(MyDatabaseHelper.TABLE_TEMPLATES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return row < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No cursor is returned; readers open MyDatabaseHelper directly, as FilterInboxMessage
        // does.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
