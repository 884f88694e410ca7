/*
 * Shows a full-screen card for a missed call, built from values another component saves in shared
 * preferences: caller name, number, main balance and SIM flags. onCreate reads those values once
 * and fills the views. It counts incoming and outgoing calls for that number from the call log to
 * set two percentages and a two-layer progress bar. It then wires the action buttons, which mostly
 * call finish() and then block, text, call, open details or add the number. When a network is up,
 * it asks AdMob for a native content ad, and each ad network's failure callback loads the other
 * one.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.activities.ContactDetailsActivity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.RecentCallDetailsActivity;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.services.MissedCallService;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.NumberBlockList_Controller;

/**
 * The preference-backed strings are loaded once in onCreate and read by the click handlers. The
 * view fields are bound only in onCreate, so every other method expects onCreate to have run
 * first.
 */
public class MissedCallScreenActivity extends Activity {
    String callduration_sh;
    ;
    String contact_id;
    ;
    /**
     * Gives two fixed decimals for the balance, so a stored "7.5" is shown as "7.50".
     */
    DecimalFormat df;
    String firstsimpost;
    ;
    String lastCallName;
    ;
    /**
     * Each click handler and getcallstatistic re-reads this from the "missednumber" preference, so
     * it holds whatever was stored when the last of them ran.
     */
    String mobileNumber;
    ;
    String photouri;
    ;
    String secondsimpost;
    ;
    String singlesimsimpost;
    ;
    /**
     * Holds the Facebook ad layout inflated in showFacebookNativeAds. A second successful load
     * replaces the reference, but the earlier view stays in the container.
     */
    private RelativeLayout adView;
    private LinearLayout missedCallcardOne;
    private SharedPreferences.Editor editor;
    private NativeAd nativeAd;


    private SharedPreferences sharedPref = null;
    /**
     * Each of these holds a whole-number percent as text, for example "75". The progress bar
     * parses them near the end of onCreate.
     */
    String outgoingProgress;
    String missedCallProgress;
    ImageView addContact, missedCallcenterProfile;
    LinearLayout missedcloseIcon, missedCallDeleteCall, missedCallMainBalanceBlock, missedCallBlockCall,
            missedCallInitiateCall, missedCallSendSMS, missedCallSendWhatsapp, missedCallCallDetails, missedCallmissedCallConversationStarterOUT;
    FrameLayout callcard_facebookads, callcard_googleads;
    TextView missedCallUserNumber, missedCallCallMainBalance, missedCallUserName, missedCallOutGoingPercentage, missedCallIncomingCallPercentage,
            missedCalloutGoingCallCount, missedCallIncomingCallCount, missedCallDuration;
    ProgressBar mProgress;
    String mainbalance_sh, missedcallnumber;
    ;
    /**
     * Opened in onCreate and closed in onDestroy. The block-call handler writes to it between
     * those two points.
     */
    NumberBlockList_Controller numberBlockList_controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Called right after super.onCreate so the entry animation applies to this screen as
            // it opens.
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            setContentView(R.layout.copy_missedcall_activity);

            RallatorAnalytics.trackAnalytics(this, 32);
            displaySmsLog();

            // Must be opened before any click can reach insertBlockNumber. An unopened controller
            // would fail when the block button is pressed.
            numberBlockList_controller = new NumberBlockList_Controller(this);
            numberBlockList_controller.open();


            df = new DecimalFormat("0.00");

            sharedPref = this.getSharedPreferences("CallHippoSharedPreference", Activity.MODE_PRIVATE);
            editor = sharedPref.edit();
            // Resets the "checklist" preference to 0 each time this screen is created.
            editor.putInt("checklist", 0);
            editor.apply();

            // Each read falls back to the string "0". The name checks below treat "0" the same as
            // a missing name.
            lastCallName = sharedPref.getString("missedname", String.valueOf(0));
            missedcallnumber = sharedPref.getString("missednumber", String.valueOf(0));
            mainbalance_sh = sharedPref.getString("mainbalance_sh", String.valueOf(0));
            callduration_sh = sharedPref.getString("callduration_sh", String.valueOf(0));
            firstsimpost = sharedPref.getString("firstsimpost", String.valueOf(0));
            secondsimpost = sharedPref.getString("secondsimpost", String.valueOf(0));
            singlesimsimpost = sharedPref.getString("singlesimpost", String.valueOf(0));


