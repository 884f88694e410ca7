/*
 * Shows a searchable list of the device's contacts. On creation it binds the views, loads contacts
 * from the contacts provider into listview_address, and shows them in a RecyclerView sorted by
 * name. Each change to the search field, whether typed, cleared with the clear icon or filled from
 * a speech-recognition result, runs filter. filter rebuilds _dataSelectUser from listview_address
 * and installs a fresh adapter over it. inite binds the views and the preference object before it
 * calls initeContact, because loading needs both. Scrolling down hides the keyboard.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.adapter.SearchContactAdapter;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.ContactBook;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

public class SearchActivity extends AppCompatActivity {

    /**
     * Request code for the speech recognizer launched in startVoiceInput; onActivityResult reads a
     * result only when it gets this code back.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Holds every loaded contact, one entry per contact id, sorted by upper-cased name; filter
     * uses it as the source for each search.
     */
    List<ContactBook> listview_address;
    ProgressBar progressBar;
    EditText editSearchContact;
    ImageView imageBackPress;
    ImageView mImageCleareeditText;
    /**
     * The current search result. Each filter call clears and refills this same list object, and
     * the text watcher empties it when the field becomes empty.
     */
    ArrayList<ContactBook> _dataSelectUser;
    SearchContactAdapter mMyRecyclerSearchAdapter;
    AudioManager audioManager;
    RallaTorPreference rallaTorPreference;
    boolean isVibrate, isSound;
    private ImageView voiceToText;
    private RecyclerView recyclerList;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        // The layout must be set before inite, because inite looks up every view by id.
        setContentView(R.layout.activity_search_dialer);

        RallatorAnalytics.trackAnalytics(this,37);

        inite();

        Utilities_dialer.changeAllSpannable();

    }

    /**
     * Queries phone and email data rows, builds one ContactBook per contact id that passes the
     * preference rules, attaches numbers and emails to it, then sorts the list and shows it
     * through a new adapter. It needs rallaTorPreference, editSearchContact and recyclerList to be
     * set already. Any exception is printed and swallowed, so a failed query leaves the screen
     * without an adapter.
     */
    public void initeContact() {
        try {
            // The list is created before the query, so a failed query leaves filter with an empty
            // list rather than null.
            listview_address = new LinkedList<>();

            // Several data rows share one contact id; this map lets later rows find the contact an
            // earlier row created, so each id appears once in listview_address.
            SparseArray<ContactBook> map = new SparseArray<>();
            // Phone.NUMBER and Email.DATA2 name the provider's generic data1 and data2 columns,
            // which both MIME types share. On an email row, "number" therefore holds the address
            // and "type" holds the email type.
            String[] projection = {Data.MIMETYPE, Data.CONTACT_ID, Contacts.STARRED,
                    RawContacts.ACCOUNT_TYPE, Contacts.PHOTO_URI, Contacts.DISPLAY_NAME, Phone.NUMBER, Email.DATA2};
            // Only email and phone rows of contacts that have at least one phone number are
            // returned.
            String selection = Data.MIMETYPE + " in (?, ?) AND " + Phone.HAS_PHONE_NUMBER + " = '1'";
            String[] selectionArgs = new String[]{Email.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE};
            String sortOrder = Contacts.SORT_KEY_ALTERNATIVE;
            Cursor cursor = getContentResolver().query(Data.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                int mimeTypeIdx = cursor.getColumnIndex(Data.MIMETYPE);
                int contactIdIdx = cursor.getColumnIndex(Data.CONTACT_ID);
                int nameIdx = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
                int phoneIdx = cursor.getColumnIndex(Phone.NUMBER);
                int photoIdx = cursor.getColumnIndex(Contacts.PHOTO_URI);
                int typeIdx = cursor.getColumnIndex(Email.DATA2);
                int accountIdx = cursor.getColumnIndex((RawContacts.ACCOUNT_TYPE));

                while (cursor.moveToNext()) {
                    int id = cursor.getInt(contactIdIdx);
                    String photoUri = cursor.getString(photoIdx);
                    String name = cursor.getString(nameIdx);
                    String accountType = cursor.getString(accountIdx);
                    int type = cursor.getInt(typeIdx);
                    String number = cursor.getString(phoneIdx);
                    // A row whose account is not allowed leaves contact null, and the row is
                    // skipped. Example: contact 7 has a phone row from an account that is not
                    // selected, then one from a selected account. The first row is dropped, and
                    // the second creates the entry and attaches its number.
                    ContactBook contact = map.get(id);
                    if (contact == null) {

                        // When load-contact-from is "1", every contact is created whatever its
                        // account type. Otherwise creation depends on the per-account flags below.
                        if (rallaTorPreference.getLoadContactFrom().equals("1")) {

                            contact = new ContactBook(id, name, getResources(), photoUri, accountType, "");
                            map.put(id, contact);
                            listview_address.add(contact);
                        } else {
                            if (rallaTorPreference.getContactFromGoogle().equals("1")) {
                                if ("com.google".equals(accountType)) {
                                    contact = new ContactBook(id, name, getResources(), photoUri, accountType, "");
                                    map.put(id, contact);
                                    listview_address.add(contact);

                                }
                            }


                            // The third account type is considered only when the second account
                            // flag is not "1", because of the else-if.
                            if (rallaTorPreference.getContactFromWhatsApp().equals("1")) {
                                if ("com.whatsapp".equals(accountType)) {
                                    contact = new ContactBook(id, name, getResources(), photoUri, accountType, "");
                                    map.put(id, contact);
                                    listview_address.add(contact);

                                }
                            } else if (rallaTorPreference.getContactFromFacebookMessanger().equals("1")) {
                                if ("com.facebook.messenger".equals(accountType)) {
                                    contact = new ContactBook(id, name, getResources(), photoUri, accountType, "");
                                    map.put(id, contact);
                                    listview_address.add(contact);
                                }
                            }
                        }

                    }
                    // Email rows attach to any contact that already exists, whatever the row's
                    // account type.
                    String mimeType = cursor.getString(mimeTypeIdx);
                    if (mimeType.equals(Email.CONTENT_ITEM_TYPE)) {
                        if (contact != null) {
                            contact.addEmail(type, number);
                        }
                    } else if (contact != null && rallaTorPreference.getLoadContactFrom().equals("1")) {
                        // In load-everything mode every phone row attaches, as every contact is
                        // created.
                        contact.addPhone(type, number);
                    } else if (contact != null) {
                        // Otherwise phone rows attach only under the same account flags as
                        // creation. A row with no account type matches none of them.
                        if (rallaTorPreference.getContactFromGoogle().equals("1")) {
                            if ("com.google".equals(accountType)) {
                                contact.addPhone(type, number);
                            }
                        }
                        if (rallaTorPreference.getContactFromWhatsApp().equals("1")) {
                            if ("com.whatsapp".equals(accountType)) {
                                contact.addPhone(type, number);
                            }
                        } else if (rallaTorPreference.getContactFromFacebookMessanger().equals("1")) {
                            if ("com.facebook.messenger".equals(accountType)) {
                                contact.addPhone(type, number);
                            }
                        }
                    }

                }
                cursor.close();
            }

            // The hint shows how many contacts were loaded, for example "Contacts  42".
            editSearchContact.setHint("Contacts  " + listview_address.size());
            try {
                // Sorting is case-insensitive by name, which replaces the provider's sort-key
                // order. If the sort throws, the catch keeps the adapter setup below from being
                // skipped.
                Collections.sort(listview_address, new Comparator<ContactBook>() {
                    public int compare(ContactBook o1, ContactBook o2) {
                        return o1.name.toUpperCase().compareTo(o2.name.toUpperCase());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new adapter is built over the whole list, so the screen opens showing every
            // contact before any search.
            recyclerList.removeAllViews();
            mMyRecyclerSearchAdapter = new SearchContactAdapter(SearchActivity.this, listview_address);
            recyclerList.setAdapter(mMyRecyclerSearchAdapter);
            mMyRecyclerSearchAdapter.notifyDataSetChanged();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds views and listeners and reads the vibrate and sound preferences. rallaTorPreference
     * and recyclerList must be assigned before initeContact runs, which is why the call sits after
     * them.
     */
    private void inite() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        progressBar = (ProgressBar) findViewById(R.id.callLogProgressbar);
        editSearchContact = (EditText) findViewById(R.id.editSearchContact);
        imageBackPress = (ImageView) findViewById(R.id.imageBackPress);
        voiceToText = (ImageView) findViewById(R.id.voiceToText);
        mImageCleareeditText = (ImageView) findViewById(R.id.mImageCleareeditText);
        rallaTorPreference = new RallaTorPreference(SearchActivity.this);
        isVibrate = rallaTorPreference.getVibraeDialer().equals("1");
        isSound = rallaTorPreference.getDialerSound().equals("1");

        _dataSelectUser = new ArrayList<>();


        voiceToText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceInput();
            }
        });

        recyclerList = findViewById(R.id.recyclerList_search_dialer);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerList.setLayoutManager(mLayoutManager);
        imageBackPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.onBackPressed();
            }
        });
        initeContact();
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A positive dy means the list is scrolling toward its end.
                if (dy > 0) {

                    // Hide the keyboard while scrolling down; ignore a missing focus
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }

                }

            }

            // Whenever the scroll state changes while a search result is non-empty, the static
            // DialerHomeActivity.isDialerVisible flag is set to false.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (_dataSelectUser.size() > 0) {
                    try {
                        DialerHomeActivity.isDialerVisible = false;

                    } catch (Exception e) {
                        throw e;
                    }


                }
            }
        });


        // Clearing the text fires onTextChanged with an empty string, which hides this icon and
        // refills the list with every contact.
        mImageCleareeditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editSearchContact.getText().clear();
            }
        });
        editSearchContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit. A non-empty field shows the clear icon and moves the cursor to
            // the end, for example after voice input replaces the text. An empty field clears the
            // results and resets the shared search text. The return in the first catch skips
            // filtering if that step fails.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.length() > 0) {
                        mImageCleareeditText.setVisibility(View.VISIBLE);
                        editSearchContact.setSelection(editSearchContact.getText().length());
                    } else {
                        _dataSelectUser.clear();
                        mImageCleareeditText.setVisibility(View.GONE);
                        Utilities_dialer.charTextGlobal = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Starts the system speech recognizer in the device's default language. When no app handles
     * the intent, the exception is swallowed and the tap does nothing.
     */
    private void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {

        }
    }

    /**
     * Only the first recognized phrase is used. Putting it into the search field fires the text
     * watcher, which runs filter on it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    editSearchContact.setText(result.get(0));

                }
                break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after super, with zero animations, so closing this screen plays no transition.
        overridePendingTransition(0, 0);


    }

    // Search Method
    public void filter(String text) {
        // The query is lower-cased in the default locale and stored in two static fields of
        // Utilities_dialer before matching. An empty query lists every contact.
        try {
            text = text.toLowerCase(Locale.getDefault());
            _dataSelectUser.clear();
            Utilities_dialer.serachNumber = text;
            Utilities_dialer.charTextGlobal = text;
            if (text.length() == 0) {

                _dataSelectUser.addAll(listview_address);

            } else {
                for (ContactBook wp : listview_address) {
                    if (wp.name.toLowerCase(Locale.getDefault()).contains(text)) {


                        // Queries of one or two characters must also start some space-separated
                        // word of the name. Example: "an" matches "Ann Lee" but not "Joan", even
                        // though "Joan" contains "an". From three characters a plain substring
                        // match is enough, so "oan" matches "Joan". A short query containing a
                        // space never matches, because split words hold no spaces.
                        if (text.length() < 3) {
                            String[] spilt = wp.name.split(" ");
                            for (int i = 0; i < spilt.length; i++) {
                                if ((spilt[i].toLowerCase(Locale.getDefault()).startsWith(text))) {
                                    // The contact is added once, at its first matching word, so
                                    // "al" lists "Al Alvarez" once.
                                    _dataSelectUser.add(wp);
                                    break;
                                }

                            }
                        } else {
                            _dataSelectUser.add(wp);
                        }
                    }
                }
            }
            // A new adapter is created over _dataSelectUser on every keystroke instead of updating
            // the existing one.
            recyclerList.removeAllViews();
            mMyRecyclerSearchAdapter = new SearchContactAdapter(SearchActivity.this, _dataSelectUser);
            recyclerList.setAdapter(mMyRecyclerSearchAdapter);
            mMyRecyclerSearchAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----- End of searching option


}
