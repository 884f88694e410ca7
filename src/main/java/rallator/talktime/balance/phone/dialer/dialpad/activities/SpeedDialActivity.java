/*
 * Shows nine speed-dial slots as name/number text pairs, fills them from the stored list when the
 * screen is created, and opens a dialog on a tapped slot to assign a contact, assign a typed
 * number, or clear the slot. Each pickN method stores its slot in addToPositio and opens that
 * dialog. From there, the contacts picker (via onActivityResult and contactPicked), the
 * typed-number dialog and the remove button all end in setValueToPosition, which updates that
 * slot's views. chekIspresent then edits speedDial_array and writes it back to the preference,
 * except when the action is "set". addToPositio is the shared state linking these steps, and it is
 * saved across recreation because the picker result can arrive after the screen has been rebuilt.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.SpeedDial;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;

/**
 * Screen for assigning a contact or a typed number to speed-dial slots 1 to 9, or clearing a slot.
 * Assignments are kept in RallaTorPreference as a list of SpeedDial entries keyed by slot id.
 */
public class SpeedDialActivity extends Activity {

    /**
     * Request code for the contacts picker; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int RESULT_PICK_CONTACT = 85500;


    ImageView imageBackPress;
    public ListView speedRecyclerList;
    /**
     * Slot being edited, "1" to "9". A pickN method sets it, and the dialog listeners and
     * onActivityResult read it later, at click or result time.
     */
    public String addToPositio;
    /**
     * Working copy of the stored entries. After an add or remove it is written back whole, so it
     * must mirror the preference list.
     */
    public ArrayList<SpeedDial> speedDial_array;
    public RallaTorPreference rallaTorPreference;
    /**
     * Only contactPicked assigns this, always as "add", before handing it to setValueToPosition.
     */
    private String action;


