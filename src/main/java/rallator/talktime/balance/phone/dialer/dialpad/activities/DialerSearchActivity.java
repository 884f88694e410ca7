/*
 * Runs a contact search screen. The full contact list is copied from the shared AccountController
 * address book and sorted by upper-cased name. Each non-empty change to the search box calls
 * filter, which rebuilds the result list and binds a new adapter to it. Speech recognition fills
 * the search box, and the text watcher then filters in the same way. filter also stores the
 * lowered query in static fields of Utilities_dialer, which hold the last search after this screen
 * moves on.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.adapter.GlobalSearchContactAdapter;
import rallator.talktime.balance.phone.dialer.dialpad.common.AccountController;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.AddressBookSearchContact;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.dialpad.t9.T9Utils;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

public class DialerSearchActivity extends AppCompatActivity {
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Results currently on screen. Each adapter is built over this same list object, so clearing
     * it and notifying the adapter empties the view without building a new adapter.
     */
    ArrayList<AddressBookSearchContact> _dataSelectUser;
    /**
     * Full sorted contact list that filter reads from and never changes; it is replaced as a whole
     * in initeController.
     */
    ArrayList<AddressBookSearchContact> arraylistSelectUser;
    AudioManager audioManager;
    EditText editSearchContact;
    ImageView imageBackPress;
    boolean isSound;
    boolean isVibrate;
    TextView mErrorMessage;
    ImageView mImageCleareeditText;
    GlobalSearchContactAdapter mMyRecyclerSearchAdapter;
    ProgressBar progressBar;
    RallaTorPreference rallaTorPreference;
    ImageView voiceToText;
    /**
     * Defaults to "dialer" and is passed to every adapter that filter creates.
     */
    private String launchTag = "dialer";
    private RecyclerView recyclerList;
    private LinearLayoutManager mLayoutManager;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        setContentView(R.layout.activity_search_dialer);
        RallatorAnalytics.trackAnalytics(this, 37);
        inite();
    }


    /**
     * Loads contacts directly from the contacts provider into arraylistSelectUser. The query asks
     * for email and phone rows of contacts that have a phone number, ordered by sort_key_alt. Only
     * phone rows are kept, and they are then re-sorted by upper-cased name. If the query throws or
     * returns a null cursor, the method returns and the list stays as it was.
     */
    public void initeContact() {
        Cursor cursor;
        String[] projection = {"mimetype", "contact_id", "photo_uri", "display_name", "data1"};
        String[] selectionArgs = {"vnd.android.cursor.item/email_v2", "vnd.android.cursor.item/phone_v2"};
        try {
            cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, "mimetype in (?, ?) AND has_phone_number = '1'", selectionArgs, "sort_key_alt");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            int mimeTypeIndex = cursor.getColumnIndex("mimetype");
            int contactIdIndex = cursor.getColumnIndex("contact_id");
            int displayNameIndex = cursor.getColumnIndex("display_name");
            int dataIndex = cursor.getColumnIndex("data1");
            int photoUriIndex = cursor.getColumnIndex("photo_uri");
            while (cursor.moveToNext()) {
                int contactId = cursor.getInt(contactIdIndex);
                String photoUri = cursor.getString(photoUriIndex);
                String displayName = cursor.getString(displayNameIndex);
                String number = cursor.getString(dataIndex);
                // Email rows are skipped, only phone rows are added
                if (cursor.getString(mimeTypeIndex).equals("vnd.android.cursor.item/email_v2")) {
                    continue;
                }
                // The scan covers every stored contact for each row, so n phone rows cost about
                // n²/2 comparisons. Spaces are removed before comparing, so "98 76" and "9876"
                // under the same name are stored once, as "9876".
                boolean alreadyAdded = false;
                try {
                    // A contact is a duplicate only when both phone and name match
                    for (int index = 0; index < arraylistSelectUser.size(); index++) {
                        if (arraylistSelectUser.get(index).phone.equals(number.replace(" ", ""))
                                && arraylistSelectUser.get(index).name.equals(displayName)) {
                            alreadyAdded = true;
                        }
                    }
                    if (!alreadyAdded) {
                        arraylistSelectUser.add(new AddressBookSearchContact(contactId, number.replace(" ", ""), displayName, T9Utils.getT9Name(displayName), getResources(), photoUri, "", ""));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            cursor.close();
            try {
                // Comparing upper-cased names makes the order ignore case, so "alice" sorts before
                // "Bob" even though 'B' comes before 'a' in plain String order.
                Collections.sort(arraylistSelectUser, new Comparator<AddressBookSearchContact>() {
                    public int compare(AddressBookSearchContact left, AddressBookSearchContact right) {
                        return left.name.toUpperCase().compareTo(right.name.toUpperCase());
                    }
                });
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Finds the views, reads the preferences and loads the contacts, then wires the scroll, voice,
     * clear and text listeners. The screen starts showing the "Search contact" prompt with an
     * empty result list.
     */
    private void inite() {
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.progressBar = (ProgressBar) findViewById(R.id.callLogProgressbar);
        this.mErrorMessage = (TextView) findViewById(R.id.mErrorMessage);
        this.editSearchContact = (EditText) findViewById(R.id.editSearchContact);
        this.imageBackPress = (ImageView) findViewById(R.id.imageBackPress);
        this.mImageCleareeditText = (ImageView) findViewById(R.id.mImageCleareeditText);
        this.voiceToText = (ImageView) findViewById(R.id.voiceToText);
        this.rallaTorPreference = new RallaTorPreference(this);
        // Both flags are true only when the stored preference string is exactly "1".
        this.isVibrate = this.rallaTorPreference.getVibraeDialer().equals("1");
        this.isSound = this.rallaTorPreference.getDialerSound().equals("1");
        this.arraylistSelectUser = new ArrayList<>();
        this._dataSelectUser = new ArrayList<>();
        this.recyclerList = (RecyclerView) findViewById(R.id.recyclerList_search_dialer);
        this.mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerList.setLayoutManager(this.mLayoutManager);
        // Fixed size tells RecyclerView that adapter changes won't resize the list view itself,
        // which lets it skip a relayout.
        this.recyclerList.setHasFixedSize(true);
        this.mErrorMessage.setText("Search contact");
        this.mErrorMessage.setVisibility(View.VISIBLE);
        this.imageBackPress.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialerSearchActivity.this.hideSoftInfut();
                DialerSearchActivity.this.onBackPressed();
            }
        });
        // Any extras replace the default; if the extras exist but lack "launchTag",
        // Bundle.getString returns null and launchTag becomes null.
        if (getIntent().getExtras() != null) {
            this.launchTag = getIntent().getExtras().getString("launchTag");
        }

        // A failure while loading the address book is printed and the screen still opens with
        // whatever initeController left in the list.
        try {
            initeController();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward drag (positive dy) hides the keyboard, so scrolling back up
                // leaves it open.
                if (dy > 0) {
                    DialerSearchActivity.this.hideSoftInfut();
                }
            }

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The static flag on DialerHomeActivity is cleared on any scroll state change, but
                // only while there are results to scroll.
                if (!(DialerSearchActivity.this._dataSelectUser.size() > 0)) {
                    return;
                }
                DialerHomeActivity.isDialerVisible = false;
            }
        });

        this.voiceToText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialerSearchActivity.this.startVoiceInput();
            }
        });
        this.mImageCleareeditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialerSearchActivity.this.editSearchContact.setText("");
            }
        });
        this.editSearchContact.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Non-empty text filters, shows the clear button and puts the caret at the end. This
            // matters after setText from the clear button or voice input, which otherwise leaves
            // the caret at the start.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    if (charSequence.length() > 0) {
                        DialerSearchActivity.this.filter(charSequence.toString());
                        DialerSearchActivity.this.mImageCleareeditText.setVisibility(View.VISIBLE);
                        DialerSearchActivity.this.editSearchContact.setSelection(DialerSearchActivity.this.editSearchContact.getText().length());
                    } else {
                        // Empty text empties the results list (and tells the list's adapter),
                        // resets the shared search text and shows the prompt again.
                        DialerSearchActivity.this._dataSelectUser.clear();
                        if (DialerSearchActivity.this.mMyRecyclerSearchAdapter != null) {
                            DialerSearchActivity.this.mMyRecyclerSearchAdapter.notifyDataSetChanged();
                        }
                        DialerSearchActivity.this.mImageCleareeditText.setVisibility(View.GONE);
                        Utilities_dialer.charTextGlobal = "";
                        DialerSearchActivity.this.mErrorMessage.setText("Search contact");
                        DialerSearchActivity.this.mErrorMessage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Starts from a new empty list, so if getAddressBook throws, no contacts remain to search. The
     * copy means sorting here doesn't reorder the controller's own list.
     */
    private void initeController() {
        try {
            this.arraylistSelectUser = new ArrayList<>();
            AccountController instance = AccountController.getInstance();
            this.arraylistSelectUser.addAll(instance.getAddressBook());
            Collections.sort(this.arraylistSelectUser, new Comparator<AddressBookSearchContact>() {
                public int compare(AddressBookSearchContact left, AddressBookSearchContact right) {
                    return left.name.toUpperCase().compareTo(right.name.toUpperCase());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getCurrentFocus can return null when no view has focus; the resulting exception is
     * swallowed, so the call then does nothing.
     */
    final void hideSoftInfut() {
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Asks the system speech recognizer for free-form text in the device's default language. If no
     * app handles the action, ActivityNotFoundException is printed and nothing else happens.
     */
    private void startVoiceInput() {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault().toLanguageTag());
        intent.putExtra("android.speech.extra.PROMPT", "Hello, How can I help you?");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only results for REQ_CODE_SPEECH_INPUT are handled; every other request code is ignored
     * after the superclass call.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT:
                // A cancelled recognition leaves the search text
                // unchanged.
                if (resultCode == RESULT_OK) {
                    if (null == intent) {
                        return;
                    }
                    ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                    // The first entry in the results list is placed in the search box. setText
                    // fires the text watcher, which runs filter on the spoken text.
                    this.editSearchContact.setText(stringArrayListExtra.get(0));
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Zero animation ids turn off the exit transition, unlike the custom slide used on entry.
        overridePendingTransition(0, 0);
    }

    /**
     * Rebuilds _dataSelectUser from arraylistSelectUser and binds a new adapter. A contact matches
     * if its phone contains the query or its trimmed t9_name starts with it. Otherwise its name
     * must contain the query, and a query under three characters must also begin a space-separated
     * word of the name. For example, "an" leaves out "Joanna Smith", because no word starts with
     * "an", but "ann" includes it.
     */
    public void filter(String str) {
        String lowerCase = str.toLowerCase(Locale.getDefault());
        this._dataSelectUser.clear();
        // Both statics get the lowered query on every call, so they hold the most recent search.
        Utilities_dialer.serachNumber = lowerCase;
        Utilities_dialer.charTextGlobal = lowerCase;
        // An empty query lists every contact. The text watcher never passes an empty string, so
        // only other callers reach this branch.
        if (lowerCase.length() == 0) {
            this._dataSelectUser.addAll(this.arraylistSelectUser);
        } else {
            Iterator<AddressBookSearchContact> it = this.arraylistSelectUser.iterator();
            while (it.hasNext()) {
                AddressBookSearchContact addressBookSearchContact = it.next();
                // The phone test is a substring test, so "55" matches any number with "55"
                // anywhere in it.
                if (addressBookSearchContact.phone.toLowerCase(Locale.getDefault()).contains(lowerCase) || addressBookSearchContact.t9_name.trim().toLowerCase(Locale.getDefault()).startsWith(lowerCase)) {
                    this._dataSelectUser.add(addressBookSearchContact);
                } else if (addressBookSearchContact.name.toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                    if (lowerCase.length() >= 3) {
                        this._dataSelectUser.add(addressBookSearchContact);
                    } else {
                        // Short queries only match the start of a word in the name
                        for (String word : addressBookSearchContact.name.split(" ")) {
                            if (word.toLowerCase(Locale.getDefault()).startsWith(lowerCase)) {
                                this._dataSelectUser.add(addressBookSearchContact);
                                break;
                            }
                        }
                    }
                }
            }
        }
        try {
            // Old row views are dropped before the new adapter is attached, so rows from the
            // previous query aren't left on screen.
            this.recyclerList.removeAllViews();
            // An empty result shows "No result found", while the empty search box shows "Search
            // contact", so the user can tell the two cases apart.
            if (this._dataSelectUser.size() == 0) {
                this.mErrorMessage.setText("No result found");
                this.mErrorMessage.setVisibility(View.VISIBLE);
            } else {
                this.mErrorMessage.setVisibility(View.GONE);
            }
            this.mMyRecyclerSearchAdapter = new GlobalSearchContactAdapter(this._dataSelectUser, this, this.recyclerList, this.launchTag);
            this.recyclerList.setAdapter(this.mMyRecyclerSearchAdapter);
            this.mMyRecyclerSearchAdapter.notifyDataSetChanged();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
