/*
 * Shows the user's profile (email, mobile number, wallet and per-SIM balances with operator names)
 * and lets the user pick a gender and an age group and send them to a server. onCreate reads every
 * value from shared preferences, where "0" marks a missing value. It looks up operator names for
 * the stored SIM codes through OpInfoDB and chooses between the single-SIM and dual-SIM balance
 * layouts. onClick stages each choice in one shared SharedPreferences.Editor; only the save button
 * applies it and calls sendProfileUpdate. sendProfileUpdate encrypts a JSON body with MCrypt,
 * posts it through a Retrofit 1 RestAdapter, and records the result as an int preference, logging
 * failures in the ERROR_Controller store.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.MyBounceInterpolator;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.matchers.database.CheckDatabaseFile;
import rallator.talktime.balance.phone.dialer.home.matchers.database.OpInfoDB;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.ERROR_Controller;

/**
 * Implements View.OnClickListener so that one onClick method serves the two gender options, the
 * five age options and the save button, all registered in onCreate. The back row at the top uses
 * its own anonymous listener instead.
 */
public class ProfileScreen_Activity extends Activity implements View.OnClickListener {

    /**
     * userGenderGroup and userAgeGroup display the chosen value as text. The other seven views act
     * as toggle buttons: the chosen one gets white text on otp_button_background and the rest get
     * black text on refund_border.
     */
    TextView userGenderGroup, userAgeGroup, maleGender, femaleGender, ageGroupOne, ageGroupTwo,
            ageGroupThree, ageGroupFour, ageGroupFive;

    ImageView userProfilePic;
    TextView useremail, usermobile;
    LinearLayout genderBlock, ageBlock, ProfileViewButton;
    Button saveProfileDetails;

    /**
     * Cached preference strings, each defaulting to "0" when its key is missing; the checks below
     * compare against "0" to mean not set. On save, age and gender are read again from preferences
     * before sendProfileUpdate puts them into the request.
     */
    String age, gender, email_sh, mobileNumber_sh, simCardFirstbalance,simCardSecondBalance,
            mainBalnce_sh, walletAmount_sh, auth_token_sh, userprofilepicpath;

    /**
     * Created once in onCreate and shared by onClick and both network callbacks. onClick only puts
     * values, so choices stay pending until an apply call, which the save button and each callback
     * make.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPref = null;
    /**
     * Error store opened in onCreate. The failure callback queries and inserts into it, so it must
     * be open before any save can run.
     */
    ERROR_Controller indbcon;
    /**
     * Formats every balance with exactly two decimals, e.g. 7 becomes 7.00 and 12.5 becomes 12.50.
     */
    private DecimalFormat df;
    /**
     * Assigned inside a try, so if the OpInfoDB constructor throws it stays null. Each later
     * getOperatorName call then throws inside its own try and the label shows "No Sim".
     */
    private OpInfoDB dbHelper;

    /**
     * SIM codes read from preferences, where "0" marks an empty slot. firstsimMcc and secondsimMCC
     * together decide the operator labels and the single or dual layout.
     */
    private String firstsimMcc, secondsimMCC, singlesimMCC;

    /**
     * Two balance layouts. onCreate makes singleSlot visible and hides dualSlot when either SIM
     * code is "0", and otherwise leaves both as the layout inflated them.
     */
    LinearLayout singleSlot, dualSlot;
    TextView profileWalletBalance, profileSimOneBalance, profileSimTwoBalance,
            profileSimOneLabel, profileSimTwoLabel, profilesingleSimLabel, profileSingleBalance,
            profileSingleWalletBalance;

    private static int cycleIndexA = 0;
    private static int cycleIndexB = 1;

