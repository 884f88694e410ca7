package rallator.talktime.balance.phone.dialer.support;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

/**
 * The phone's own providers, as a test host needs them: the call log (call_log), the contacts
 * (com.android.contacts: data rows, the phones and contactables views, contacts, phone lookup) and
 * the SMS store (sms), in one in-memory SQLite database. Queries pass the app's selection, arguments
 * and order to SQLite as the real providers do.
 */
public class PhoneProviders extends ContentProvider {

    static final String PHONE = "vnd.android.cursor.item/phone_v2";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER, duration INTEGER, type INTEGER, name TEXT, new INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, raw_contact_id INTEGER, display_name TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER DEFAULT 2, data3 TEXT,"
                + " is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0, photo_uri TEXT, photo_thumb_uri TEXT, starred INTEGER DEFAULT 0, sort_key_alt TEXT, account_type TEXT DEFAULT 'com.google', has_phone_number INTEGER DEFAULT 1, lookup TEXT)");
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, date INTEGER, type INTEGER DEFAULT 1, read INTEGER DEFAULT 0)");
        return true;
    }

    /** The table or view an address reads, with the rows it is restricted to. */
    private String source(Uri uri) {
        List<String> path = uri.getPathSegments();
        String first = path.isEmpty() ? "" : path.get(0);
        String last = path.isEmpty() ? "" : path.get(path.size() - 1);
        switch (uri.getAuthority() + "/" + first) {
            case "call_log/calls":
                return path.size() > 1 ? "(SELECT * FROM calls WHERE _id = " + Long.parseLong(last) + ")" : "calls";
            case "com.android.contacts/data":
                if (path.size() > 1 && last.equals("phones")) {
                    return "(SELECT * FROM data WHERE mimetype = '" + PHONE + "')";
                }
                return path.size() > 1 && !last.equals("contactables") ? "(SELECT * FROM data WHERE _id = " + Long.parseLong(last) + ")" : "data";
            case "com.android.contacts/contacts":
                String where = path.size() > 1 && last.matches("\\d+") ? " WHERE contact_id = " + last : "";
                return "(SELECT contact_id AS _id, display_name, photo_uri, photo_thumb_uri, CAST(MAX(starred) AS INTEGER) AS starred, has_phone_number, sort_key_alt, lookup FROM data"
                        + where + " GROUP BY contact_id)";
            case "com.android.contacts/phone_lookup":
                String digits = last.replaceAll("[^0-9]", "");
                String tail = digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
                return "(SELECT contact_id AS _id, display_name, photo_uri, photo_thumb_uri, data1 AS number, data2 AS type, data3 AS label FROM data WHERE mimetype = '" + PHONE
                        + "' AND length('" + tail + "') > 0 AND replace(replace(replace(data1, ' ', ''), '-', ''), '+', '') LIKE '%" + tail + "' GROUP BY contact_id)";
            default:
                if (uri.getAuthority().equals("sms")) {
                    return first.equals("inbox") ? "(SELECT * FROM sms WHERE type = 1)" : "sms";
                }
                throw new IllegalArgumentException("Unknown address " + uri);
        }
    }

    /** The table that a write to an address changes. */
    private static String table(Uri uri) {
        String authority = uri.getAuthority();
        return authority.equals("call_log") ? "calls" : authority.equals("sms") ? "sms" : "data";
    }

    private String where(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        String last = path.isEmpty() ? "" : path.get(path.size() - 1);
        if (!last.matches("\\d+")) {
            // A selection on contacts (e.g. _id = ?) picks contacts; their data rows change.
            boolean contacts = !path.isEmpty() && path.get(0).equals("contacts") && selection != null;
            return contacts ? "contact_id IN (SELECT _id FROM " + source(uri) + " WHERE " + selection + ")" : selection;
        }
        String key = uri.getAuthority().equals("com.android.contacts") && path.get(0).equals("contacts") ? "contact_id" : "_id";
        String own = key + " = " + last;
        return selection == null ? own : "(" + selection + ") AND " + own;
    }

    /** Tells the observers of the address, and, as the contacts provider does, those of the contacts. */
    private void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        if (uri.getAuthority().equals("com.android.contacts")) {
            getContext().getContentResolver().notifyChange(android.provider.ContactsContract.Contacts.CONTENT_URI, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query(source(uri), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        changed(uri);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // As on a phone, the contacts address deletes a contact only when it names one by its id.
        if (uri.getPath().equals("/contacts") && uri.getAuthority().equals("com.android.contacts")) {
            return 0;
        }
        int count = db.delete(table(uri), where(uri, selection), selectionArgs);
        changed(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table(uri), values, where(uri, selection), selectionArgs);
        changed(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
