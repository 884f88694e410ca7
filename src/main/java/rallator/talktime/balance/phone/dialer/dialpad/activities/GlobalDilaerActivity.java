/*
 * Runs a full-screen dialpad whose typed number filters a contact list shown under it, places
 * calls, and manages speed-dial slots on keys 2 to 9. Key taps go through vibrateButton, which
 * inserts a character at the cursor of edtPhoneNo. The TextWatcher on that field then filters
 * mMyRecyclerSearchAdapter, which is backed by arraylistSelectUser. Long presses on 2 to 9 either
 * dial the stored slot or open dialogs that save a slot through RallaTorPreference. A picked
 * contact comes back through onActivityResult, which uses addToPosition to know the slot. Setup
 * order matters: inite finds the views and builds the adapter before the watcher is attached and
 * before any prefilled number is set, because setting text fires the watcher, which calls the
 * adapter.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.adapter.GlobalSearchContactAdapter;
import rallator.talktime.balance.phone.dialer.dialpad.common.AccountController;
import rallator.talktime.balance.phone.dialer.dialpad.common.ViewAnimationClass;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.AddressBookSearchContact;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.HistoryController;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.SpeedDial;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

/**
 * A single activity acts as the click and long-click listener for every key, and it dispatches on
 * the view id in onClick and onLongClick.
 */
public class GlobalDilaerActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener{

