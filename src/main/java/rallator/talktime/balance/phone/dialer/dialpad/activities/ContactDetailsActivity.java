/*
 * Reads the contact's starred flag and its phone rows from the contacts provider. It builds one
 * row view per number by asking ContactDetailCustomAdapter for views and adding them to a plain
 * LinearLayout. Each row carries tags that the listener classes read back: "<data id>T<number>" on
 * the number text, and the bare number on the SMS and log buttons. The listeners hold this
 * activity and reach reloadContainer, shareOpen and the star views directly, so those members stay
 * package-visible.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.adapter.ContactDetailCustomAdapter;
import rallator.talktime.balance.phone.dialer.dialpad.common.CircleView;
import rallator.talktime.balance.phone.dialer.dialpad.common.DotsView;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

/**
 * Details of a saved contact: its numbers, each with SMS (ContactDetailsSmsClick), number log (ContactDetailsNumberLogClick) and a long-press
 * to copy it or make it the default (ContactDetailsNumberLongClick), and the favourite star with its burst animation.
 * Extras "name", "filtername" and "getid" (the contact id).
 */
public class ContactDetailsActivity extends AppCompatActivity {
    /**
     * contactId is the selection argument for both the starred query and the phone query.
     */
    String name, filterName, contactId;
    /** 1 while the screen is left for an SMS, so coming back reloads nothing. */
    int shareOpen;
    /**
     * The ring view animated by the star burst, which the cancel listener resets.
     */
    CircleView vCircle;
    DotsView vDotsView;
    ImageView mainFavouriteButton;
    LinearLayout contactNumberContainer;
    /**
     * Mirrors the STARRED column; toggleFavourite flips it before writing it to the provider.
     */
    private boolean isFavourite;
    /**
     * Kept so that a new toggle can cancel a burst that is still running.
     */
    private AnimatorSet animatorSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        setContentView(R.layout.activity_contact_details);
        name = getIntent().getStringExtra("name");
        filterName = getIntent().getStringExtra("filtername");
        contactId = getIntent().getStringExtra("getid");
        ((TextView) findViewById(R.id.contactDetailName)).setText(name != null ? name : filterName);
        findViewById(R.id.contactDetailBack).setOnClickListener(new ContactDetailsBackClick(this));
        vCircle = (CircleView) findViewById(R.id.vCircle);
        vDotsView = (DotsView) findViewById(R.id.vDotsView);
        mainFavouriteButton = (ImageView) findViewById(R.id.mainFavouriteButton);
        contactNumberContainer = (LinearLayout) findViewById(R.id.contactNumberContainer);
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.STARRED}, ContactsContract.Contacts._ID + " = ?", new String[]{contactId}, null);
        if (cursor != null) {
            // STARRED reads 1 for a starred contact; a missing row or a null cursor leaves the
            // flag false.
            isFavourite = cursor.moveToFirst() && cursor.getInt(0) == 1;
            cursor.close();
        }
        mainFavouriteButton.setImageResource(isFavourite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        mainFavouriteButton.setOnClickListener(v -> toggleFavourite());
        reloadContainer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (shareOpen == 1) {
            // Cleared here, so only the one return from the SMS screen skips the reload.
            shareOpen = 0;
            return;
        }
        // Any other return rebuilds the rows, because numbers or defaults may have changed while
        // the screen was away.
        reloadContainer();
    }

    /** Lists the contact's numbers again, with their default marks, from the contacts provider. */
    void reloadContainer() {
        // Without this, every reload would append a second copy of the rows.
        contactNumberContainer.removeAllViews();
        // Four parallel lists, where index i describes the same phone row in each.
        ArrayList<String> numbers = new ArrayList<>(), labels = new ArrayList<>(), dataIds = new ArrayList<>(), defaults = new ArrayList<>();
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone._ID, Phone.NUMBER, Phone.TYPE, Phone.LABEL, Phone.IS_SUPER_PRIMARY},
                Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                dataIds.add(cursor.getString(0));
                numbers.add(cursor.getString(1));
                // getTypeLabel uses the custom label only for a custom type; otherwise it uses the
                // standard name for the type, such as Mobile.
                labels.add(Phone.getTypeLabel(getResources(), cursor.getInt(2), cursor.getString(3)).toString());
                // Stores "1" or "0" because the long-press handler treats only the exact text "1"
                // as the default.
                defaults.add(cursor.getInt(4) != 0 ? "1" : "0");
            }
            cursor.close();
        }
        ContactDetailCustomAdapter adapter = new ContactDetailCustomAdapter(this, numbers, "Send SMS to", labels);
        // The loop indexes the four lists with the adapter's count, so that count must not exceed
        // their size.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, contactNumberContainer);
            TextView contactNumber = (TextView) row.findViewById(R.id.contactNumber);
            TextView isDefaultNumber = (TextView) row.findViewById(R.id.isDefaultNumber);
            isDefaultNumber.setText(defaults.get(i));
            // For data id 42 and number 555 0100, the tag is "42T555 0100", which the long-press
            // handler splits at T.
            contactNumber.setTag(dataIds.get(i) + "T" + numbers.get(i));
            contactNumber.setOnLongClickListener(new ContactDetailsNumberLongClick(this, isDefaultNumber));
            // A plain tap dials the text on screen, not the tag.
            contactNumber.setOnClickListener(v -> Utilities_dialer.callNumberNoZero(this, ((TextView) v).getText().toString()));
            View sms = row.findViewById(R.id.callImage);
            sms.setTag(numbers.get(i));
            sms.setOnClickListener(new ContactDetailsSmsClick(this));
            View log = row.findViewById(R.id.numberLog);
            log.setTag(numbers.get(i));
            log.setOnClickListener(new ContactDetailsNumberLogClick(this));
            contactNumberContainer.addView(row);
        }
    }

    /** Stars or unstars the contact; starring plays the ring, dots and button burst (ContactDetailsFavouriteAnimationListener on cancel). */
    private void toggleFavourite() {
        isFavourite = !isFavourite;
        ContentValues values = new ContentValues(1);
        values.put(ContactsContract.Contacts.STARRED, isFavourite ? 1 : 0);
        // Writes the new STARRED value only to the row whose _ID equals contactId.
        getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = ?", new String[]{contactId});
        mainFavouriteButton.setImageResource(isFavourite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        if (animatorSet != null) {
            // Cancelling fires the listener's reset, so unstarring during a burst returns the
            // button to full size.
            animatorSet.cancel();
        }
        if (!isFavourite) {
            // Unstarring only swaps the icon and plays no animation.
            return;
        }
        // Timeline: outer ring 0–250 ms, inner ring 200–400 ms, button scale 250–600 ms with
        // overshoot, dots 50–950 ms.
        ObjectAnimator outerCircle = ObjectAnimator.ofFloat(vCircle, "outerCircleRadiusProgress", 0.1f, 1f);
        outerCircle.setDuration(250);
        outerCircle.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator innerCircle = ObjectAnimator.ofFloat(vCircle, "innerCircleRadiusProgress", 0.1f, 1f);
        innerCircle.setDuration(200);
        innerCircle.setStartDelay(200);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mainFavouriteButton, View.SCALE_Y, 0.2f, 1f);
        scaleY.setDuration(350);
        scaleY.setStartDelay(250);
        scaleY.setInterpolator(new OvershootInterpolator(4f));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mainFavouriteButton, View.SCALE_X, 0.2f, 1f);
        scaleX.setDuration(350);
        scaleX.setStartDelay(250);
        scaleX.setInterpolator(new OvershootInterpolator(4f));
        ObjectAnimator dots = ObjectAnimator.ofFloat(vDotsView, "currentProgress", 0f, 1f);
        dots.setDuration(900);
        dots.setStartDelay(50);
        // A new set is built for each toggle, so the old one is only cancelled and never reused.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(outerCircle, innerCircle, scaleY, scaleX, dots);
        animatorSet.addListener(new ContactDetailsFavouriteAnimationListener(this));
        animatorSet.start();
    }
}
