/*
 * Marks one contacts data row as the default number by setting its primary and super-primary flags
 * to the same value.
 */
package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

public class ContactMakaeDefaultNumberUtils {
    private static final String TAG = ContactMakaeDefaultNumberUtils.class.getSimpleName();

    public static  void setSuperPrimary(Context context, String normalizedNumber, int isPrimaryNumber)
    {
        // The string is parsed as a ContactsContract.Data row id; non-numeric text throws
        // NumberFormatException, and -1 skips the update.
        final long dataId = Long.parseLong(normalizedNumber);
        if(dataId == -1)
        {
            return;
        }

        final ContentValues values = new ContentValues(2);
        values.put(ContactsContract.Data.IS_SUPER_PRIMARY, isPrimaryNumber);
        values.put(ContactsContract.Data.IS_PRIMARY, isPrimaryNumber);

        // Appending dataId to Data.CONTENT_URI targets that single row, so no selection is passed.
        context.getContentResolver().update(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, dataId), values, null, null);

    }

}