            missedCallUserNumber = (TextView) findViewById(R.id.missedCallCallUserNumber);
            missedCallUserName = (TextView) findViewById(R.id.missedCallCallUserName);
            addContact = (ImageView) findViewById(R.id.missedCalladdContactsProfile);
            missedcloseIcon = (LinearLayout) findViewById(R.id.missedcloseIcon);
            missedCallOutGoingPercentage = (TextView) findViewById(R.id.missedCallOutGoingPercentage);
            missedCallIncomingCallPercentage = (TextView) findViewById(R.id.missedCallIncomingPercentage);
            missedCalloutGoingCallCount = (TextView) findViewById(R.id.missedCalloutGoingCallCount);
            missedCallIncomingCallCount = (TextView) findViewById(R.id.missedScreenIncomingCallCount);
            missedCallcenterProfile = (ImageView) findViewById(R.id.missedCallCenterProfile);
            missedCallDeleteCall = (LinearLayout) findViewById(R.id.missedCalldeletecall);
            missedCallMainBalanceBlock = (LinearLayout) findViewById(R.id.missedCallMainBalanceBlock);
            missedCallCallMainBalance = (TextView) findViewById(R.id.missedCallCallMainBalance);
            missedCallBlockCall = (LinearLayout) findViewById(R.id.missedCallblockcall);
            missedCallSendSMS = (LinearLayout) findViewById(R.id.missedCallsendSMS);
            missedCallSendWhatsapp = (LinearLayout) findViewById(R.id.missedCallsendWhatsapp);
            missedCallInitiateCall = (LinearLayout) findViewById(R.id.missedCallinitiateCall);
            missedCallCallDetails = (LinearLayout) findViewById(R.id.missedCallcallDetails);
            missedCallmissedCallConversationStarterOUT = (LinearLayout) findViewById(R.id.missedCallmissedCallConversationStarterOUT);
            mProgress = (ProgressBar) findViewById(R.id.missedCallprogressbar1);
            missedCallcardOne = (LinearLayout) findViewById(R.id.missedCallcardOne);
            callcard_facebookads = (FrameLayout) findViewById(R.id.missedCall_facebookAds);
            callcard_googleads = (FrameLayout) findViewById(R.id.missedCall_googledasAds);

            LinearLayout fullcallLayout = (LinearLayout) findViewById(R.id.missedCallcallCardFull);

