/*
 * Reads every phone and email row from the contacts provider in one query, merges the rows into
 * one ContactBook per contact id, and shows the result in a dialog with the contact count and the
 * time the query took. onCreate calls inite once, and inite does the work in order: build the
 * query, walk the cursor, close it, then build and show the dialog. The startTime and endTime
 * fields bracket the whole inite call, while inite keeps its own local timer for the query alone.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.LongSparseArray;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.ContactBook;

public class FastContactLoad extends AppCompatActivity {
    private static int rotationIndex = 0;
    private static int rotationSeed = 1;
    private long endTime;
    private Resources resorces;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        setContentView(R.layout.activity_fast_contact_load);
        startTime = System.currentTimeMillis();
        inite();
        endTime = System.currentTimeMillis();
    }

    private void inite() {
        boolean supportsSparseArray = false;
        // Holds each ContactBook once, in the order its first row appears in the cursor, which is
        // the query's sort-key order; this list feeds the dialog's list view.
        List<ContactBook> contactBookList = new LinkedList<>();
        // Maps contact id to its ContactBook so that later rows of the same contact are merged
        // instead of creating a new entry; it is only created on Jelly Bean and above.
        LongSparseArray<ContactBook> sparseArray = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            supportsSparseArray = true;
        }
        if (supportsSparseArray) {
            sparseArray = new LongSparseArray<>();
        }
        // This local timer shadows the field and times only the query and the cursor walk, not the
        // dialog setup.
        long startTime = System.currentTimeMillis();
        String[] projection = new String[]{
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.STARRED,
                "account_type",
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE
        };
        // Selection arguments for the two placeholders in the MIMETYPE in (?, ?) clause, so only
        // email and phone data rows come back.
        String[] mimeArr = new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            uri = ContactsContract.CommonDataKinds.Contactables.CONTENT_URI;
        }
        // Contactables returns one row per data item, so a contact with two numbers and one email
        // yields three rows, sorted by the alternative sort key.
        Cursor cs = getContentResolver().query(uri, projection, ContactsContract.Data.MIMETYPE + " in (?, ?)", mimeArr, ContactsContract.CommonDataKinds.Phone.SORT_KEY_ALTERNATIVE);
        if (cs != null) {
            // Column indexes are looked up once, before the loop, rather than for every row.
            int idxMimetype = cs.getColumnIndex(ContactsContract.Data.MIMETYPE);
            int idxId = cs.getColumnIndex(ContactsContract.Data.CONTACT_ID);
            int idxFav = cs.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED);
            int idxName = cs.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int idxVal = cs.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int idxPhoto = cs.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI);
            int idxType = cs.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
            int idxAccountName = cs.getColumnIndex("account_type");
            while (cs.moveToNext()) {
                long id = cs.getLong(idxId);
                String photo = cs.getString(idxPhoto);
                String slug = cs.getString(idxFav);
                String name = cs.getString(idxName);
                String accountTypeName = cs.getString(idxAccountName);
                // Example: rows for contact 7 arrive as phone, phone, email. The first row misses
                // the map, builds the ContactBook and registers it in both the map and the list;
                // the next two rows find it and only append their value.
                ContactBook contactBook = sparseArray.get(id);
                resorces = getResources();
                if (contactBook == null) {
                    contactBook = new ContactBook((int) id, name, resorces, photo, accountTypeName, "");
                    sparseArray.put(id, contactBook);
                    contactBookList.add(contactBook);
                }
                int _type = cs.getInt(idxType);
                String val = cs.getString(idxVal);
                String mimeType = cs.getString(idxMimetype);
                // Rows are routed by MIME type: email rows go to addEmail and any other row (here
                // only phone) goes to addPhone, each with the row's type code.
                if (mimeType.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                    contactBook.addEmail(_type, val);
                } else {
                    contactBook.addPhone(_type, val);
                }
            }
        }
        // Elapsed milliseconds since the query started, taken before the cursor is closed.
        long endTime = System.currentTimeMillis() - startTime;
        if (cs != null) {
            cs.close();
        }
        // The loop condition reduces to iterator.hasNext(): while entries remain, each is fetched
        // and dropped, and once the iterator is exhausted the else branch builds the dialog and
        // returns.
        Iterator iterator = contactBookList.iterator();
        while (true) {
            if (!(iterator.hasNext() ? false : true)) {
                ContactBook contactBook = (ContactBook) iterator.next();
            } else {
                // sparseArray.size() equals the list size, since each new ContactBook is put into
                // both together.
                Spanned txtTotal = Html.fromHtml("total <b><font color='#ff9900'>" + sparseArray.size() + "</font></b> contacts<br/>");
                // Example: 250 ms is shown as 0.25 s (250 ms).
                Spanned txtTime = Html.fromHtml("time=<b><font color='#ff9900'>" + (((float) endTime) / 1000.0f) + "</font></b> s (<b><font color='#ff9900'>" + endTime + "</font></b> ms)");
                SpannableStringBuilder builder = new SpannableStringBuilder().append(txtTotal).append(txtTime);
                LinearLayout linearLayout = new LinearLayout(this);
                // The text sits above the list.
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                TextView tv = new TextView(this);
                tv.setTextSize(20.0f);
                tv.setBackgroundColor(-16777165);
                tv.setPadding(24, 8, 24, 24);
                tv.setText(builder);
                linearLayout.addView(tv);
                ListView lv = new ListView(this);
                // ArrayAdapter with simple_list_item_1 renders each ContactBook through its
                // toString().
                lv.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, contactBookList));
                linearLayout.addView(lv);
                // A null listener on the positive button means the button only dismisses the
                // dialog.
                new AlertDialog.Builder(this).setView(linearLayout).setPositiveButton("close", null).create().show();
                return;
            }
        }
    }
}