    /**
     * One name view and one number view per slot; setValueToPosition selects the pair from the
     * slot string.
     */
    private TextView one_name, one_number, two_name, two_number, three_name, three_number, four_name, four_number, five_name, five_number,
            six_name, six_number, seven_name, seven_number, eight_name, eight_number, nine_name, nine_number;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The slot a contact is being picked for, for a screen recreated while the picker is open.
        outState.putString("addToPositio", addToPositio);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dial);

        rallaTorPreference = new RallaTorPreference(this);
        speedDial_array = new ArrayList<>();
        // Restores the pending slot so a contact chosen after recreation lands in the slot that
        // was tapped, not in a null one.
        if (savedInstanceState != null) {
            addToPositio = savedInstanceState.getString("addToPositio");
        }

        // The getter can return null when nothing was stored, and the list then stays empty.
        if (rallaTorPreference.getSpeedDialArra() != null) {
            speedDial_array.addAll(rallaTorPreference.getSpeedDialArra());
        }

        imageBackPress = findViewById(R.id.imageBackPress);


        one_name = findViewById(R.id.one_name);
        one_number = findViewById(R.id.one_number);
        two_name = findViewById(R.id.two_name);
        two_number = findViewById(R.id.two_number);
        three_name = findViewById(R.id.three_name);
        three_number = findViewById(R.id.three_number);
        four_name = findViewById(R.id.four_name);
        four_number = findViewById(R.id.four_number);
        five_name = findViewById(R.id.five_name);
        five_number = findViewById(R.id.five_number);
        six_name = findViewById(R.id.six_name);
        six_number = findViewById(R.id.six_number);
        seven_name = findViewById(R.id.seven_name);
        seven_number = findViewById(R.id.seven_number);
        eight_name = findViewById(R.id.eight_name);
        eight_number = findViewById(R.id.eight_number);
        nine_name = findViewById(R.id.nine_name);
        nine_number = findViewById(R.id.nine_number);


        // Must run after every slot view is bound, because it writes straight into those views.
        getAndSetValuesToList();


        imageBackPress.setOnClickListener(view -> onBackPressed());


    }

    /**
     * Replays each stored entry with the action "set", which fills the slot's views but skips the
     * list edit and write-back in chekIspresent. Loading the screen therefore never rewrites the
     * preference.
     */
    private void getAndSetValuesToList() {
        try {
            if (rallaTorPreference.getSpeedDialArra() != null) {
                for (int i = 0; i < rallaTorPreference.getSpeedDialArra().size(); i++) {
                    setValueToPosition(rallaTorPreference.getSpeedDialArra().get(i).id, rallaTorPreference.getSpeedDialArra().get(i).name, rallaTorPreference.getSpeedDialArra().get(i).phones, "set");
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * pick1 to pick9 have the View-parameter signature of click handlers. Each records its slot as
     * a string and opens the same choice dialog, so they differ only in the digit.
     */
    public void pick1(View view) {
        try {
            addToPositio = "1";
            pickContact();
        } catch (Exception e) {
            throw e;
        }
    }

    public void pick2(View view) {
        addToPositio = "2";
        pickContact();
    }

    public void pick3(View view) {
        try {
            addToPositio = "3";
            pickContact();
        } catch (Exception e) {
            throw e;
        }
    }

    public void pick4(View view) {
        addToPositio = "4";
        pickContact();
    }

    public void pick5(View view) {
        addToPositio = "5";
        pickContact();
    }

    public void pick6(View view) {
        addToPositio = "6";
        pickContact();
    }

    public void pick7(View view) {
        try {
            addToPositio = "7";
            pickContact();
        } catch (Exception e) {
            throw e;
        }
    }

    public void pick8(View view) {
        addToPositio = "8";
        pickContact();
    }

    public void pick9(View view) {
        addToPositio = "9";
        pickContact();
    }

    /**
     * Builds a fresh dialog on every tap. The listeners read addToPositio when clicked, and the
     * heading shows it as fixed when built, e.g. "Speed dial  #4".
     */
    private void pickContact() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialoglayouay = getLayoutInflater().inflate(R.layout.speed_dialog_view, null);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView speedHeading, removeSpeedContact, assignContact, assignNumber;
            speedHeading = dialoglayouay.findViewById(R.id.speedHeading);
            removeSpeedContact = dialoglayouay.findViewById(R.id.removeSpeedContact);
            assignContact = dialoglayouay.findViewById(R.id.assignContact);
            assignNumber = dialoglayouay.findViewById(R.id.assignNumber);

            speedHeading.setText("Speed dial  #" + addToPositio);

            assignContact.setOnClickListener(view -> {
                try {
                    // Picking from the Phone content URI returns the URI of one phone-number row,
                    // which lets contactPicked read both the number and the display name from a
                    // single row.
                    Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(pickContactIntent, RESULT_PICK_CONTACT);
                    // The dialog closes only after the picker starts, so if starting throws, the
                    // trace is printed and the dialog stays open.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            assignNumber.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {

                        // Opens the typed-number dialog on top of this one, then closes this one;
                        // the new dialog keeps its own copy of the slot.
                        assignSpeedNumber(addToPositio);

                        dialog.dismiss();

                    } catch (Exception e) {
                        throw e;
                    }
                }
            });

            removeSpeedContact.setOnClickListener(vw -> {
                try {
                    // Empty name and number with "remove" send chekIspresent to its default
                    // branch, which replaces the cleared text with the placeholder and hides the
                    // number.
                    setValueToPosition(addToPositio, "", "", "remove");
                    dialog.dismiss();
                } catch (Exception e) {
                    throw e;
                }
            });

            dialog.setContentView(dialoglayouay);
            dialog.show();
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the user backing out of the picker, only logs
        // and leaves the slot as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_PICK_CONTACT:
                    contactPicked(data);
                    break;
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }

    /**
     * Reads the first row behind the returned URI and assigns that contact to addToPositio with
     * the action "add".
     */
    private void contactPicked(Intent data) {
        action = "add";
        try {
            Cursor cursor = null;
            try {
                String phoneNo = null;
                String name = null;
                Uri uri = data.getData();
                cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    // The result of moveToFirst is not checked. If the row or a column is missing,
                    // getString throws, the exception is printed at the inner catch, and the slot
                    // is left unchanged.
                    cursor.moveToFirst();
                    int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    phoneNo = cursor.getString(phoneIndex);
                    name = cursor.getString(nameIndex);

                    // The cursor is closed after the slot is updated, or after an exception,
                    // which is printed.
                    setValueToPosition(addToPositio, name, phoneNo, action);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * A string outside "1" to "9" matches no case, so nothing changes. Each case shows the number
     * view before chekIspresent runs, because chekIspresent may hide it again on removal.
     */
    private void setValueToPosition(String positionNumber, String name, String phn, String action) {
        try {

            switch (positionNumber) {
                case "1":
                    one_name.setText(name);
                    one_number.setText(phn);
                    one_number.setVisibility(View.VISIBLE);
                    chekIspresent(positionNumber, name, phn, action, one_name, one_number);
                    break;
                case "2":
                    two_name.setText(name);
                    two_number.setText(phn);
                    two_number.setVisibility(View.VISIBLE);
                    chekIspresent(positionNumber, name, phn, action, two_name, two_number);
                    break;
                case "3":
                    three_name.setText(name);
                    three_number.setText(phn);
                    three_number.setVisibility(View.VISIBLE);
                    chekIspresent(positionNumber, name, phn, action, three_name, three_number);
                    break;
                case "4":
                    four_name.setText(name);
                    four_number.setText(phn);
                    four_number.setVisibility(View.VISIBLE);
                    chekIspresent(positionNumber, name, phn, action, four_name, four_number);
                    break;

                case "5":
                    five_name.setText(name);
                    five_number.setText(phn);
                    five_number.setVisibility(View.VISIBLE);
                    chekIspresent(positionNumber, name, phn, action, five_name, five_number);
                    break;

                case "6":
                    six_name.setText(name);
                    six_number.setText(phn);
                    six_number.setVisibility(View.VISIBLE);
                    chekIspresent(positionNumber, name, phn, action, six_name, six_number);
                    break;

                case "7":
                    seven_name.setText(name);
                    seven_number.setText(phn);
                    seven_number.setVisibility(View.VISIBLE);
                    chekIspresent(positionNumber, name, phn, action, seven_name, seven_number);
                    break;
                case "8":
                    eight_name.setText(name);
                    eight_number.setText(phn);
                    eight_number.setVisibility(View.VISIBLE);
                    chekIspresent(positionNumber, name, phn, action, eight_name, eight_number);
                    break;
                case "9":
                    nine_name.setText(name);
                    nine_number.setText(phn);
                    nine_number.setVisibility(View.VISIBLE);
                    chekIspresent(positionNumber, name, phn, action, nine_name, nine_number);
                    break;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * "set" changes nothing here. "add" drops the slot's entries and appends a new SpeedDial. Any
     * other action shows the speed_dial string, clears and hides the number, and drops the slot's
     * entries from both the working list and the preference's list. Both changing branches end by
     * storing speedDial_array.
     */
    private void chekIspresent(String positomn, String name, String phn, String action, TextView name_txt, TextView phn_txt) {
        try {
            if (!action.equals("set")) {
                switch (action) {
                    case "add":
                        name_txt.setText(name);
                        phn_txt.setText(phn);
                        phn_txt.setVisibility(View.VISIBLE);

                        try {
                            for (SpeedDial speedDial : speedDial_array) {
                                // Lower-cases the stored id with the default locale and then tests
                                // whether it contains the slot string. For slot "3", an entry with
                                // id "3" matches and is removed before the new one is added.
                                if (speedDial.id.toLowerCase(Locale.getDefault()).contains(positomn)) {
                                    speedDial_array.remove(speedDial);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The new entry is appended at the end, so the stored order follows when
                        // entries were assigned, not slot number. getAndSetValuesToList still
                        // places each entry by its id.
                        speedDial_array.add(new SpeedDial(positomn, phn, name, "1"));
                        break;
                    default:
                        name_txt.setText(getResources().getString(R.string.speed_dial));
                        phn_txt.setText("");
                        phn_txt.setVisibility(View.GONE);
                        try {
                            for (SpeedDial speedDial : speedDial_array) {
                                if (speedDial.id.toLowerCase(Locale.getDefault()).contains(positomn)) {
                                    speedDial_array.remove(speedDial);
                                    // Also removes the entry from the list the preference getter
                                    // returns, not only from the working copy.
                                    rallaTorPreference.getSpeedDialArra().remove(speedDial);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Writes the entire working list, so any entry removed from speedDial_array above
                // is gone from storage after this call.
                rallaTorPreference.setSpeedDialArra(speedDial_array);
            }
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * The parameter shadows the field of the same name. The OK listener uses this captured value,
     * which, when called from pickContact, equals the field at the time of the click.
     */
    public void assignSpeedNumber(String addToPositio) {
        try {

            Dialog dialog = new Dialog(SpeedDialActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = getLayoutInflater();
            View dialoglayouay = inflater.inflate(R.layout.speed_siign_number, null);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView mTextCancel = dialoglayouay.findViewById(R.id.mTextCancel);
            TextView mTextOkClick = dialoglayouay.findViewById(R.id.mTextOkClick);
            TextView assignHeading = dialoglayouay.findViewById(R.id.assignHeading);
            EditText mEditSpeedNumber = dialoglayouay.findViewById(R.id.mEditSpeedNumber);
            assignHeading.setText("Speed dial  #" + addToPositio);
            mTextCancel.setOnClickListener(view -> {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    throw e;
                }
            });


            mTextOkClick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // Empty input shows a toast and closes the dialog without touching the slot.
                    // Any non-empty text is stored as-is under the name "Unknown" through the same
                    // "add" path that contact picks use.
                    if (mEditSpeedNumber.getText().toString().length() > 0) {
                        setValueToPosition(addToPositio, "Unknown", mEditSpeedNumber.getText().toString(), "add");
                        dialog.dismiss();
                    } else {
                        Utilities.showToastMessage(SpeedDialActivity.this, "Please Enter Number To Add");
                        dialog.dismiss();
                    }

                }
            });

            dialog.setContentView(dialoglayouay);
            dialog.show();
        } catch (Exception e) {
            throw e;
        }

    }


}
