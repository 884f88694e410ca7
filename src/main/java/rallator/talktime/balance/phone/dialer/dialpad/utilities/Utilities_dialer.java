/*
 * Static helpers for a dialer screen: contact lookups by phone number through the contacts
 * provider's phone-lookup filter, number cleanup, intents for calls, SMS, email and contact
 * editing, clipboard copies, alphabetical section headers, and duration and money formatting. Each
 * lookup builds a filter URI from the encoded number, reads one column of the first matching row
 * and closes the cursor. The two section-header methods share one stored last letter, so a list
 * must feed them first letters in sorted order, and mixing calls to both in one pass changes which
 * headers appear. Both call methods launch a call intent and, one second later, set the public
 * loading flag.
 */
package rallator.talktime.balance.phone.dialer.dialpad.utilities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;

/**
 * Every member is static, so the four fields are process-wide state shared by every caller. None
 * of it is synchronized; the delayed task that writes the flag runs on the looper of the thread
 * that created its handler.
 */
public class Utilities_dialer {

    /**
     * Starts as "0"; callNumber and callNumberNoZero set it to "1" one second after sending a call
     * intent. No code here sets it back to "0".
     */
    public static String isloadingContact = "0";

    /**
     * Last section letter seen by showSectionLetter and sectionLetter. "@" means no letter yet, and
     * is also what sectionLetter stores for any non-letter input. Because it persists between calls,
     * a list must be walked in order for the headers to come out right.
     */
    private static String second = "@";
    /**
     * Cleared, along with charTextGlobal, by changeAllSpannable; nothing else here reads or writes
     * it.
     */
    public static String serachNumber = "";

    public static String charTextGlobal = "";