            // A tap anywhere on the full card that isn't caught by a child view closes the screen.
            fullcallLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        throw e;
                    }
                }
            });

            // The stored balance must parse as a double, or the exception leaves onCreate. For
            // example, "12.5" is above 10 and shows green, while the default "0" shows in the red
            // shade.
            missedCallCallMainBalance.setTextColor(Double.parseDouble(mainbalance_sh) > 10 ? getResources().getColor(R.color.text_green) : getResources().getColor(R.color.redshade));

            // With the two-decimal format, "12.5" is shown as "₹ 12.50" and a missing balance as
            // "₹ 0.00".
            missedCallCallMainBalance.setText("₹ " + (df.format(Double.parseDouble(mainbalance_sh))));

            try {
                // A name counts as known unless it is null, "0" or "Unknown". Known names longer
                // than 15 characters are cut to their first 15 characters plus "...". A known
                // caller gets the delete and conversation-starter actions. An unknown caller gets
                // block and add-contact instead.
                if (lastCallName != null && !lastCallName.equals("0") && !lastCallName.equals("Unknown")) {
                    missedCallDeleteCall.setVisibility(View.VISIBLE);
                    missedCallBlockCall.setVisibility(View.GONE);
                    if (lastCallName.length() > 15) lastCallName = lastCallName.substring(0, 15) + "...";
                    missedCallUserName.setText(lastCallName);
                    missedCallmissedCallConversationStarterOUT.setVisibility(View.VISIBLE);
                    addContact.setVisibility(View.GONE);

                } else {
                    missedCallUserName.setText("Unknown");
                    missedCallDeleteCall.setVisibility(View.GONE);
                    missedCallBlockCall.setVisibility(View.VISIBLE);
                    missedCallmissedCallConversationStarterOUT.setVisibility(View.GONE);
                    addContact.setVisibility(View.VISIBLE);

                }
                // The number shown goes through Utilities.correctNumber. The photo lookup uses the
                // raw stored number.
                missedCallUserNumber.setText(Utilities.correctNumber(missedcallnumber));
                retrieveContactPhoto(getContactIDFromNumber(missedcallnumber, this));
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // With no connected network both ad containers are hidden, so neither ad callback
                // can later reveal them; otherwise AdMob is tried first.
                if (!isNetworkAvailable(this)) {
                    callcard_googleads.setVisibility(View.GONE);
                    callcard_facebookads.setVisibility(View.GONE);
                } else {
                    googleads();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A stored flag of "1" for the single-SIM key, or "1" for both the first and
                // second SIM keys, hides the balance block. It is hidden but still takes up space.
                // Any other mix leaves it as laid out.
                if (singlesimsimpost.equals("1")) {
                    missedCallMainBalanceBlock.setVisibility(View.INVISIBLE);
                } else if (firstsimpost.equals("1") && secondsimpost.equals("1")) {
                    missedCallMainBalanceBlock.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                // Runs only if one of the flag comparisons throws. It writes the balance text
                // again in the same format.
                missedCallCallMainBalance.setText("₹ " + (df.format(Double.parseDouble(mainbalance_sh))));

                e.printStackTrace();

            }

            try {
                // Type "1" and "2" match CallLog.Calls.INCOMING_TYPE and OUTGOING_TYPE. Only these
                // two types enter the total, so missed calls themselves are not counted.
                int incoming = getcallstatistic("1");
                int outgoing = getcallstatistic("2");
                double total = outgoing + incoming;


                if (total > 0) {
                    // The int counts become a double before dividing. For example, 3 incoming and
                    // 1 outgoing give 3 / 4.0 * 100 = 75, formatted as "75". One incoming out of
                    // three gives 33.33, shown as "33".
                    missedCallProgress = String.format("%.0f", incoming / total * 100);
                    missedCallIncomingCallPercentage.setText(missedCallProgress + "%");
                    if (lastCallName != null && !lastCallName.equals("0") && !lastCallName.equals("Unknown")) {
                        missedCallIncomingCallCount.setText(lastCallName + " (" + incoming + " Calls )");
                    } else {
                        missedCallIncomingCallCount.setText("Unknown (" + incoming + " Calls )");
                    }
                } else {
                    missedCallProgress = "0";

                    missedCallIncomingCallPercentage.setText("0%");
                    if (lastCallName != null && !lastCallName.equals("0") && !lastCallName.equals("Unknown")) {
                        missedCallIncomingCallCount.setText(lastCallName + " (" + 0 + " Calls )");
                    } else {
                        missedCallIncomingCallCount.setText("Unknown (" + 0 + " Calls )");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs the same two queries again in its own try block. If this block fails, the
            // incoming text set above stays in place.
            try {
                int incoming = getcallstatistic("1");
                int outgoing = getcallstatistic("2");
                double total = outgoing + incoming;
                if (total > 0) {
                    outgoingProgress = String.format("%.0f", outgoing / total * 100);

                    missedCallOutGoingPercentage.setText(outgoingProgress + "%");
                    missedCalloutGoingCallCount.setText("You" + " (" + outgoing + " Calls )");

                } else {
                    outgoingProgress = "0";

                    missedCallOutGoingPercentage.setText("0%");
                    missedCalloutGoingCallCount.setText("You" + " (" + 0 + " Calls )");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            Drawable draw2 = getResources().getDrawable(R.drawable.horizontal_grap);
            // Falls back to "0" when a statistics block threw before assigning its field, so
            // Integer.parseInt below always gets a string.
            outgoingProgress = outgoingProgress != null && !outgoingProgress.equals("null") && !outgoingProgress.isEmpty() ? outgoingProgress : "0";

            missedCallProgress = missedCallProgress != null && !missedCallProgress.equals("null") && !missedCallProgress.isEmpty() ? missedCallProgress : "0";

            // The primary layer shows the outgoing share and the secondary layer the incoming
            // share, both out of 100. For example, 25 and 75.
            mProgress.setProgress(Integer.parseInt(outgoingProgress));   // Main Progress
            mProgress.setSecondaryProgress(Integer.parseInt(missedCallProgress)); // Secondary Progress
            mProgress.setMax(100); // Maximum Progress
            mProgress.setProgressDrawable(draw2);

            //deletecall
            missedCallDeleteCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {


                    // Although the button is the delete action, tapping it only starts
                    // DialerHomeActivity. This screen is not finished.
                    Intent intent = new Intent(MissedCallScreenActivity.this, DialerHomeActivity.class);

                    startActivity(intent);

                }
            });

            //blockcall
            missedCallBlockCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {


                    // finish() only schedules the close, so the rest of this handler still runs.
                    // onDestroy, which closes the block list, runs later, after this handler has
                    // returned on the main thread.
                    finish();
                    mobileNumber = sharedPref.getString("missednumber", String.valueOf(0));
                    Toast.makeText((getApplicationContext()), "Number added to Blocklist", Toast.LENGTH_SHORT).show();

                    // The number is normalised with Utilities_dialer.correctNumber before it is
                    // stored in the block list.
                    numberBlockList_controller
                            .insertBlockNumber(Utilities_dialer.correctNumber(mobileNumber));
                }
            });


            //sendOutgoingsms
            missedCallSendSMS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {


                    finish();
                    // The toast appears before Utilities_dialer.sendSms is called, and it does not
                    // depend on that call's result.
                    Toast.makeText((getApplicationContext()), "SMS Sent", Toast.LENGTH_SHORT).show();
                    mobileNumber = sharedPref.getString("missednumber", String.valueOf(0));

                    Utilities_dialer.sendSms(getApplicationContext(), mobileNumber);
                }
            });


            //send Whatapp
            missedCallSendWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {


                    finish();
                    mobileNumber = sharedPref.getString("missednumber", String.valueOf(0));

                    // Passes the number after Utilities.correctNumber with the fixed text "text
                    // message".
                    Constants.whatsapp(getApplicationContext(), Utilities.correctNumber(mobileNumber), "text message");
                }
            });

            //MakeOutgoingCall
            missedCallInitiateCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    try {
                        finish();

                    } catch (Exception e) {
                        // Rethrowing the caught exception keeps the failure visible instead of
                        // swallowing it. The same pattern runs through most methods of this class.
                        throw e;
                    }
                    try {
                        mobileNumber = sharedPref.getString("missednumber", String.valueOf(0));

                        // Uses the raw stored number. Any number handling is left to
                        // Utilities_dialer.callNumberNoZero.
                        Utilities_dialer.callNumberNoZero(getApplicationContext(), mobileNumber);
                    } catch (Exception e) {
                        throw e;
                    }


                }
            });


            //Call Details
            missedCallCallDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {


                    finish();
                    mobileNumber = sharedPref.getString("missednumber", String.valueOf(0));
                    finish();
                    // A non-null ID means the normalised number matches a saved contact.
                    String id = contactIdByPhoneNumber(Utilities.correctNumber(mobileNumber));

                    // Known contacts open ContactDetailsActivity with their ID. Other numbers open
                    // RecentCallDetailsActivity with the number. FLAG_ACTIVITY_NEW_TASK is set on
                    // both intents, and this activity is already finishing.
                    if (id != null) {

                        Intent intent = new Intent(MissedCallScreenActivity.this, ContactDetailsActivity.class);
                        intent.putExtra("name", lastCallName);
                        intent.putExtra("filtername", lastCallName);
                        intent.putExtra("getid", id);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);

                    } else {

                        Intent intent = new Intent(MissedCallScreenActivity.this, RecentCallDetailsActivity.class);

                        intent.putExtra("name", lastCallName);
                        intent.putExtra("number", Utilities.correctNumber(mobileNumber));

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    }

                }
            });


            //AddContact
            addContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {


                    finish();

                    mobileNumber = sharedPref.getString("missednumber", String.valueOf(0));


                    // ACTION_INSERT with the Contacts content type opens the system new-contact
                    // form. Insert.PHONE pre-fills the form with the raw stored number.
                    Intent intent = new Intent(Intent.ACTION_INSERT);
                    intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, mobileNumber);
                    startActivity(intent);


                }
            });

            //closeAllBar
            missedcloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // Stops MissedCallService before closing, so the close icon ends both the
                    // screen and the service. Back does the same in onBackPressed.
                    stopService(new Intent(getApplicationContext(), MissedCallService.class));

                    finish();

                }
            });

        } catch (Exception e) {
            throw e;
        }
    }

    private String getLastOutgoingCallDuration(Context context) {
        try {

            Uri contacts = CallLog.Calls.CONTENT_URI;
            Cursor managedCursor = null;

            // Applies the same known-name rules as onCreate. It also saves the shown name, or
            // "Unknown", under "callername".
            if (lastCallName != null && !lastCallName.equals("0") && !lastCallName.equals("Unknown")) {
                missedCallDeleteCall.setVisibility(View.VISIBLE);
                missedCallBlockCall.setVisibility(View.GONE);
                if (lastCallName.length() > 15) lastCallName = lastCallName.substring(0, 15) + "...";
                missedCallUserName.setText(lastCallName);
                missedCallmissedCallConversationStarterOUT.setVisibility(View.VISIBLE);
                addContact.setVisibility(View.GONE);
                editor.putString("callername", lastCallName);
                editor.apply();
            } else {
                missedCallUserName.setText("Unknown");
                missedCallDeleteCall.setVisibility(View.GONE);
                missedCallBlockCall.setVisibility(View.VISIBLE);
                missedCallmissedCallConversationStarterOUT.setVisibility(View.GONE);
                addContact.setVisibility(View.VISIBLE);
                editor.putString("callername", "Unknown");
                editor.apply();
            }

            try {

                // The rows are sorted by DATE in ascending order, so moveToLast below lands on the
                // newest call-log entry.
                managedCursor = context.getContentResolver().query(contacts, null,
                        null, null, CallLog.Calls.DATE);

                int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);


                if (managedCursor.moveToLast() == true) {


                    String duration = managedCursor.getString(managedCursor
                            .getColumnIndex(CallLog.Calls.DURATION));
                    String callId = managedCursor.getString(managedCursor
                            .getColumnIndex(CallLog.Calls._ID));
                    String phNumber = managedCursor.getString(number);
                    // Saves that newest row's _ID under "call_id".
                    editor.putString("call_id", callId);
                    editor.apply();

                    int secs = Integer.parseInt(duration);
                    missedCallUserNumber.setText(Utilities.correctNumber(phNumber));

                    missedCallDuration.setText(DateUtils.formatElapsedTime(secs));

                    retrieveContactPhoto(getContactIDFromNumber(phNumber, this));


                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (managedCursor != null) {

                managedCursor.close();
            }

        } catch (Exception e) {
            throw e;
        }

        return null;
    }

    /**
     * Looks up the number through PhoneLookup and returns a contact _ID as an int.
     * retrieveContactPhoto uses it to build a contact URI.
     */
    public int getContactIDFromNumber(String contactNumber, Context context) {
        try {

            // The value starts as a random int and is kept only if no lookup row matches, or if
            // the query throws before a row is read.
            int phoneContactID = new Random().nextInt();
            Cursor contactLookupCursor = null;

            try {
                contactLookupCursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
                // Each matching row overwrites the ID, so with several matches the last row wins.
                while (contactLookupCursor.moveToNext()) {


                    phoneContactID = contactLookupCursor.getInt(contactLookupCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (contactLookupCursor != null) {


                    contactLookupCursor.close();
                }
            }


            return phoneContactID;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Opens the contact photo stream for Contacts.CONTENT_URI with ID n appended. When a photo
     * exists, it decodes the stream into the centre profile image.
     */
    private void retrieveContactPhoto(long n) {
        InputStream photo_stream = null;
        try {

            photo_stream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, n));


            // A null stream means the contact has no photo. The layout's default image then stays
            // in place.
            if (photo_stream != null) {

                Bitmap roundBitmap = BitmapFactory.decodeStream(photo_stream);
                missedCallcenterProfile.setImageBitmap(roundBitmap);


            }


            assert photo_stream != null;

            photo_stream.close();
            photo_stream = null;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Counts call log rows of the given type whose NUMBER contains the normalised "missednumber"
     * preference anywhere (LIKE '%n%'). The sort order has no effect on the count.
     */
    private int getcallstatistic(String type) {
        try {
            Cursor cursor = null;
            try {

                // Re-reads the number on every call and stores it in the mobileNumber field, a
                // side effect the click handlers also rely on.
                this.mobileNumber = this.sharedPref.getString("missednumber", String.valueOf(0));
                Uri allCalls = CallLog.Calls.CONTENT_URI;
                String strOrder = CallLog.Calls.DATE + " DESC";
                String[] strFields = {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.CACHED_NAME};
                String strCallType = CallLog.Calls.TYPE + "= ?";
                // Both the LIKE pattern and the type are bound as selection arguments, not
                // concatenated into the SQL. Any NUMBER that contains the normalised value as a
                // substring is counted, for example one with an extra country prefix.
                cursor = getContentResolver().query(allCalls, strFields, CallLog.Calls.NUMBER + " like ? AND " + strCallType, new String[]{"%" + Utilities_dialer.correctNumber(this.mobileNumber) + "%", type}, strOrder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int count = cursor.getCount();
            cursor.close();
            return count;
        } catch (Exception e) {
            throw e;
        }
    }


    private void displaySmsLog() {
        try {
            Uri uri = Uri.parse("content://call_log/calls");
            Cursor sendedSmsesCursor = getContentResolver().query(uri, null, null, null, null);

            if (sendedSmsesCursor != null) {
                while (sendedSmsesCursor.moveToNext())
                    for (int i = 0; i < sendedSmsesCursor.getColumnCount(); i++) ;
                sendedSmsesCursor.close();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns the display name of the first PhoneLookup row for the number, or null when nothing
     * matches or the query fails.
     */
    private String getContactName(Context context, String contactNumber) {
        try {
            String contactName = null;

            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cursor is closed after the try block, so it is released whether or not the read
            // succeeded.
            if (cursor != null) {
                if (!cursor.isClosed()) {

                    cursor.close();
                }
            }
            return contactName;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The block list opened in onCreate is released with the screen.
        if (numberBlockList_controller != null) {
            numberBlockList_controller.close();
        }
        super.onDestroy();
    }


    /**
     * Returns the last matching PhoneLookup _ID as a string. The call-details handler treats null
     * as "not a saved contact".
     */
    public String contactIdByPhoneNumber(String phoneNumber) {
        try {
            String contactId = null;
            // A null or empty number returns null without any query.
            if (phoneNumber == null)
                return contactId;
            if (phoneNumber.length() <= 0)
                return contactId;
            Uri uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber)
            );
            String[] projection = new String[]{ContactsContract.PhoneLookup._ID};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                // With several matching rows, the ID from the last row is returned.
                while (cursor.moveToNext()) {
                    contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                }
                cursor.close();
            }
            return contactId;
        } catch (Exception e) {
            throw e;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also stops MissedCallService. super.onBackPressed runs first, which by default
        // finishes this screen.
        stopService(new Intent(getApplicationContext(), MissedCallService.class));
    }

    /**
     * Requests one AdMob native content ad with the Constants.admob_callcard unit. A loaded ad
     * goes into the Google container. A failure hands over to showFacebookNativeAds.
     */
    private void googleads() {
        AdLoader.Builder builder = new AdLoader.Builder(MissedCallScreenActivity.this, Constants.admob_callcard);


        // OnContentAdLoadedListener listens for native content ads that have successfully loaded.
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                // Show the content ad.
                NativeContentAdView adView = (NativeContentAdView) LayoutInflater.from(MissedCallScreenActivity.this).inflate(
                        R.layout.google_card_ads, null);

                populateContentAdView(ad, adView);
                // Clears the container before adding, so a later ad replaces the earlier one
                // instead of stacking under it.
                callcard_googleads.removeAllViews();
                callcard_googleads.addView(adView);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                // Failure falls back to Facebook. Facebook's own error callback calls googleads
                // again, so the two networks alternate for as long as both keep failing.
                showFacebookNativeAds();
            }

            @Override
            public void onAdLoaded() {
                try {
                    super.onAdLoaded();

                    // The container is revealed only when both ad containers are GONE, so an ad
                    // already showing from either network stays alone. The slide moves the
                    // container down by its own height over 1000 ms.
                    if (callcard_googleads.getVisibility() == View.GONE && callcard_facebookads.getVisibility() == View.GONE) {
                        callcard_googleads.setVisibility(View.VISIBLE);
                        callcard_googleads.animate().translationY(callcard_googleads.getHeight()).setDuration(1000);
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the ad view before filling it, because the getters below
     * return the views set here. The layout must contain a TextView for each of the title, body,
     * call-to-action and sponsored-label IDs.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));


        adView.setBodyView(adView.findViewById(R.id.native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.native_ad_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.sponsored_label));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        nativeContentAd.getImages();
        com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();
        // A missing logo leaves the icon slot INVISIBLE, so the layout keeps its size.
        if (!(logoImage == null)) {


            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());

            adView.getLogoView().setVisibility(View.VISIBLE);
            // setNativeAd is called in both branches, after the assets are bound, so the ad is
            // tied to its view either way.
            adView.setNativeAd(nativeContentAd);

        } else {
            adView.getLogoView().setVisibility(View.INVISIBLE);
            adView.setNativeAd(nativeContentAd);

        }
    }

    /**
     * Requests one Facebook native ad for the Constants.facebook_callcard_adsid placement. It is
     * reached only from the AdMob failure callback, and nativeAd keeps the latest request.
     */
    private void showFacebookNativeAds() {
        nativeAd = new NativeAd(this, Constants.facebook_callcard_adsid);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // Any Facebook error sends the request back to AdMob.
                googleads();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // As with AdMob, the container is shown only if neither ad container is visible
                // yet.
                if (callcard_facebookads.getVisibility() == View.GONE && callcard_googleads.getVisibility() == View.GONE) {
                    callcard_facebookads.setVisibility(View.VISIBLE);
                    callcard_facebookads.animate().translationY(callcard_facebookads.getHeight()).setDuration(1000);
                }
                LayoutInflater inflater = LayoutInflater.from(MissedCallScreenActivity.this);
                // Inflate the Ad view.

                adView = (RelativeLayout) inflater.inflate(R.layout.facebook_card_ads, callcard_facebookads, false);

                // The layout is inflated with the container as parent but not attached, and
                // addView then attaches it. Each successful load adds one more child.
                callcard_facebookads.addView(adView);


                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.sponsored_label);
                TextView nativeAdBodyText = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // The ad body text goes into the view with the sponsored_label ID.
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Downloading and setting the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                // The ad SDK fetches and sets the icon itself, so no image handling happens here.
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Adding the AdChoices icon.
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                // The AdChoices icon is added to ad_choices_container, found from the activity's
                // view hierarchy rather than from the inflated ad layout.
                AdChoicesView adChoicesView = new AdChoicesView(MissedCallScreenActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // The whole Facebook container is registered, with only the title and the
                // call-to-action button listed as clickable.
                nativeAd.registerViewForInteraction(callcard_facebookads, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    private boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns true only when an active network exists and reports itself connected. No
            // active network, or one not yet connected, returns false.
            return (connectivityManager.getActiveNetworkInfo() == null) ||
                    (connectivityManager.getActiveNetworkInfo().isConnected() == false) ? false : true;
        } catch (Exception e) {
            throw e;
        }
    }

}