    /**
     * Runs once per creation, top to bottom: preferences, view lookups, picture, balances,
     * operator labels, contact details, age and gender highlights, then layout choice. Small inner
     * try blocks absorb failures in the database setup, balance parsing and operator lookups; any
     * other exception leaves onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Applies the given enter and exit animations to the transition into this screen; it is
        // called right after super.onCreate, before the content view is set.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        setContentView(R.layout.profilescreen_activity);
        try {
            // CheckDatabaseFile is built from the file name and the helper. Any exception from
            // either constructor is only printed and the screen still loads.
            dbHelper = new OpInfoDB(this);
            String dbfilepath = "opInfo.sqlite";
            CheckDatabaseFile mCheckDatabaseFile = new CheckDatabaseFile(this, dbfilepath, dbHelper);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Opened before preferences are read; if open throws, the outer catch passes the exception
        // on and creation fails.
        indbcon = new ERROR_Controller(ProfileScreen_Activity.this);
        try {
            indbcon.open();
            // The same private preferences object is read here and written later through editor in
            // onClick and in the network callbacks.
            sharedPref = getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
            editor = sharedPref.edit();
            df = new DecimalFormat("0.00");

            // Each default is String.valueOf(0), the string "0", which every check below treats as
            // "no value stored".
            mobileNumber_sh = sharedPref.getString("mobileNumber_sh", String.valueOf(0));
            email_sh = sharedPref.getString("email_sh", String.valueOf(0));
            age = sharedPref.getString("ageGroup", String.valueOf(0));
            gender = sharedPref.getString("gender", String.valueOf(0));
            firstsimMcc = sharedPref.getString("firstsimMcc", String.valueOf(0));
            secondsimMCC = sharedPref.getString("secondsimMcc", String.valueOf(0));
            singlesimMCC = sharedPref.getString("singlesimMccMnc", String.valueOf(0));
            simCardFirstbalance = sharedPref.getString("simcardfirstslotbalance", String.valueOf(0));
            simCardSecondBalance = sharedPref.getString("simcardsecondslotbalance", String.valueOf(0));
            mainBalnce_sh = sharedPref.getString("mainbalance_sh", String.valueOf(0));
            walletAmount_sh = sharedPref.getString("walletAmount_sh", String.valueOf(0));

            // Lookups must follow setContentView; each cast assumes the layout declares that id
            // with the matching widget type.
            useremail = (TextView) findViewById(R.id.userEmailAddress);
            usermobile = (TextView) findViewById(R.id.userMobileNumber);

            userAgeGroup = (TextView) findViewById(R.id.userAgeGroup);
            userGenderGroup = (TextView) findViewById(R.id.userGenderGroup);

            saveProfileDetails = (Button) findViewById(R.id.saveProfileDetails);

            ProfileViewButton = (LinearLayout)findViewById(R.id.ProfileViewButton);
            genderBlock = (LinearLayout) findViewById(R.id.genderBlock);
            ageBlock = (LinearLayout) findViewById(R.id.ageBlock);

            userProfilePic = (ImageView) findViewById(R.id.userProfilePic);

            singleSlot = (LinearLayout) findViewById(R.id.profile_SingleSimSlot);
            dualSlot = (LinearLayout) findViewById(R.id.profile_DualSimSlot);

            profileWalletBalance = (TextView) findViewById(R.id.profile_WalletBalance);
            profileSingleWalletBalance = (TextView) findViewById(R.id.Singlesimprofile_WalletBalance);
            profileSimOneBalance = (TextView) findViewById(R.id.profile_SimOneBalance);
            profileSingleBalance = (TextView) findViewById(R.id.profile_SingleSimBalance);
            profileSimTwoBalance = (TextView) findViewById(R.id.profile_SimTwoBalance);

            profileSimOneLabel = (TextView) findViewById(R.id.profile_SimOneLabel);
            profileSimTwoLabel = (TextView) findViewById(R.id.profile_SimTwoLabel);
            profilesingleSimLabel = (TextView) findViewById(R.id.profileSingle_SimLabel);

            maleGender = (TextView) findViewById(R.id.maleGender);
            femaleGender = (TextView) findViewById(R.id.femaleGender);

            ageGroupOne = (TextView) findViewById(R.id.ageGroupOne);
            ageGroupTwo = (TextView) findViewById(R.id.ageGroupTwo);
            ageGroupThree = (TextView) findViewById(R.id.ageGroupThree);
            ageGroupFour = (TextView) findViewById(R.id.ageGroupFour);
            ageGroupFive = (TextView) findViewById(R.id.ageGroupFive);

            // All eight views send their clicks to onClick, which tells them apart by view id.
            maleGender.setOnClickListener(this);
            femaleGender.setOnClickListener(this);
            ageGroupOne.setOnClickListener(this);
            ageGroupTwo.setOnClickListener(this);
            ageGroupThree.setOnClickListener(this);
            ageGroupFour.setOnClickListener(this);
            ageGroupFive.setOnClickListener(this);
            saveProfileDetails.setOnClickListener(this);

            // A stored "userimage" string is parsed as a Uri and shown; "0", the missing-key
            // default, shows the bundled user_default drawable instead.
            userprofilepicpath = sharedPref.getString("userimage", String.valueOf(0));
            if (userprofilepicpath.equals(String.valueOf(0))) {
                while (true) {
                    cycleIndexB = (cycleIndexA + 115) % 128;
                    break;
                }
                int r5 = cycleIndexB % 2;
                boolean b6 = false;
                boolean b7 = (r5 == 0) ? true : b6;
                switch (b7 ? 1 : 0) {
                    case 1:
                        break;
                    default:
                        break;
                }
                userProfilePic.setImageResource(R.drawable.user_default);
            } else {
                Uri uri = Uri.parse(userprofilepicpath);
                userProfilePic.setImageURI(uri);
            }


            //------------------updating balance----------------------//
            try {
                // All five values are parsed inside one try, in this order: wallet, single wallet,
                // SIM one, SIM two, single balance. The first string that fails to parse stops the
                // rest. For example, a non-numeric SIM-one value leaves both wallet labels filled
                // while the three SIM balance labels keep their layout text. A wallet value of
                // "12.5" shows the currency sign, a space and 12.50.
                profileWalletBalance.setText("\u20b9 " +df.format(Double.parseDouble(walletAmount_sh)));
                profileSingleWalletBalance.setText("\u20b9 " +df.format(Double.parseDouble(walletAmount_sh)));
                profileSimOneBalance.setText("\u20b9 " + df.format(Double.parseDouble(simCardFirstbalance)));
                profileSimTwoBalance.setText("\u20b9 " + df.format(Double.parseDouble(simCardSecondBalance)));
                profileSingleBalance.setText("\u20b9 " +df.format(Double.parseDouble(mainBalnce_sh)));
            }catch (Exception e)
            {
            }


            //Operator Labels finding
            switch ((firstsimMcc != null) ? 41 : 0) {
                // Reached only when firstsimMcc is null; the default branch labels SIM one.
                case 0:
                    break;
                default:

                    String simCardOneLabel;
                    while (true) {
                        cycleIndexB = (cycleIndexA + 51) % 128;
                        break;
                    }
                    int r52 = cycleIndexB % 2;
                    boolean b53 = false;
                    boolean b54 = (r52 == 0) ? true : b53;
                    //noinspection ConstantConditions
                    switch (b54 ? 1 : 0) {
                        case 1:

                            break;
                        default:

                            break;
                    }
                    try {
                        // Reads column 0 of the cursor at the position getOperatorName returns it.
                        // The name is cut at its first whitespace, so "Alpha Telecom" shows
                        // "Alpha". A name starting with whitespace would give an empty first
                        // piece. Any exception, such as reading from an empty cursor, falls to "No
                        // Sim".
                        Cursor x = dbHelper.getOperatorName(firstsimMcc);
                        String label = x.getString(x.getColumnIndex(x.getColumnName(0)));
                        simCardOneLabel = label.split("\\s+")[0];
                        profileSimOneLabel.setText(simCardOneLabel);


                    } catch (Exception e) {
                        // Shown for any lookup failure, whether the slot is empty or the code is
                        // not found.
                        profileSimOneLabel.setText("No Sim");

                    }
            }


            // Same lookup for the second SIM's label; case 85 is reached only when secondsimMCC is
            // null.
            switch ((secondsimMCC != null) ? 23 : 85) {
                case 85:
                    break;
                default:
                    String simCardTwoLabel;


                    try {
                        // Same cursor reading and first-word cut as for the first SIM, written to
                        // the SIM-two label.
                        Cursor x = dbHelper.getOperatorName(secondsimMCC);
                        String label = x.getString(x.getColumnIndex(x.getColumnName(0)));
                        simCardTwoLabel = label.split("\\s+")[0];
                        profileSimTwoLabel.setText(simCardTwoLabel);


                    } catch (Exception e) {

                        profileSimTwoLabel.setText("No Sim");
                    }
            }


            // Fills the single-layout label from the first SIM when the second slot is "0".
            switch (firstsimMcc != null ? 1 : 0) {

                case 0:
                    break;
                default:

                    // secondsimMCC must be non-null here, since equals is called on it; a null
                    // would throw out of onCreate through the outer catch. Case 68 (second slot
                    // filled) does nothing.
                    switch (secondsimMCC.equals(String.valueOf(0)) ? 34 : 68) {

                        case 34:
                            String simOnelabel;
                            while (true) {
                                cycleIndexA = (cycleIndexB + 31) % 128;
                                break;
                            }
                            int r35 = cycleIndexA % 2;
                            boolean b36 = false;
                            boolean b37 = (r35 == 0) ? true : b36;
                            //noinspection ConstantConditions
                            switch (b37 ? 1 : 0) {
                                case 1:

                                    break;
                                default:


                                    break;
                            }

                            try {
                                // Same lookup as for the dual layout, but written to the
                                // single-layout label.
                                Cursor x = dbHelper.getOperatorName(firstsimMcc);
                                String label = x.getString(x.getColumnIndex(x.getColumnName(0)));
                                simOnelabel = label.split("\\s+")[0];
                                profilesingleSimLabel.setText(simOnelabel);


                            } catch (Exception e) {

                                profilesingleSimLabel.setText("No Sim");
                            }

                    }
            }

            // only when the first SIM's single label was not already set above
            if (firstsimMcc == null || !secondsimMCC.equals(String.valueOf(0))) {
                // Labels the single layout from the second SIM when the first slot is "0". Trace:
                // with first "0" and second holding a code, the earlier block reaches case 68 and
                // does nothing, the condition above is true, and case 47 here sets the label from
                // the second SIM.
                switch (secondsimMCC != null ? 53 : 43) {
                    case 43:
                        break;
                    default:

                        switch (firstsimMcc.equals(String.valueOf(0)) ? 47 : 51) {
                            case 47:
                                String simTwoLabel;
                                try {


                                    Cursor x = dbHelper.getOperatorName(secondsimMCC);
                                    String label = x.getString(x.getColumnIndex(x.getColumnName(0)));
                                    simTwoLabel = label.split("\\s+")[0];
                                    profilesingleSimLabel.setText(simTwoLabel);


                                } catch (Exception e) {

                                    profilesingleSimLabel.setText("No Sim");
                                }
                            // Case 47 falls through into this empty default, so nothing more
                            // happens after the label is set.
                            default:

                        }
                }
            }

            // The email is shown as stored, so a missing key shows "0".
            useremail.setText(email_sh);


            // A missing mobile number ("0") shows "NIL"; any other stored string is shown
            // unchanged.
            switch (mobileNumber_sh.equals("0") ? 84 : 85) {
                case 85:
                    usermobile.setText(mobileNumber_sh);
                    break;
                default:
                    while (true) {
                        cycleIndexB = (cycleIndexA + 55) % 128;
                        break;
                    }
                    int r21 = cycleIndexB % 2;
                    boolean b22 = false;
                    boolean b23 = (r21 == 0) ? true : b22;
                    switch (b23 ? 1 : 0) {
                        case 1:

                            break;
                        default:

                            break;
                    }
                    usermobile.setText("NIL");
                    break;
            }



            // Age codes: "0" (missing) and "6" leave every age option as the layout drew it; "1"
            // to "5" set the text and highlight one option. Any other string, e.g. "7", passes
            // through every switch without touching the views.
            switch (!age.equals(String.valueOf(0)) ? 0 : 1) {
                case 1:
                    break;
                default:

                    switch (age.equals("6") ? 4 : 77) {
                        case 4:
                            break;
                        default:

                            // "1" maps to 18-25, highlighting the first option.
                            switch (age.equals("1") ? 0 : 1) {

                                case 0:
                                    userAgeGroup.setText("18-25");

                                    ageGroupOne.setTextColor(Color.WHITE);
                                    ageGroupOne.setBackgroundResource(R.drawable.otp_button_background);

                                    ageGroupTwo.setTextColor(Color.BLACK);
                                    ageGroupTwo.setBackgroundResource(R.drawable.refund_border);


                                    ageGroupThree.setTextColor(Color.BLACK);
                                    ageGroupThree.setBackgroundResource(R.drawable.refund_border);

                                    ageGroupFour.setTextColor(Color.BLACK);
                                    ageGroupFour.setBackgroundResource(R.drawable.refund_border);

                                    ageGroupFive.setTextColor(Color.BLACK);
                                    ageGroupFive.setBackgroundResource(R.drawable.refund_border);


                                    break;
                                default:

                                    // "2" maps to 26-35.
                                    switch (age.equals("2") ? 86 : 13) {

                                        case 86:
                                            userAgeGroup.setText("26-35");

                                            ageGroupOne.setTextColor(Color.BLACK);
                                            ageGroupOne.setBackgroundResource(R.drawable.refund_border);

                                            ageGroupTwo.setTextColor(Color.WHITE);
                                            ageGroupTwo.setBackgroundResource(R.drawable.otp_button_background);


                                            ageGroupThree.setTextColor(Color.BLACK);
                                            ageGroupThree.setBackgroundResource(R.drawable.refund_border);

                                            ageGroupFour.setTextColor(Color.BLACK);
                                            ageGroupFour.setBackgroundResource(R.drawable.refund_border);

                                            ageGroupFive.setTextColor(Color.BLACK);
                                            ageGroupFive.setBackgroundResource(R.drawable.refund_border);


                                            break;

                                        default:

                                            // "3" maps to 36-45.
                                            switch (age.equals("3") ? 0 : 1) {
                                                case 0:
                                                    userAgeGroup.setText("36-45");

                                                    ageGroupOne.setTextColor(Color.BLACK);
                                                    ageGroupOne.setBackgroundResource(R.drawable.refund_border);

                                                    ageGroupTwo.setTextColor(Color.BLACK);
                                                    ageGroupTwo.setBackgroundResource(R.drawable.refund_border);


                                                    ageGroupThree.setTextColor(Color.WHITE);
                                                    ageGroupThree.setBackgroundResource(R.drawable.otp_button_background);

                                                    ageGroupFour.setTextColor(Color.BLACK);
                                                    ageGroupFour.setBackgroundResource(R.drawable.refund_border);

                                                    ageGroupFive.setTextColor(Color.BLACK);
                                                    ageGroupFive.setBackgroundResource(R.drawable.refund_border);

                                                    break;

                                                default:

                                                    // The cases are inverted here: case 1 means the code
                                                    // is not "4", and the nested check then maps "5" to
                                                    // 60+. The default branch handles "4" and maps it to
                                                    // 45-60. Trace: age "4" fails the "6", "1", "2" and
                                                    // "3" checks, gets 61 here and reaches the default.
                                                    switch (age.equals("4") ? 61 : 1) {
                                                        case 1:

                                                            switch (age.equals("5") ? 69 : 51) {
                                                                case 51:
                                                                    break;
                                                                default:
                                                                    userAgeGroup.setText("60+");

                                                                    ageGroupOne.setTextColor(Color.BLACK);
                                                                    ageGroupOne.setBackgroundResource(R.drawable.refund_border);

                                                                    ageGroupTwo.setTextColor(Color.BLACK);
                                                                    ageGroupTwo.setBackgroundResource(R.drawable.refund_border);


                                                                    ageGroupThree.setTextColor(Color.BLACK);
                                                                    ageGroupThree.setBackgroundResource(R.drawable.refund_border);

                                                                    ageGroupFour.setTextColor(Color.BLACK);
                                                                    ageGroupFour.setBackgroundResource(R.drawable.refund_border);

                                                                    ageGroupFive.setTextColor(Color.WHITE);
                                                                    ageGroupFive.setBackgroundResource(R.drawable.otp_button_background);
                                                            }
                                                            break;
                                                        // Code "4": shows 45-60 and highlights the fourth
                                                        // option.
                                                        default:

                                                            while (true) {
                                                                cycleIndexA = (cycleIndexB + 125) % 128;
                                                                break;
                                                            }
                                                            int r76 = cycleIndexA % 2;
                                                            boolean b77 = false;
                                                            boolean b78 = (r76 == 0) ? true : b77;
                                                            switch (b78 ? 1 : 0) {
                                                                case 1:

                                                                    break;
                                                                default:

                                                                    break;
                                                            }
                                                            userAgeGroup.setText("45-60");

                                                            ageGroupOne.setTextColor(Color.BLACK);
                                                            ageGroupOne.setBackgroundResource(R.drawable.refund_border);

                                                            ageGroupTwo.setTextColor(Color.BLACK);
                                                            ageGroupTwo.setBackgroundResource(R.drawable.refund_border);


                                                            ageGroupThree.setTextColor(Color.BLACK);
                                                            ageGroupThree.setBackgroundResource(R.drawable.refund_border);

                                                            ageGroupFour.setTextColor(Color.WHITE);
                                                            ageGroupFour.setBackgroundResource(R.drawable.otp_button_background);

                                                            ageGroupFive.setTextColor(Color.BLACK);
                                                            ageGroupFive.setBackgroundResource(R.drawable.refund_border);
                                                            break;
                                                    }
                                            }

                                    }

                            }

                    }

            }


            // Gender codes: "1" shows Male and "2" shows Female, each highlighting its option;
            // "0", "3" and any other string leave both options as drawn.
            switch (!gender.equals(String.valueOf(0)) ? 1 : 0) {
                case 0:
                    break;
                default:

                    switch (gender.equals("3") ? 8 : 27) {
                        case 8:
                            break;
                        default:

                            switch (gender.equals("1") ? 1 : 0) {

                                case 1:
                                    userGenderGroup.setText("Male");

                                    maleGender.setTextColor(Color.WHITE);
                                    maleGender.setBackgroundResource(R.drawable.otp_button_background);

                                    femaleGender.setTextColor(Color.BLACK);
                                    femaleGender.setBackgroundResource(R.drawable.refund_border);

                                    break;

                                default:

                                    switch (gender.equals("2") ? 82 : 83) {
                                        case 82:
                                            userGenderGroup.setText("Female");
                                            femaleGender.setTextColor(Color.WHITE);
                                            femaleGender.setBackgroundResource(R.drawable.otp_button_background);

                                            maleGender.setTextColor(Color.BLACK);
                                            maleGender.setBackgroundResource(R.drawable.refund_border);

                                            break;
                                        // Any code other than "1" or "2" lands here and falls
                                        // through to the empty default.
                                        case 83:


                                        default:
                                            break;
                                    }
                            }
                    }

            }


            // single-slot layout when either SIM slot is empty
            switch (!firstsimMcc.equals(String.valueOf(0)) ? 0 : 1) {

                // First slot filled: the single layout is used only when the second is "0". With
                // both filled, the visibility from the layout file is kept.
                case 0:

                    switch (secondsimMCC.equals("0") ? 8 : 10) {
                        case 8:

                            singleSlot.setVisibility(View.VISIBLE);
                            dualSlot.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    break;
                // First slot empty: the single layout is used whatever the second slot holds.
                default:
                    singleSlot.setVisibility(View.VISIBLE);
                    dualSlot.setVisibility(View.GONE);
                    break;
            }

            // The top profile row acts as a back button and goes through onBackPressed.
            ProfileViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                   onBackPressed();
                }
            });

        }
        catch (Throwable throwable){
            // Catching Throwable and rethrowing it lets the same exception propagate; Java accepts
            // this without a throws clause because the try body throws only unchecked types.
            throw throwable;
        }
    }

    /**
     * Only delegates to the default behaviour; the back row's listener routes through here too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on view id. Each option plays a bounce, reveals the save button, stages its code
     * in the shared editor and restyles its group so exactly one option is highlighted. Only the
     * save case applies the editor and talks to the server.
     */
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {

                case R.id.maleGender:

                    try {
                        // The bounce uses a MyBounceInterpolator built with 0.2 and 10. Animation
                        // failures are only printed, so the choice below is still made.
                        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                        myAnim.setInterpolator(interpolator);
                        maleGender.startAnimation(myAnim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Revealed on the first choice made. The layout sets the initial visibility,
                    // since onCreate does not change it.
                    saveProfileDetails.setVisibility(View.VISIBLE);
                    // Staged only. The key is written when editor.apply runs, either on save or in
                    // a later network callback, since the editor is shared.
                    editor.putString("gender", "1");
                    maleGender.setTextColor(Color.WHITE);
                    maleGender.setBackgroundResource(R.drawable.otp_button_background);

                    femaleGender.setTextColor(Color.BLACK);
                    femaleGender.setBackgroundResource(R.drawable.refund_border);


                    break;

                case R.id.femaleGender:


                    try {
                        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                        myAnim.setInterpolator(interpolator);
                        femaleGender.startAnimation(myAnim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    saveProfileDetails.setVisibility(View.VISIBLE);

                    // Female is code "2", matching the value onCreate maps to "Female".
                    editor.putString("gender", "2");

                    femaleGender.setTextColor(Color.WHITE);
                    femaleGender.setBackgroundResource(R.drawable.otp_button_background);

                    maleGender.setTextColor(Color.BLACK);
                    maleGender.setBackgroundResource(R.drawable.refund_border);

                    break;

                case R.id.ageGroupOne:

                    try {
                        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                        myAnim.setInterpolator(interpolator);
                        ageGroupOne.startAnimation(myAnim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    saveProfileDetails.setVisibility(View.VISIBLE);

                    // Age codes "1" to "5" match the codes onCreate maps to text. "1" is 18-25.
                    editor.putString("ageGroup", "1");
                    ageGroupOne.setTextColor(Color.WHITE);
                    ageGroupOne.setBackgroundResource(R.drawable.otp_button_background);

                    ageGroupTwo.setTextColor(Color.BLACK);
                    ageGroupTwo.setBackgroundResource(R.drawable.refund_border);


                    ageGroupThree.setTextColor(Color.BLACK);
                    ageGroupThree.setBackgroundResource(R.drawable.refund_border);

                    ageGroupFour.setTextColor(Color.BLACK);
                    ageGroupFour.setBackgroundResource(R.drawable.refund_border);

                    ageGroupFive.setTextColor(Color.BLACK);
                    ageGroupFive.setBackgroundResource(R.drawable.refund_border);

                    break;

                case R.id.ageGroupTwo:


                    try {

                        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                        myAnim.setInterpolator(interpolator);
                        ageGroupTwo.startAnimation(myAnim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    saveProfileDetails.setVisibility(View.VISIBLE);

                    // "2" is 26-35; the other four options are reset to the unselected style.
                    editor.putString("ageGroup", "2");
                    ageGroupOne.setTextColor(Color.BLACK);
                    ageGroupOne.setBackgroundResource(R.drawable.refund_border);

                    ageGroupTwo.setTextColor(Color.WHITE);
                    ageGroupTwo.setBackgroundResource(R.drawable.otp_button_background);


                    ageGroupThree.setTextColor(Color.BLACK);
                    ageGroupThree.setBackgroundResource(R.drawable.refund_border);

                    ageGroupFour.setTextColor(Color.BLACK);
                    ageGroupFour.setBackgroundResource(R.drawable.refund_border);

                    ageGroupFive.setTextColor(Color.BLACK);
                    ageGroupFive.setBackgroundResource(R.drawable.refund_border);

                    break;

                case R.id.ageGroupThree:


                    try {
                        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                        myAnim.setInterpolator(interpolator);
                        ageGroupThree.startAnimation(myAnim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    saveProfileDetails.setVisibility(View.VISIBLE);

                    // "3" is 36-45.
                    editor.putString("ageGroup", "3");
                    ageGroupOne.setTextColor(Color.BLACK);
                    ageGroupOne.setBackgroundResource(R.drawable.refund_border);

                    ageGroupTwo.setTextColor(Color.BLACK);
                    ageGroupTwo.setBackgroundResource(R.drawable.refund_border);


                    ageGroupThree.setTextColor(Color.WHITE);
                    ageGroupThree.setBackgroundResource(R.drawable.otp_button_background);

                    ageGroupFour.setTextColor(Color.BLACK);
                    ageGroupFour.setBackgroundResource(R.drawable.refund_border);

                    ageGroupFive.setTextColor(Color.BLACK);
                    ageGroupFive.setBackgroundResource(R.drawable.refund_border);

                    break;


                case R.id.ageGroupFour:

                    try {

                        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                        myAnim.setInterpolator(interpolator);
                        ageGroupFour.startAnimation(myAnim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    saveProfileDetails.setVisibility(View.VISIBLE);

                    // "4" is 45-60.
                    editor.putString("ageGroup", "4");
                    ageGroupOne.setTextColor(Color.BLACK);
                    ageGroupOne.setBackgroundResource(R.drawable.refund_border);

                    ageGroupTwo.setTextColor(Color.BLACK);
                    ageGroupTwo.setBackgroundResource(R.drawable.refund_border);

                    ageGroupThree.setTextColor(Color.BLACK);
                    ageGroupThree.setBackgroundResource(R.drawable.refund_border);

                    ageGroupFour.setTextColor(Color.WHITE);
                    ageGroupFour.setBackgroundResource(R.drawable.otp_button_background);

                    ageGroupFive.setTextColor(Color.BLACK);
                    ageGroupFive.setBackgroundResource(R.drawable.refund_border);


                    break;

                case R.id.ageGroupFive:

                    try {
                        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                        myAnim.setInterpolator(interpolator);
                        ageGroupFive.startAnimation(myAnim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    saveProfileDetails.setVisibility(View.VISIBLE);

                    // "5" is 60+.
                    editor.putString("ageGroup", "5");
                    ageGroupOne.setTextColor(Color.BLACK);
                    ageGroupOne.setBackgroundResource(R.drawable.refund_border);

                    ageGroupTwo.setTextColor(Color.BLACK);
                    ageGroupTwo.setBackgroundResource(R.drawable.refund_border);

                    ageGroupThree.setTextColor(Color.BLACK);
                    ageGroupThree.setBackgroundResource(R.drawable.refund_border);

                    ageGroupFour.setTextColor(Color.BLACK);
                    ageGroupFour.setBackgroundResource(R.drawable.refund_border);

                    ageGroupFive.setTextColor(Color.WHITE);
                    ageGroupFive.setBackgroundResource(R.drawable.otp_button_background);

                    break;

                // Save: commits the staged choices, sends them, confirms with a toast and opens
                // the dialer home screen.
                case R.id.saveProfileDetails:



                    try {

                        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                        myAnim.setInterpolator(interpolator);
                        saveProfileDetails.startAnimation(myAnim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // apply updates the in-memory preferences immediately and writes to disk
                        // in the background, so the two reads that follow already see the new
                        // choices. For example, tapping the third age option and then save makes
                        // age "3".
                        editor.apply();
                        age = sharedPref.getString("ageGroup", String.valueOf(0));
                        gender = sharedPref.getString("gender", String.valueOf(0));
                        // The request is asynchronous, so the toast and navigation run before any
                        // reply; "profile saved successfully" appears even if the call later
                        // fails.
                        sendProfileUpdate();
                        Toast.makeText(getApplicationContext(), "profile saved successfully", Toast.LENGTH_SHORT).show();
                        // Starts DialerHomeActivity on top; this activity is not finished here, so
                        // the network callbacks can still use its editor and views.
                        startActivity(new Intent(ProfileScreen_Activity.this, DialerHomeActivity.class));
                    } catch (Exception e) {
                        // Rethrown unchanged, so a failure here leaves onClick through the outer
                        // catch.
                        throw e;
                    }
                    break;

            }
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Builds and sends the profile request. It needs age and gender to be current, which the save
     * case ensures by reading them from preferences first.
     */
    private void sendProfileUpdate() {
        try {
            // The token is read at send time and is "0" when no token was stored.
            auth_token_sh = sharedPref.getString("auth_token_sh", String.valueOf(0));

            String jsonMsg = null;
            JSONObject job = new JSONObject();
            try {
                // The body carries token, ageGroup and gender as strings; a JSONException is only
                // printed and the partly filled object is still sent.
                job.put("token", auth_token_sh);
                job.put("ageGroup", age);
                job.put("gender", gender);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            MCrypt mcrypt = new MCrypt();
            try {
                // The trailing-whitespace strip touches only the end of the JSON text. The
                // ciphertext is sent as a hex string. If encryption throws, jsonMsg stays null and
                // that null is passed to the call.
                jsonMsg = MCrypt.byteArrayToHexString(mcrypt.encrypt(job.toString().replaceAll("\\s+$", "")));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new adapter and interface proxy are built for every save, with Constants.port_url
            // as the base address.
            RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.port_url).build();
            HttpApi yourInterface = restAdapter.create(HttpApi.class);
            // The Callback form of a Retrofit 1 method runs the request off the main thread; on
            // Android, Retrofit 1 delivers success and failure back on the main thread, where the
            // toast and editor calls below run.
            yourInterface.getReportBlocked(jsonMsg, new Callback<String>() {
                private int cycleIndexE = 0;
                private int cycleIndexF = 1;

                // The network call was a success and we got a response
                @Override
                public void success(String s, Response response) {
                    try {
                        // A decryption failure is only printed and does not stop the preference
                        // write below.
                        new String(mcrypt.decrypt(s));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Success stores 1 under "rooted", failure stores 0. Because the editor is
                        // shared, this apply also writes any choices staged since the last save.
                        editor.putInt("rooted", 1);
                        editor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Network call failed
                @Override
                public void failure(RetrofitError retrofitError) {
                    // Applied before the toast and the error logging, so the 0 is stored even if
                    // the database step throws.
                    editor.putInt("rooted", 0);
                    editor.apply();
                    // Uses the application context, so the toast does not depend on this activity
                    // still being in front.
                    Toast.makeText(getApplicationContext(), "Network Issues", Toast.LENGTH_SHORT).show();
                    try {

                        // A message is recorded only when checkexist returns 0 for it, which keeps
                        // repeated messages from being inserted twice; null messages are never
                        // inserted.
                        if (indbcon.checkexist(retrofitError.getMessage()) == 0) {

                            if (retrofitError.getMessage() != null) {
// insert error in database
                                while (true) {
                                    cycleIndexF = (cycleIndexE + 11) % 128;
                                    break;
                                }
                                int r18 = cycleIndexF % 2;
                                boolean b19 = false;
                                boolean b20 = (r18 == 0) ? true : b19;
                                switch (b20 ? 1 : 0) {
                                    case 1:
                                        break;
                                    default:
                                        break;
                                }
                                // Stores the error message text in the ERROR_Controller store
                                // opened in onCreate.
                                indbcon.inserterror(retrofitError.getMessage());
                            }
                        }

                    } catch (Exception e) {
                        // Any database exception here is only printed, so a failed log write never
                        // reaches the caller.
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            // Rethrows whatever building the request threw, so the save case's own catch receives
            // it and passes it on.
            throw e;
        }

    }
}