    public static void showToastMessage(Context context, String message){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets both shared search strings in one call, so both read as empty afterwards.
     */
    public static void changeAllSpannable(){
        serachNumber = "";
        charTextGlobal = "";
    }

    /**
     * Lowercases the whole input, then capitalizes the first character and each letter or digit
     * that follows a character that is neither: "o'NEIL mc-DONALD" becomes "O'Neil Mc-Donald". A
     * null input throws NullPointerException; an empty one returns an empty string.
     */
    public static String toTitleCase(String input) {
        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;

        // Lowercasing first is what makes the rest of each word lowercase; only word starts are
        // raised again.
        for (char c : input.toLowerCase().toCharArray()) {
            if (!Character.isLetterOrDigit(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }

            titleCase.append(c);
        }

        return titleCase.toString();
    }

    //GET CONTACT NAME
    public static String getContactName(Context context, String phoneNumber) {
        // Returns the display name of the first contact that the provider's phone lookup matches,
        // or null when the number is null, the query gives no cursor or no row, or any exception
        // occurs. When several contacts share the number, only the first row is read.
        String name = null;

        // define the columns I want the query to return
        if(phoneNumber!=null){
            // The number is URI-encoded before it is appended, so characters such as '#' or spaces
            // stay inside the path segment instead of changing the URI's structure.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            String[] projection = new String[] {
                    ContactsContract.PhoneLookup.DISPLAY_NAME};
            Cursor contactLookup;

            try{
                contactLookup = context.getContentResolver().query(uri, projection, null, null, null);
                if(contactLookup == null)
                {
                    return null;
                }
                if(contactLookup.moveToFirst()){
                    name = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                }
                else{
                    name = null;
                }

                // Closes the cursor once the name is read; a cursor that is already closed is left
                // alone.
                if(contactLookup.isClosed()){

                }
                else {
                    contactLookup.close();
                }

            }
            catch(Exception e){
                e.printStackTrace();
            }


        }

        return name;
    }

    // correct incoming number for contact search
    public static String correctNumber(String number){
        // Null passes through unchanged. Otherwise every "+91" is removed before the lone "+",
        // because stripping "+" first would leave "91" behind: "+91 98765-43210" becomes
        // "9876543210". Each listed separator is removed wherever it appears, not only at the
        // ends.
        if(number != null){
            // The last step drops leading zeros, but the lookahead keeps the final character, so
            // "0221234" becomes "221234" while "000" becomes "0" rather than an empty string.
            number = number
                    .replace("+91", "")
                    .replace(" ","")
                    .replace("-", "")
                    .replace("+", "")
                    .replace(".", "")
                    .replace("*", "")
                    .replace("#", "")
                    .replace("(", "")
                    .replace(")", "")
                    .replace("/", "")
                    .replace(",", "")
                    .replace(":", "")
                    .replace(";", "")
                    .replaceFirst("^0+(?!$)", "");
        }

        return number;
    }

    //GET CONTACT PHOTO
    public static String getContactPhoto(Context context, String phoneNumber) {
        // Same lookup as getContactName, but for the contact's photo URI string. The result is
        // null when the number is null, nothing matches, the matching contact has no photo, or the
        // query fails.
        String photo = null;
        if(phoneNumber!=null){
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            String[] projection = new String[]{ContactsContract.PhoneLookup.PHOTO_URI};

            Cursor contactLookup;
            try{
                contactLookup = context.getContentResolver().query(uri, projection, null, null, null);

                if (contactLookup == null)
                {
                    return null;
                }
                if(contactLookup.moveToFirst()){
                    photo = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
                }

                if(contactLookup.isClosed()){

                }
                else {
                    contactLookup.close();
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }


        }

        return photo;
    }

    /**
     * Shows the matching contact's thumbnail in imgUser. The default user image is shown instead
     * when the number is null, the query fails or returns no cursor, no contact matches, or that
     * contact has no thumbnail.
     */
    public static void callerImage(Context context, ImageView imgUser, String number) {//USER IMAGE CODE

        if (number != null) {

            Cursor phones = null;
            try {
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
                try {

                    phones = context.getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI}, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (phones != null) {

                    if (phones.moveToFirst()) {

                        // Column 0 is the only column in the projection, the thumbnail URI.
                        String image_uri = phones.getString(0);
                        if (image_uri != null) {
                            imgUser.setImageURI(Uri.parse(image_uri ));
                        } else {
                            imgUser.setImageResource(R.drawable.user_default);
                        }
                    } else {
                        imgUser.setImageResource(R.drawable.user_default);
                    }
                }
                else {
                    imgUser.setImageResource(R.drawable.user_default);
                }
            }
                catch(NullPointerException | IllegalArgumentException exception){
                exception.printStackTrace();
            }
            if (phones != null ) {
                phones.close();
            }
            // Returning here stops the default image below from overwriting the one just set.
            return;

        }
        imgUser.setImageResource(R.drawable.user_default);
    }

    //ALPHABET VALUE FETCH IMPLEMENT

    public static void showSectionLetter(TextView txtChar, String getChar) {
        // Shows txtChar with the upper-case letter only when getChar is a single letter A to Z, in
        // any case, that differs from the stored letter; otherwise the view is hidden. First
        // letters "A", "a", "B" give: A shown, hidden, B shown. Unlike sectionLetter, a null or
        // non-letter input hides the view but leaves the stored letter as it was.
        if (getChar != null ) {
            // The comparison ignores case, so "a" after "A" counts as the same section and its
            // header stays hidden.
            if (second.equalsIgnoreCase(getChar.toLowerCase())) {
                txtChar.setVisibility(View.GONE);
                return;
            }
        }
        if (getChar != null) {
            if (getChar.equalsIgnoreCase("A")) {
                txtChar.setText("A");
                txtChar.setVisibility(View.VISIBLE);
                // A to D store an upper-case letter, while E to Z store getChar as passed. Every
                // comparison ignores case, so either form matches later input.
                second = "A";
            } else if (getChar.equalsIgnoreCase("B")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = "B";
            } else if (getChar.equalsIgnoreCase("C")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = "C";
            } else if (getChar.equalsIgnoreCase("D")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = "D";
            } else if (getChar.equalsIgnoreCase("E")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("F")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("G")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("H")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("I")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("J")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("K")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("L")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("M")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("N")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("O")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("P")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("Q")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("R")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("S")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("T")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("U")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("V")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("W")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("X")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("Y")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else if (getChar.equalsIgnoreCase("Z")) {
                txtChar.setText(getChar.toUpperCase());
                txtChar.setVisibility(View.VISIBLE);
                second = getChar;
            } else {
                // A non-letter such as a digit, or a string longer than one character, gets no
                // header and does not change the stored letter. So "B", "1", "B" shows B once and
                // hides the next two.
                txtChar.setVisibility(View.GONE);
            }
        } else {
            txtChar.setVisibility(View.GONE);
        }

    }

    /**
     * Works like showSectionLetter without a view. It returns the stored letter and updates it the
     * same way, except that a null or non-letter input resets it to "@".
     */
    public static String sectionLetter(String getChar) {
        // On a repeat, ignoring case, the stored letter comes back unchanged: after "A", passing
        // "a" returns "A".
        if (getChar != null) {
            if (second.equalsIgnoreCase(getChar.toLowerCase())) {
                return second;
            }
        }
        if(getChar!=null){
            if (getChar.equalsIgnoreCase("A")) {
                second = "A";
            } else if (getChar.equalsIgnoreCase("B")) {
                second = "B";
            } else if (getChar.equalsIgnoreCase("C")) {
                second = "C";
            } else if (getChar.equalsIgnoreCase("D")) {
                second = "D";
            } else if (getChar.equalsIgnoreCase("E")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("F")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("G")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("H")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("I")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("J")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("K")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("L")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("M")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("N")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("O")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("P")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("Q")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("R")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("S")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("T")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("U")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("V")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("W")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("X")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("Y")) {
                second = getChar;
            } else if (getChar.equalsIgnoreCase("Z")) {
                second = getChar;
            } else {
                second = "@";
            }
        } else {
            second = "@";
        }
        // The returned value is upper case for A to D, getChar as passed for E to Z, and "@" for
        // anything else.
        return second;
    }

    /**
     * Places a call at once with ACTION_CALL, which needs the call-phone permission. A blank
     * number does nothing, and a null one throws NullPointerException at the trim. Whatever the
     * first digit, the number goes into a tel: URI unchanged, apart from a trailing '#'.
     */
    public static void callNumber(Context mContext, String number) {
        if (!number.trim().equals("")) {
            String s = number.subSequence(number.length() - 1, number.length()).toString();
            // A trailing '#' is sent in encoded form, because a raw '#' in a URI starts the
            // fragment and would be cut from the dialled number: "*123#" becomes "tel:*123%23".
            if (s.equals("#")) {
                String uri = "tel:" + number.substring(0, number.length() - 1) + Uri.encode("#");
                Intent it = new Intent(Intent.ACTION_CALL);
                it.setData(Uri.parse(uri));
                mContext.startActivity(it);
            } else {
                String c;
                String a = number;
                c = String.valueOf(a.charAt(0));
                if (c.equals("1") || c.equals("5")) {
                    String uri = "tel:" + number;
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(uri));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    String uri = "tel:" + number;
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(uri));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
            // The handler posts to the current thread's looper, so this must run on a thread that
            // has one, such as the main thread. One second after the intent is sent, the task sets
            // isloadingContact to "1".
            Handler handler = new Handler();
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    isloadingContact = "1";

                }
            };
            handler.postDelayed(mRunnable, 1000);
        }
    }

    public static void callNumberNoZero(Context mContext, String number) {
        // Dials the same way as callNumber, with two side effects first: it sets the home screen's
        // share flag to 1 and raises a stored call counter, even when the number is null or blank.
        // Unlike callNumber, a null number is skipped instead of throwing, and the '#' branch also
        // adds the new-task flag.
        DialerHomeActivity.dailerhomeshareopen = 1;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The counter is read, raised and written back: a stored 4 becomes 5, and a missing key
        // counts as 0, so the first call stores 1. apply writes to disk in the background.
        int callcountfinal = sharedPreferences.getInt("callRatingCount", 0);
        editor.putInt("callRatingCount", callcountfinal + 1);
        editor.apply();
        if (number != null) {
            if (!number.trim().equals("")) {
                String s = number.subSequence(number.length() - 1, number.length()).toString();
                if (s.equals("#")) {
                    String uri = "tel:" + number.substring(0, number.length() - 1) + Uri.encode("#");
                    Intent it = new Intent(Intent.ACTION_CALL);
                    it.setData(Uri.parse(uri));
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(it);
                } else {
                    String c;
                    String a = number;
                    c = String.valueOf(a.charAt(0));
                    if (c.equals("1") || c.equals("5")) {
                        String uri = "tel:" + number;
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse(uri));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        String uri = "tel:" + number;
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse(uri));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
                Handler handler = new Handler();
                Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        isloadingContact = "1";

                    }
                };
                handler.postDelayed(mRunnable, 1000);
            }
        }

    }

    //CONTACT NUMBER SEND SMS IMPLEMET
    public static void sendSms(Context mContext, String number) {
        // Opens a messaging app addressed to the number through an sms: URI. If starting it fails,
        // the exception is only printed. A null number yields the URI "sms:null".
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + number));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //COMPOSER A SEND EMAIL

    public static void sendEmail(Context mContext, String emailid) {
        // Lets the user pick an email app. The message/rfc822 type targets apps that handle mail
        // messages, and the recipient goes in as a one-element array because EXTRA_EMAIL takes a
        // String array. The subject starts empty.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailid});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        mContext.startActivity(Intent.createChooser(emailIntent, "Send Email Using"));
    }

    //CONTACT DELETE CODE IMPLEMET
    public static int deleteContact(Context context, String contact_id) {
        // Deletes every raw contact whose contact id equals contact_id and returns how many rows
        // the provider removed: 0 when none matched, -1 when the call threw. Needs the
        // write-contacts permission.
        String where = ContactsContract.Data.CONTACT_ID + " = ?";
        String[] params = new String[]{contact_id};
        // -1 keeps a failed call apart from a delete that matched nothing.
        int deleteRow = -1;
        try {
            // The contact goes with its raw contacts; the contacts address itself deletes nothing.
            deleteRow = context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, where, params);
        } catch (Exception e) {
            System.out.println(Arrays.toString(e.getStackTrace()));
        }
        return deleteRow;
    }

    //ADD SAVE NEW CODE IMPLEMET
    public static void addNumberToContact(Context mContext, String number) {
        try {
            // Opens the contacts app's insert-or-edit screen with the number filled in, so the
            // user can add it to an existing contact or create a new one.
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback when the first intent cannot start: a plain insert screen. The
            // finishActivityOnSaveCompleted extra asks the contacts app to return here after
            // saving. An exception from this start is not caught.
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            intent.putExtra("finishActivityOnSaveCompleted", true);
            mContext.startActivity(intent);
        }
    }

    /**
     * Copies text to the system clipboard under the label "Copied Text". Unlike copyNumber, it has
     * no null check and catches no errors.
     */
    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(
                "Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Copies a non-null number with an empty clip label. A null number leaves the clipboard as it
     * was, and any failure is only printed.
     */
    public static void copyNumber(Context mContext, String number) {
        if (number != null) {
            try {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("", number);
                myClipboard.setPrimaryClip(myClip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Call length in minutes with two decimals, so "75" seconds gives "1.25". A call of no
     * length, or a value that is not a number, gives "0".
     */
    public static String callDuration(String seconds) {
        try {
            // Surrounding spaces are trimmed before parsing. A null input throws inside the try
            // and also returns "0".
            int secs = Integer.parseInt(seconds.trim());
            if (secs <= 0) {
                return "0";
            }
            // Dividing by 60.0 keeps the fraction: 59 seconds is 0.9833, formatted as "0.98". The
            // format rounds half-even and uses the default locale's symbols, so the separator may
            // not be a dot.
            return new java.text.DecimalFormat("0.00").format(secs / 60.0);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * The call's cost as the amount to refund, with two decimals: "1.5" gives "1.50". A value
     * that is not a number gives "0.00".
     */
    public static String refundMoney(String callCost) {
        try {
            // Whole amounts gain two decimals, so "2" gives "2.00", and longer fractions round
            // half-even, so "0.125" gives "0.12". The default locale's separator is used, and a
            // null input returns "0.00" through the catch.
            return new java.text.DecimalFormat("0.00").format(Double.parseDouble(callCost.trim()));
        } catch (Exception e) {
            return "0.00";
        }
    }

}