    TextView btnstar, btnhash;
    /**
     * This field is static, so it holds the pad layout of the most recently created instance; both
     * inite and dialerVIew assign it.
     */
    public static RelativeLayout dialerPadLayout;
    private BroadcastReceiver contactUpdatedReceiver;
    RallaTorPreference rallaTorPreference;
    /**
     * Filled by getLogHistory with call-history numbers that match no address-book phone. It is
     * never cleared, so each call adds more rows.
     */
    ArrayList<AddressBookSearchContact> combinedArray = new ArrayList<>();
    public static ImageView roundPhoneCall;
    LinearLayout btnZero, btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, keyPad, btndelete;
    /**
     * Holds the number being dialled. The keypad, long presses, the "number" extra and a tel: data
     * string all write here, and every write passes through the TextWatcher set in dialerVIew.
     */
    public static EditText edtPhoneNo;
    ImageView imageBackPress,closeDialpad;
    EditText editSearchContact;
    RecyclerView recyclerList;
    ProgressBar progressBar;
    AudioManager audioManager;
    TextView lblinfo;
    FrameLayout dialed_number;
    /**
     * Backing list handed to mMyRecyclerSearchAdapter. initeController and the contact_updated
     * receiver refill it, and the TextWatcher adds or removes an "AddContact" placeholder row in
     * it.
     */
    ArrayList<AddressBookSearchContact> arraylistSelectUser;
    private LinearLayoutManager mLayoutManager;
    FloatingActionButton dialerFloatingButton;
    boolean isVibrate,isSound;
    private Vibrator vibrator;
    /**
     * Request code for the contact picker started from pickContact; onActivityResult only acts on
     * this code.
     */
    private static final int RESULT_PICK_CONTACT = 85;
    /**
     * In-memory copy of the saved speed-dial slots. It is rebuilt on every onResume and written
     * back whole with setSpeedDialArra after each change.
     */
    public ArrayList<SpeedDial> speedDial_array;
    /**
     * Slot key ("2" to "9") remembered when a dialog opens, so contactPicked can still know the
     * slot after the picker activity returns.
     */
    private String addToPosition;
    ArrayList<AddressBookSearchContact> tempArrayList;
   private static int rollA = 0, rollB = 1;
    GlobalSearchContactAdapter mMyRecyclerSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_dilaer);
        // Runs after setContentView because every view lookup in inite needs the inflated layout.
        inite();
        RallatorAnalytics.trackAnalytics(this, 36);
    }

    /**
     * Builds a fresh list on each call, so repeated onResume calls do not duplicate entries. When
     * the preference returns null, the list stays empty and every long press falls through to the
     * assign dialog.
     */
    private void getSpeedDialData() {
        speedDial_array = new ArrayList<>();
        rallaTorPreference = new RallaTorPreference(this);
        // 8 selects the copy branch. 58 matches no case, so nothing is added.
        int savedState = rallaTorPreference.getSpeedDialArra() != null ? 8 : 58;
        switch (savedState){
            case 8:
                rollB = (rollA + 115) % 128;
                if (((rollA + 115) % 2) == 0){

                }
                speedDial_array.addAll(rallaTorPreference.getSpeedDialArra());
        }
    }

    /**
     * Order matters here. recyclerList must be found before initeController sets its adapter. The
     * adapter must exist before dialerVIew attaches the watcher that filters it. edtPhoneNo only
     * exists after dialerVIew, so the extra is applied last.
     */
    private void inite() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        progressBar = (ProgressBar)findViewById(R.id.callLogProgressbar);
        editSearchContact = (EditText)findViewById(R.id.editSearchContact);
        dialerPadLayout =(RelativeLayout)findViewById(R.id.dialerPadLayout);
        dialerFloatingButton = (FloatingActionButton)findViewById(R.id.dialerFloatingButton);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        rallaTorPreference = new RallaTorPreference(this);
        // Both settings count as on only when stored as "1"; they are read once here per activity
        // instance.
        isVibrate = rallaTorPreference.getVibraeDialer().equals("1");
        isSound = rallaTorPreference.getDialerSound().equals("1");
        arraylistSelectUser = new ArrayList<>();
        tempArrayList  = new ArrayList<>();
        keyPad = (LinearLayout)findViewById(R.id.keyPad);
        recyclerList = (RecyclerView)findViewById(R.id.recyclerList);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerList.setLayoutManager(mLayoutManager);
        recyclerList.setHasFixedSize(true);
        initeController();
        brodcastUpdate();
        dialerVIew();
        try {
            // A "number" extra prefills the field. setText fires afterTextChanged, so the list is
            // filtered to that number straight away.
            if (getIntent().getExtras() != null){
                String phone = getIntent().getExtras().getString("number");
                edtPhoneNo.setText(phone);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // On any scroll-state change while the list has rows, the keypad slides down and the
        // floating button appears. Tapping that button reopens the pad through openDialerView.
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
               // With an empty list, no case matches and the pad stays open.
               switch (arraylistSelectUser.size() > 0 ? 1 : 0){
                   case 1:
                       dialerFloatingButton.setVisibility(View.VISIBLE);
                       ViewAnimationClass.slideDown(dialerPadLayout);
                       break;
               }
            }
        });

        // Tapping the search field does not edit it; it starts DialerSearchActivity in a new task
        // with no transition animation.
        editSearchContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(GlobalDilaerActivity.this, DialerSearchActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                }catch (Exception e){
                    throw e;
                }
            }
        });

        try {
            if (getIntent().getExtras() != null){
                String phone = getIntent().getExtras().getString("number");
                edtPhoneNo.setText(phone);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The floating button is routed to onClick, where its id reopens the pad.
        dialerFloatingButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes the receiver registered in brodcastUpdate. Any exception, for example when
            // registration failed earlier, is only logged so onDestroy finishes.
            unregisterReceiver(contactUpdatedReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Merges call history into the list. For each history entry, the whole address book is
     * scanned. The entry is kept only when no contact phone contains the history phone as a
     * substring; for example, history "98765" is dropped when a contact has "+9198765". The cost
     * grows with history size times address-book size, and the elapsed milliseconds are logged at
     * the end.
     */
    private void getLogHistory() {
        long startTime = System.currentTimeMillis();
        HistoryController history;
        AccountController ctrl = AccountController.getInstance();
        for (Iterator<HistoryController> i = ctrl.getSortedHistory().iterator(); i.hasNext(); ) {
            rollB = (rollA + 77) % 128;
            history = i.next();
            boolean addlog = false;
            AddressBookSearchContact addressBook;
            for (Iterator<AddressBookSearchContact> addressBookIterator = ctrl.getAddressBook().iterator(); addressBookIterator.hasNext(); ) {
                // "" + history.phone turns a null phone into the text "null" rather than throwing,
                // while the contact side is lowercased before the substring test.
                addressBook = addressBookIterator.next();boolean filter =(addressBook.phone.toLowerCase(Locale.getDefault()).contains("" + history.phone));
                switch (filter ? 90 : 32) {
                    case 32:
                        break;
                    default:
                        rollA = (rollB + 93) % 128;
                        if (((rollB + 93) % 2) != 0) {

                        }
                        // One match is enough to drop the history row; the inner loop still runs
                        // to the end.
                        addlog = true;
                        break;
                }

            }
            if (!addlog) {
                // The row gets id 0, the history phone with spaces removed in the second and
                // fourth positions, the raw phone in the third, and the history photo URI.
                combinedArray.add(new AddressBookSearchContact(0, history.phone.replace(" ", ""), history.phone, history.phone.replace(" ", ""), getResources(), history.photoUri, "", ""));
            }


        }
        arraylistSelectUser.addAll(combinedArray);
        // A new adapter is attached instead of notifying the old one, so the filter state held by
        // the previous adapter is discarded.
        mMyRecyclerSearchAdapter = new GlobalSearchContactAdapter(arraylistSelectUser, this, recyclerList, "dialer");
        recyclerList.setAdapter(mMyRecyclerSearchAdapter);
        Log.e("totalduration", "" + (System.currentTimeMillis() - startTime));

    }






    /**
     * Listens for the app-defined "contact_updated" action so the list can be rebuilt while the
     * screen is open. The receiver stays registered until onDestroy.
     */
    private void brodcastUpdate() {
        try {
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("contact_updated");
            contactUpdatedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.e("contact_updated", "contact_updated");
                    // Replaces the rows held with the sorted address book, then swaps in a new
                    // adapter over that list.
                    arraylistSelectUser.clear();
                    arraylistSelectUser.addAll(AccountController.getInstance().getSortedAddressBook());
                    mMyRecyclerSearchAdapter = new GlobalSearchContactAdapter(arraylistSelectUser, GlobalDilaerActivity.this, recyclerList, "dialer");
                    recyclerList.setAdapter(mMyRecyclerSearchAdapter);
                    // The notify call follows setAdapter on an adapter that is already fresh, so
                    // the list redraws from the new rows.
                    mMyRecyclerSearchAdapter.notifyDataSetChanged();
                }
            };
            registerReceiver(contactUpdatedReceiver, intentFilter2);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Replaces the list created in inite with a new one holding the sorted address book. The
     * adapter is bound to this new list, so later code must keep mutating this same object and not
     * reassign it without rebuilding the adapter.
     */
    private void initeController() {
        arraylistSelectUser = new ArrayList<>();
        arraylistSelectUser.addAll(AccountController.getInstance().getSortedAddressBook());
        mMyRecyclerSearchAdapter = new GlobalSearchContactAdapter(arraylistSelectUser, this, recyclerList, "dialer");
        recyclerList.setAdapter(mMyRecyclerSearchAdapter);
    }

    /**
     * Called from inite after the floating button and pad layout are found, because openDialerView
     * at the top uses both. It then wires every key to the shared click and long-click handlers.
     */
    private void dialerVIew() {
        openDialerView();
        edtPhoneNo = findViewById(R.id.edtPhoneNumber);
        edtPhoneNo.setTextIsSelectable(true);
        edtPhoneNo.requestFocus();
        edtPhoneNo.setCursorVisible(true);
        roundPhoneCall = findViewById(R.id.roundPhoneCall);
        btndelete = findViewById(R.id.buttondel);
        imageBackPress = findViewById(R.id.imageBackPress);
        closeDialpad = findViewById(R.id.closeDialpad);
        lblinfo = findViewById(R.id.lblinfo);
        dialerPadLayout =(RelativeLayout)findViewById(R.id.dialerPadLayout);
        dialed_number =(FrameLayout)findViewById(R.id.dialed_number);
        btnZero = findViewById(R.id.btnZero);
        btnstar = findViewById(R.id.btnstar);
        btnhash = findViewById(R.id.btnhash);
        btnOne = findViewById(R.id.btnOne);
        btnThree = findViewById(R.id.btnThree);
        btnTwo = findViewById(R.id.btnTwo);
        btnFour = findViewById(R.id.btnFour);
        btnFive = findViewById(R.id.btnFive);
        btnSix = findViewById(R.id.btnSix);
        btnSeven = findViewById(R.id.btnSeven);
        btnEight = findViewById(R.id.btnEight);
        btnNine = findViewById(R.id.btnNine);
        keyPad = findViewById(R.id.keyPad);
        btnEight.setOnClickListener(this);
        btnNine.setOnClickListener(this);
        btnSeven.setOnClickListener(this);
        btnZero.setOnClickListener(this);
        btnstar.setOnClickListener(this);
        btnhash.setOnClickListener(this);
        btnFive.setOnClickListener(this);
        btnFour.setOnClickListener(this);
        btnSix.setOnClickListener(this);
        btnOne.setOnClickListener(this);
        btnThree.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        btndelete.setOnClickListener(this);
        roundPhoneCall.setOnClickListener(this);
        imageBackPress.setOnClickListener(this);
        closeDialpad.setOnClickListener(this);

        // Only 2 to 9 get the shared long-click handler for speed dial. 0 gets its own handler
        // below, while 1, * and # have none.
        btnTwo.setOnLongClickListener(this);
        btnThree.setOnLongClickListener(this);
        btnFive.setOnLongClickListener(this);
        btnFour.setOnLongClickListener(this);
        btnSix.setOnLongClickListener(this);
        btnSeven.setOnLongClickListener(this);
        btnEight.setOnLongClickListener(this);
        btnNine.setOnLongClickListener(this);


        // Clearing the text fires the watcher's empty branch, which hides both the list and the
        // delete button.
        btndelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    edtPhoneNo.setText("");
                }catch (Exception e){
                    throw e;
                }
                return true;
            }
        });

        // A long press on 0 inserts "+" at the cursor through the same path and feedback as a
        // normal key. Returning true stops the click that would also insert "0".
        btnZero.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    vibrateButton("+");
                }catch (Exception e){
                    throw e;
                }
                return true;
            }
        });
        edtPhoneNo.addTextChangedListener(new TextWatcher() {

            private int watchRollA = 0,watchRollB = 1;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    switch (editable.length() > 0 ? 94 : 51){
                        case 94:
                            watchRollA = (watchRollB + 55) % 128;
                            if (((watchRollB + 55) % 2) != 0){

                            }
                            btndelete.setVisibility(View.VISIBLE);
                            recyclerList.setVisibility(View.VISIBLE);
                            mMyRecyclerSearchAdapter.filter(editable.toString());
                            break;
                        default:
                            recyclerList.setVisibility(View.GONE);
                            btndelete.setVisibility(View.GONE);
                            break;
                    }
                    // Moves the cursor to the end after every change. vibrateButton then sets it
                    // back to just after the inserted character, because insert fires this watcher
                    // before vibrateButton's own setSelection.
                    edtPhoneNo.setSelection(edtPhoneNo.getText().length());
                    // When the filter leaves no rows, an "AddContact" placeholder row is appended
                    // to the backing list. When rows exist and the first one is that placeholder,
                    // it is removed.
                    if (mMyRecyclerSearchAdapter.getItemCount() == 0) {
                        arraylistSelectUser.add(new AddressBookSearchContact(0,"","AddContact", "", getResources(),"","",""));
                    } else {
                        try {
                            switch (arraylistSelectUser.get(0).name.equals("AddContact") ? 46 : 11){
                                case 46:
                                    watchRollA = (watchRollB + 19) % 128;
                                    if (((watchRollB + 19) % 2) != 0){

                                    }
                                    arraylistSelectUser.remove(0);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    throw  e;
                }

            }
        });
    }

    /**
     * Hides the floating button, resets the shared Utilities_dialer.charTextGlobal text to empty,
     * and slides the pad up. This reverses what the scroll listener does.
     */
    private void openDialerView() {
        try {
            dialerFloatingButton.setVisibility(View.GONE);
            Utilities_dialer.charTextGlobal = "";
            ViewAnimationClass.slideUp(dialerPadLayout);
        }catch (Exception e){
            throw e;
        }
    }

    @Override
    public void onClick(View view) {
        // Exceptions from any key are logged here, so one failing action does not end the
        // activity.
        try {
            switch (view.getId()) {
                case R.id.imageBackPress:
                    finish();
                    break;
                case R.id.dialerFloatingButton:
                    openDialerView();
                    break;

                // Deletes the character before the cursor end. For example, "12345" with the
                // cursor at 3 becomes "1245" with the cursor at 2.
                case R.id.buttondel:
                    lblinfo.setText("");
                    int cursor11 = edtPhoneNo.getSelectionEnd();
                    // Text present takes the default branch; empty text only calls clear.
                    switch (edtPhoneNo.getText().length() > 0 ? 0 : 1){
                        case 1:
                            edtPhoneNo.getText().clear();
                            break;
                        default:
                            try {
                                rollA = (rollB + 105) % 128;
                                if (((rollB + 105) % 2) != 0){

                                }
                                SpannableStringBuilder abc = new SpannableStringBuilder(edtPhoneNo.getText());
                                // With the cursor at 0, cursor11 - 1 is -1, so the replace throws.
                                // The catch logs it and the text stays unchanged.
                                abc.replace(cursor11 - 1, cursor11, "");
                                edtPhoneNo.setText(abc);
                                edtPhoneNo.setSelection(cursor11 - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    break;

                case R.id.btnOne:
                    vibrateButton("1");
                    break;
                case R.id.btnTwo:
                    vibrateButton("2");
                    break;
                case R.id.btnThree:
                    vibrateButton("3");
                    break;
                case R.id.btnFour:
                    vibrateButton("4");
                    break;
                case R.id.btnFive:
                    vibrateButton("5");
                    break;
                case R.id.btnSix:
                    vibrateButton("6");
                    break;
                case R.id.btnSeven:
                    vibrateButton("7");
                    break;
                case R.id.btnEight:
                    vibrateButton("8");
                    break;
                case R.id.btnNine:
                    vibrateButton("9");
                    break;
                case R.id.btnstar:
                    vibrateButton("*");
                    break;
                case R.id.btnZero:
                    vibrateButton("0");
                    break;
                case R.id.btnhash:
                    vibrateButton("#");
                    break;
                // Nothing happens for an empty number. Otherwise, analytics event 25 is logged and
                // Constants.isappCloseFromCard is set to true before
                // Utilities_dialer.callNumberNoZero places the call.
                case R.id.roundPhoneCall:
                  switch (edtPhoneNo.getText().toString().length()  > 0 ? 1 : 0){
                      case 1:
                          rollB = (rollA + 29) % 128;
                          if (((rollA + 29) % 2) == 0){

                          }
                          RallatorAnalytics.trackAnalytics(GlobalDilaerActivity.this, 25);
                          Constants.isappCloseFromCard = true;
                          Utilities_dialer.callNumberNoZero(this, edtPhoneNo.getText().toString());
                          break;
                  }
                    break;
                case R.id.closeDialpad:
                    finish();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly instead of first sliding the pad down.
        finish();
    }

    /**
     * Inserts str at the selection start and moves the cursor one place after it. For example,
     * "98" with the cursor at 1 plus "5" gives "958" with the cursor at 2. The pos + 1 step
     * assumes str is one character, which holds for every caller shown.
     */
    final void vibrateButton(String str) {
        try {
            int pos = edtPhoneNo.getSelectionStart();
            Editable edit = edtPhoneNo.getText();
            edit.insert(pos, str);
            edtPhoneNo.setSelection(pos + 1);

            // Sound and vibration both enabled: give both and stop here
            switch (isSound ? 5 : 26){
                case 26:
                    break;
                default:
                    rollB = (rollA + 75) % 128;
                    if (((rollA + 75) % 2) != 0){

                    }
                    switch (isVibrate ? 1 : 0){
                        case 1:
                            vibrator.vibrate(100);
                            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 1f);
                            return;
                    }
                    break;
            }


            // Reached when sound is off, or when sound is on but vibration is off. Sound alone
            // plays the key click. With sound off, vibration depends on the preference read again
            // now rather than on isVibrate, so a setting changed since onCreate applies here.
            switch (isSound ? 1 : 0){
                case 0:
                    switch (rallaTorPreference.getVibraeDialer().equals("1") ? 90 : 22){
                        case 22:
                            break;
                        default:
                            vibrator.vibrate(100);
                            break;
                    }
                    break;
                default:
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 1f);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reloads slots on every resume, so changes made in SpeedDialActivity show up on return.
        getSpeedDialData();
        try {
            // When the screen was opened with a URI such as "tel:12345", the "tel:" prefix is
            // stripped and the rest fills the field, which fires the filter.
            if (getIntent().getDataString() != null) {
                String phone = getIntent().getDataString().replaceAll("tel:", "");
                edtPhoneNo.setText("" + phone.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onLongClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnTwo:
                    speedDial("2");
                    break;
                case R.id.btnThree:
                    speedDial("3");
                    break;
                case R.id.btnFour:
                    speedDial("4");
                    break;
                case R.id.btnFive:
                    speedDial("5");
                    break;
                case R.id.btnSix:
                    speedDial("6");
                    break;

                case R.id.btnSeven:
                    speedDial("7");
                    break;
                case R.id.btnEight:
                    speedDial("8");
                    break;
                case R.id.btnNine:
                    speedDial("9");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Dials every stored slot whose id, lowercased, contains the key. Because this is a substring
     * test, an id such as "12" would also match key "2". Calls are placed for each match, and only
     * when nothing matches does the assign dialog open.
     */
    private void speedDial(String speedpos) {
        try {
            boolean isFound = false;

            for (Iterator<SpeedDial> iterator = speedDial_array.iterator(); iterator.hasNext(); ) {
                SpeedDial addressBook = iterator.next();
                if ((addressBook.id.toLowerCase(Locale.getDefault()).contains(speedpos))) {
                    Log.e("addToPositio", "-call-" + addressBook.phones);
                    Utilities_dialer.callNumberNoZero(this, addressBook.phones);
                    isFound = true;
                }
            }

            switch (isFound == false? 58 : 57){
                case 58:
                    rollB = (rollA + 91) % 128;
                    if (((rollA + 91) % 2) == 0){

                    }
                    pickContact(speedpos);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Shows the assign dialog for an empty slot and records the slot in addToPosition for later
     * use. "Assign contact" launches the system phone picker, whose result comes back through
     * onActivityResult. "Edit" opens SpeedDialActivity, and "assign number" opens
     * assignSpeedNumber. The remove option is hidden because the slot has no entry.
     */
    private void pickContact(String speedpos) {
        addToPosition = speedpos;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.speed_dialog_view, null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView speedHeading = view.findViewById(R.id.speedHeading);
        TextView removeSpeedContact = view.findViewById(R.id.removeSpeedContact);
        TextView assignContact = view.findViewById(R.id.assignContact);
        TextView assignNumber = view.findViewById(R.id.assignNumber);
        TextView editSPeedDial = view.findViewById(R.id.editSPeedDial);
        editSPeedDial.setVisibility(View.VISIBLE);
        removeSpeedContact.setVisibility(View.GONE);
        speedHeading.setText("Speed dial  #" + speedpos);

        assignContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Picking from Phone.CONTENT_URI returns a data row URI, so contactPicked can read
                // the number column directly.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, RESULT_PICK_CONTACT);
                dialog.dismiss();
            }
        });

        editSPeedDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GlobalDilaerActivity.this, SpeedDialActivity.class);
                startActivity(intent);
                dialog.dismiss();

            }
        });

        assignNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    assignSpeedNumber(speedpos);
                    dialog.dismiss();
                }catch (Exception e){
                    throw e;
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Lets the user type a number for the slot. OK appends a SpeedDial entry named "Unknown" and
     * saves the whole list. Empty input shows a toast, and the dialog closes in both cases.
     */
    public void assignSpeedNumber(String speedDial) {
        this.addToPosition = speedDial;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.speed_siign_number, null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView mTextCancel = view.findViewById(R.id.mTextCancel);
        TextView mTextOkClick = view.findViewById(R.id.mTextOkClick);
        TextView assignHeading = view.findViewById(R.id.assignHeading);
        EditText mEditSpeedNumber = view.findViewById(R.id.mEditSpeedNumber);
        assignHeading.setText("Speed dial  #" + speedDial);

        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        mTextOkClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mEditSpeedNumber.getText().toString().length() > 0) {
                        // Reads addToPosition rather than the speedDial parameter; both hold the
                        // same slot, because this method set the field on entry.
                        speedDial_array.add(new SpeedDial(addToPosition, mEditSpeedNumber.getText().toString(), "Unknown", "1"));
                        rallaTorPreference.setSpeedDialArra(speedDial_array);
                    } else {
                        Utilities.showToastMessage(GlobalDilaerActivity.this, "Please Enter Number To Add");
                    }
                    dialog.dismiss();
                }catch (Exception e){
                    throw e;
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

                // Only a successful result with RESULT_PICK_CONTACT reaches contactPicked. A
                // cancelled picker is logged, and other request codes are ignored.
                if (resultCode == RESULT_OK){
                    rollB = (rollA + 39) % 128;
                    if (((rollA + 39) % 2) == 0){

                    }
                    switch (requestCode) {
                        case RESULT_PICK_CONTACT:
                            contactPicked(data);
                            break;
                    }
                }else {
                    Log.e("MainActivity", "Failed to pick contact");
                }
        }catch (Exception e){
            throw e;
        }

    }

    /**
     * Reads the picked phone row. "data1" is the Phone.NUMBER column and "display_name" is the
     * contact name. Entries already held for the slot are then removed, and the new entry is
     * appended and saved.
     */
    private void contactPicked(Intent data) {
        try {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            // When the query returns null or no row, the reads throw and the outer catch logs it,
            // so nothing is saved.
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex("data1");
            int nameIndex = cursor.getColumnIndex("display_name");
            // Name and number of the picked contact
            String phoneNumber = cursor.getString(phoneIndex);
            String contactName = cursor.getString(nameIndex);
            cursor.close();


            try {
                for (Iterator<SpeedDial> iterator = rallaTorPreference.getSpeedDialArra().iterator(); iterator.hasNext(); ) {
                    SpeedDial addressBook = iterator.next();
                    // Uses the same substring test as speedDial, so the entries replaced are
                    // exactly those that the slot's long press would dial.
                    int matchState = (addressBook.id.toLowerCase(Locale.getDefault()).contains(addToPosition)) ? 0 : 1;
                    switch (matchState) {
                        case 1:
                            continue;
                        default:
                            rollA = (rollB + 87) % 128;
                            if (((rollB + 87) % 2) != 0){

                            }
                            speedDial_array.remove(addressBook);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // addToPosition must still hold the slot set by pickContact, since the picker activity
            // ran in between.
            speedDial_array.add(new SpeedDial(addToPosition, phoneNumber, contactName, "1"));
            rallaTorPreference.setSpeedDialArra(speedDial_array);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }





    /**
     * Loads every row from the app's own contacts provider, sorted by contact_name, and appends
     * the rows to arraylistSelectUser without clearing it or notifying the adapter.
     */
    private void getrecord() {
        Uri allContacts = Uri.parse("content://rallator.talktime.balance.phone.dialer.dialpad.content_provider.ContentProviders");
        Cursor cursor = getContentResolver().query(allContacts, null,
                null, null, "contact_name");
        if (cursor != null) {
            rollA = (rollB + 109) % 128;
            if (((rollB + 109) % 2) != 0){

            }
            if (cursor.moveToFirst()) {
                do {
                    arraylistSelectUser.add(new AddressBookSearchContact(cursor.getInt(cursor.getColumnIndex("c_id")), cursor.getString(cursor.getColumnIndex("contact_number")),
                            cursor.getString(cursor.getColumnIndex("contact_name")), cursor.getString(cursor.getColumnIndex("contact_t9name")), getResources(),cursor.getString(cursor.getColumnIndex("contact_photo")),"",""));

                }
                while (cursor.moveToNext());
            } else {
                cursor.close();
            }
        }
    }


    /**
     * Searches the app's provider for rows whose T9 name or number contains strSearch. For
     * example, "23" becomes "%23%", which matches "1234". The text is bound as an argument, but %
     * or _ typed in it still act as wildcards.
     */
    private void getFilteRrecord(String strSearch) {
            Uri allContacts = Uri.parse("content://rallator.talktime.balance.phone.dialer.dialpad.content_provider.ContentProviders");
            String[] projection = {"c_id", "contact_name", "contact_t9name", "contact_number", "contact_photo" };
            String selection = "contact_t9name LIKE ? OR contact_number LIKE ?";
            String[] selectionArgs = {"%" + strSearch + "%", "%" + strSearch + "%"};
            Cursor cursor = getContentResolver().
                    query(allContacts, projection, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    rollA = (rollB + 17) % 128;
                    if (((rollB + 17) % 2) != 0){

                    }
                    if (cursor.moveToFirst()) {
                        // The list is cleared only once a row is confirmed, so a failed or empty
                        // query falls through to the clear below.
                        arraylistSelectUser.clear();
                        do {
                            arraylistSelectUser.add(new AddressBookSearchContact(cursor.getInt(cursor.getColumnIndex("c_id")), cursor.getString(cursor.getColumnIndex("contact_number")),
                                    cursor.getString(cursor.getColumnIndex("contact_name")), cursor.getString(cursor.getColumnIndex("contact_t9name")), getResources(), cursor.getString(cursor.getColumnIndex("contact_photo")), "", ""));
                        }
                        while (cursor.moveToNext());
                        rollA = (rollB + 81) % 128;
                        if (((rollB + 81) % 2) == 0){

                        }
                        mMyRecyclerSearchAdapter.notifyDataSetChanged();
                        cursor.close();
                        return;
                    }
                }
            }
            // With no cursor or no rows, the list is emptied and the adapter notified, so stale
            // matches disappear.
            arraylistSelectUser.clear();
            mMyRecyclerSearchAdapter.notifyDataSetChanged();
            // Only a non-null cursor is closed here; the matched path has already closed its
            // cursor and returned.
            switch (cursor != null ? 0 : 1){
                case 0:
                    cursor.close();
                    break;
            }
    }


}
