/*
 * Base activity that puts any subclass screen inside a navigation drawer and runs that drawer's
 * menu. The setContentView override inflates the drawer layout, loads saved values through
 * sharepreference, fills the profile and SIM labels, and wires every menu entry. It then inflates
 * the caller's layout into the content frame. onResume reloads the same preferences, syncs the
 * postpaid toggles with the balance labels on DialerHomeActivity's static views through
 * togglecheck, and then attaches the toggle listeners. One SharedPreferences file and editor carry
 * state between these methods, the network callbacks and other screens. The static flags and views
 * are shared by every instance.
 */
package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.balancelookup.services.USSDService;
import rallator.talktime.balance.phone.dialer.contest.activity.ContestActivity;
import rallator.talktime.balance.phone.dialer.contest.paracable.ContestDescriptionParacable;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerSettingActivity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.InvitesFriends;
import rallator.talktime.balance.phone.dialer.dialpad.service.CallLogIntentService;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;
import rallator.talktime.balance.phone.dialer.home.activity.ProfileScreen_Activity;
import rallator.talktime.balance.phone.dialer.home.activity.Registration_Activity;
import rallator.talktime.balance.phone.dialer.home.activity.SubMenuTutorial;
import rallator.talktime.balance.phone.dialer.home.activity.WalletCommon_Activity;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.MyBounceInterpolator;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.matchers.database.CheckDatabaseFile;
import rallator.talktime.balance.phone.dialer.home.matchers.database.OpInfoDB;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoUpdatedProfileParacable;

/**
 * Subclasses call setContentView with their own layout and get the drawer, profile header, SIM
 * postpaid switches and menu actions around it.
 */
public class NavigationActivity extends AppCompatActivity {
    /**
     * These labels are static, so each new instance's setContentView overwrites them with its own
     * views; they name the operator for each slot's postpaid entry.
     */
    public static TextView menuSimTwo;
    public static TextView menuSimOne;
    public static TextView menuSingleSim;

    static {
        // Process-wide state starts empty: no ad object yet, the contest banner is not locked, and
        // no registration redirect is pending.
        NavigationActivity.interstitialAd = null;
        NavigationActivity.activityState = false;
        NavigationActivity.bannerContestRedirect = false;
    }

    /**
     * Request code for the gallery pick, matched again in onActivityResult; the static block at
     * the end of the class sets it to 101.
     */
    static int RESULT_LOAD_IMAGE;
    public static InterstitialAd interstitialAd;
    /**
     * Set to true when the banner opens ContestActivity; while it is true, further banner taps do
     * nothing. The other menu actions in this class set it back to false.
     */
    public static boolean activityState;
    /**
     * Set to true when an unregistered user taps the contest banner and is sent to registration;
     * tapping the register entry sets it back to false.
     */
    public static boolean bannerContestRedirect;
    /**
     * Postpaid switches for slot one, slot two and the single SIM; each one's state mirrors a
     * "1"/"0" preference written by its listener.
     */
    ToggleButton FirstsimPostEnable;
    private LinearLayout SettingMenu;
    LinearLayout SimMenu;
    ImageView SimMenuSideIcon;
    private LinearLayout SupportMenu;
    private LinearLayout WalletMenu;
    private String auth_token_sh;
    RelativeLayout callerDetails;
    LinearLayout callerRegister;
    ImageView contestBanner;
    /**
     * Formats balances with exactly two decimals, so a stored "12.5" is shown as "12.50".
     */
    DecimalFormat df;
    DrawerLayout drawer;
    /**
     * Shared by every preference write in this class, including those made in network callbacks;
     * sharepreference replaces it on each call.
     */
    SharedPreferences.Editor editor;
    private String email_sh;
    LinearLayout firstSimMenu;
    /**
     * Each of these string fields holds "0" when sharepreference finds no stored value.
     */
    String firstsimMcc;
    private String firstsimpost;
    /**
     * Registration state from preferences: 2 shows the register entry and hides profile edit and
     * wallet, 1 refreshes the profile and shows them, and the default 0 leaves the layout's
     * visibility untouched.
     */
    int flag;
    String mainBalnce_sh;
    ImageView menuIcon;
    LinearLayout menuRateus;
    LinearLayout menuRecommended;
    LinearLayout menuShare;
    LinearLayout menuViewButton;
    private String mobileNumber_sh;
    private OpInfoDB dbHelper;
    private NavigationView navigationView;
    ShimmerFrameLayout newcontainer4;
    private ImageView profileEdit;
    TextView profileEmail;
    TextView profileNumber;
    String secondsimMCC;
    LinearLayout secondsimMenu;
    private String secondsimpost;
    String simCardFirstbalance;
    String simCardSecondBalance;
    ToggleButton simSecondPostEnable;
    LinearLayout simSubMenu;
    ToggleButton simsinglePostEnable;
    private String singlesimMCC;
    LinearLayout singlesimsimMenu;
    private String singlesimsimpost;
    ImageView supportMenuSideIcon;
    LinearLayout supportSubMenu;
    LinearLayout supportSubMenuContactus;
    LinearLayout supportSubMenuFeature;
    LinearLayout supportSubmenuTutorial;

    /**
     * Stays null until sharepreference first runs inside setContentView.
     */
    SharedPreferences sharedPref = null;
    private ImageView userProfilePic;
    private String userprofilepicpath;

    /**
     * Builds the drawer screen, fills it from preferences and then places the subclass layout
     * inside it. Views, preferences and df are all set here, so onResume and the listeners depend
     * on this running first.
     */
    public void setContentView(final int layoutResID) {
        // The requested layout is not set as the content directly; the drawer layout becomes the
        // content, and layoutResID is inflated into its frame at the end of this method.
        super.setContentView(R.layout.baseactivity_drawer);
        this.df = new DecimalFormat("0.00");
        try {
            // A failure while opening the operator database is only printed. Every operator lookup
            // below has its own try, so setup goes on either way.
            this.dbHelper = new OpInfoDB(this);
            new CheckDatabaseFile(this, "opInfo.sqlite", this.dbHelper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.drawer = this.findViewById(R.id.drawer_layout);
        this.navigationView = this.findViewById(R.id.nav_view);
        this.SettingMenu = this.findViewById(R.id.SettingMenu);
        this.SupportMenu = this.findViewById(R.id.SupportMenu);
        this.supportSubMenu = this.findViewById(R.id.supportSubMenu);
        this.WalletMenu = this.findViewById(R.id.WalletMenu);
        this.supportSubmenuTutorial = this.findViewById(R.id.supportSubmenuTutorial);
        this.supportSubMenuFeature = this.findViewById(R.id.supportSubMenuFeature);
        this.supportSubMenuContactus = this.findViewById(R.id.supportSubMenuContactus);
        this.menuShare = this.findViewById(R.id.menuShare);
        this.menuRateus = this.findViewById(R.id.menuRateus);
        this.SimMenuSideIcon = this.findViewById(R.id.SimMenuSideIcon);
        this.menuViewButton = this.findViewById(R.id.menuViewButton);
        this.newcontainer4 = this.findViewById(R.id.shimmer_view_container4);
        this.menuSimTwo = this.findViewById(R.id.menuSimTwo);
        this.menuSimOne = this.findViewById(R.id.menuSimOne);
        this.menuSingleSim = this.findViewById(R.id.menuSingleSim);
        this.contestBanner = this.findViewById(R.id.contestBanner);
        this.menuIcon = this.findViewById(R.id.menuIcon);
        this.userProfilePic = this.findViewById(R.id.userProfilePic);
        this.simSubMenu = this.findViewById(R.id.simSubMenu);
        this.SimMenu = this.findViewById(R.id.SimMenu);
        this.secondsimMenu = this.findViewById(R.id.secondsimMenu);
        this.firstSimMenu = this.findViewById(R.id.firstSimMenu);
        this.singlesimsimMenu = this.findViewById(R.id.singlesimsimMenu);
        this.supportMenuSideIcon = this.findViewById(R.id.supportMenuSideIcon);
        this.callerRegister = this.findViewById(R.id.callerRegister);
        this.profileNumber = this.findViewById(R.id.profileNumber);
        this.profileEmail = this.findViewById(R.id.profileEmail);
        this.profileEdit = this.findViewById(R.id.profileEdit);
        this.FirstsimPostEnable = this.findViewById(R.id.FirstsimPostEnable);
        this.simSecondPostEnable = this.findViewById(R.id.simSecondPostEnable);
        this.simsinglePostEnable = this.findViewById(R.id.simsinglePostEnable);
        this.supportMenuSideIcon = this.findViewById(R.id.supportMenuSideIcon);
        this.callerDetails = this.findViewById(R.id.registeredBlock);
        this.menuRecommended = this.findViewById(R.id.menuRecommended);

        this.simSubMenu = this.findViewById(R.id.simSubMenu);
        this.SimMenu = this.findViewById(R.id.SimMenu);
        this.secondsimMenu = this.findViewById(R.id.secondsimMenu);
        this.firstSimMenu = this.findViewById(R.id.firstSimMenu);
        this.singlesimsimMenu = this.findViewById(R.id.singlesimsimMenu);
        // Must run before the profile and SIM blocks below, because those read the fields that
        // this call loads.
        this.sharepreference();
        try {
            // The shimmer runs on its own container; a failure there must not stop the drawer
            // setup, so it is caught.
            this.newcontainer4.startShimmerAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ad and the contest data are requested only while a connection is active; offline,
        // the banner keeps the image from the layout.
        if (this.isNetworkAvailable(this)) {
            try {
                this.loadInterstitialAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Loads the drawer's contest banner and stores the contest texts the contest screen shows.
            try {
                this.getcontestdescription();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // "0" is sharepreference's default, meaning nothing has been saved, so the header shows
        // "Unknown" instead.
        if (this.mobileNumber_sh.equals("0")) {
            this.profileNumber.setText("Unknown");
        } else {
            this.profileNumber.setText(this.mobileNumber_sh);
        }
        if (!this.email_sh.equals("0")) {
            this.profileEmail.setText(this.email_sh);
        } else {
            this.profileEmail.setText("Unknown");
        }
        if (this.flag == 2) {
            this.profileEdit.setVisibility(View.GONE);
            this.callerDetails.setVisibility(View.GONE);
            this.callerRegister.setVisibility(View.VISIBLE);
            this.WalletMenu.setVisibility(View.GONE);
        } else if (this.flag == 1) {
            try {
                // The profile refresh does its network work off the UI thread; its results land in
                // preferences through the Retrofit callback and are not shown directly in this
                // header.
                new Thread(new Runnable() {
                    public void run() {
                        NavigationActivity.this.updateRegisteredUserProfileEncypt();
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.profileEdit.setVisibility(View.VISIBLE);
            this.callerDetails.setVisibility(View.VISIBLE);
            this.callerRegister.setVisibility(View.GONE);
            this.WalletMenu.setVisibility(View.VISIBLE);
        }
        // Looks up slot one's operator name and keeps only its first word. For example, "Alpha
        // Telecom Ltd" splits to "Alpha" and the label reads "Alpha Postpaid". Any failure in the
        // lookup is swallowed and the label stays as laid out.
        if (this.firstsimMcc != null) {
            try {
                final Cursor operatorCursor = this.dbHelper.getOperatorName(this.firstsimMcc);
                final String operator_Name = operatorCursor.getString(operatorCursor.getColumnIndex(operatorCursor.getColumnName(0)));
                final String[] operator_Name_Array = operator_Name.split("\\s+");
                final String operatorFirstName = operator_Name_Array[0];
                menuSimOne.setText(operatorFirstName + " " + "Postpaid");
                operatorCursor.close();
            } catch (Exception ignored) {
            }
        }
        if (this.secondsimMCC != null) {
            try {
                final Cursor operatorCursor = this.dbHelper.getOperatorName(this.secondsimMCC);
                final String operator_Name = operatorCursor.getString(operatorCursor.getColumnIndex(operatorCursor.getColumnName(0)));
                final String[] operator_Name_Array = operator_Name.split("\\s+");
                final String operatorFirstName = operator_Name_Array[0];
                menuSimTwo.setText(operatorFirstName + " " + "Postpaid");
                operatorCursor.close();
            } catch (Exception ignored) {
            }
        }
        // The single-SIM label is set only when exactly one slot is stored, that is, when the
        // other slot is "0". Slot one is checked first; when both are "0", the single-SIM branch
        // runs with slot one's value.
        if (this.firstsimMcc != null && this.secondsimMCC.equals("0")) {
            try {
                final Cursor operatorCursor = this.dbHelper.getOperatorName(this.firstsimMcc);
                final String operator_Name = operatorCursor.getString(operatorCursor.getColumnIndex(operatorCursor.getColumnName(0)));
                final String[] operator_Name_Array = operator_Name.split("\\s+");
                final String operatorFirstName = operator_Name_Array[0];
                menuSingleSim.setText(operatorFirstName + " " + "Postpaid");
                operatorCursor.close();
            } catch (Exception ignored) {
            }
        } else if (this.secondsimMCC != null && this.firstsimMcc.equals("0")) {
            try {
                final Cursor operatorCursor = this.dbHelper.getOperatorName(this.secondsimMCC);
                final String operator_Name = operatorCursor.getString(operatorCursor.getColumnIndex(operatorCursor.getColumnName(0)));
                final String[] operator_Name_Array = operator_Name.split("\\s+");
                final String operatorFirstName = operator_Name_Array[0];
                menuSingleSim.setText(operatorFirstName + " " + "Postpaid");
                operatorCursor.close();
            } catch (Exception ignored) {
            }
        }
        // Opens the drawer from the start edge, which is the left in left-to-right layouts.
        this.menuViewButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                NavigationActivity.this.drawer.openDrawer(Gravity.START);
            }
        });
        // Closes the drawer and sends unregistered users to registration with the redirect flag
        // set. Registered users (flag 1) go to ContestActivity, and the banner is locked so a
        // second tap does not open another copy.
        this.contestBanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                NavigationActivity.this.drawer.closeDrawers();
                if (!NavigationActivity.activityState) {
                    if (NavigationActivity.this.flag != 1) {
                        NavigationActivity.bannerContestRedirect = true;
                        final Intent intent = new Intent(NavigationActivity.this, Registration_Activity.class);
                        NavigationActivity.this.startActivity(intent);
                    } else {
                        NavigationActivity.activityState = true;
                        final Intent intent = new Intent(NavigationActivity.this, ContestActivity.class);
                        NavigationActivity.this.startActivity(intent);
                    }
                }
            }
        });
        this.menuRateus.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                NavigationActivity.this.drawer.closeDrawers();
                NavigationActivity.activityState = false;
                Utilities.rateUsDialog(NavigationActivity.this);
            }
        });
        // Opening the invite screen needs a connection; without one the user gets a toast. A
        // failure in the connectivity check itself also ends the tap without navigating.
        this.menuRecommended.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                NavigationActivity.this.drawer.closeDrawers();
                NavigationActivity.activityState = false;
                try {
                    if (!NavigationActivity.this.isNetworkAvailable(NavigationActivity.this)) {
                        Toast.makeText(NavigationActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    final Intent intent = new Intent(NavigationActivity.this, InvitesFriends.class);
                    NavigationActivity.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Sends a plain-text invitation through the system chooser, so the user picks the sharing
        // app.
        this.menuShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                NavigationActivity.this.drawer.closeDrawers();
                NavigationActivity.activityState = false;
                try {
                    final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    final String shareBody = "Hey, I found this great calling app with amazing features \nTry it here free: https://share.example/app";
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.setType("text/plain");
                    NavigationActivity.this.startActivity(Intent.createChooser(sharingIntent, "Invite using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        this.profileEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                NavigationActivity.this.drawer.closeDrawers();
                NavigationActivity.activityState = false;
                final Intent intent = new Intent(NavigationActivity.this, ProfileScreen_Activity.class);
                NavigationActivity.this.startActivity(intent);
            }
        });
        this.supportSubmenuTutorial.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                NavigationActivity.this.drawer.closeDrawers();
                NavigationActivity.activityState = false;
                final Intent intent = new Intent(NavigationActivity.this, SubMenuTutorial.class);
                NavigationActivity.this.startActivity(intent);
            }
        });
        // Both support entries, feature request and contact, go to the same
        // Utilities.onFeedbackClicked handler.
        this.supportSubMenuFeature.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                NavigationActivity.this.drawer.closeDrawers();
                Utilities.onFeedbackClicked(NavigationActivity.this);
            }
        });
        this.supportSubMenuContactus.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                NavigationActivity.this.drawer.closeDrawers();
                Utilities.onFeedbackClicked(NavigationActivity.this);
            }
        });
        // Opens the gallery to pick a new profile picture; the drawer stays open, and the result
        // comes back to onActivityResult under RESULT_LOAD_IMAGE.
        this.userProfilePic.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                NavigationActivity.activityState = false;
                try {
                    final Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    NavigationActivity.this.startActivityForResult(i, NavigationActivity.RESULT_LOAD_IMAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The bounce animation is in its own try, so a failure there does not stop navigation.
        // Registration then opens and CallLogIntentService is started alongside it.
        this.callerRegister.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                try {
                    NavigationActivity.bannerContestRedirect = false;
                    final Animation myAnim = AnimationUtils.loadAnimation(NavigationActivity.this, R.anim.bounce);
                    final MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10.0);
                    myAnim.setInterpolator(interpolator);
                    NavigationActivity.this.callerRegister.startAnimation(myAnim);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                NavigationActivity.this.drawer.closeDrawers();
                try {
                    final Intent intent1 = new Intent(NavigationActivity.this, Registration_Activity.class);
                    NavigationActivity.this.startActivity(intent1);
                    NavigationActivity.this.startService(new Intent(NavigationActivity.this, CallLogIntentService.class));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        this.SupportMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // A second tap collapses an open submenu and swaps the side icon back.
                if (NavigationActivity.this.supportSubMenu.getVisibility() == View.VISIBLE) {
                    NavigationActivity.this.supportSubMenu.setVisibility(View.GONE);
                    NavigationActivity.this.supportMenuSideIcon.setImageResource(R.drawable.open_menu);
                } else {
                    NavigationActivity.this.supportMenuSideIcon.setImageResource(R.drawable.dashicon_menu);
                    NavigationActivity.this.supportSubMenu.setVisibility(View.VISIBLE);
                }
            }
        });
        // togglecheck runs first so the switches match stored preferences before the submenu is
        // shown. The entries shown depend on which slots have a stored value other than "0".
        this.SimMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                NavigationActivity.this.togglecheck();

                // Both SIM slots known: show the per-slot entries, otherwise the single SIM entry
                if (!NavigationActivity.this.firstsimMcc.equals("0") && !NavigationActivity.this.secondsimMCC.equals("0")) {
                    NavigationActivity.this.singlesimsimMenu.setVisibility(View.GONE);
                    if (NavigationActivity.this.firstsimMcc.equals("0")) {
                        NavigationActivity.this.firstSimMenu.setVisibility(View.GONE);
                    } else {
                        NavigationActivity.this.firstSimMenu.setVisibility(View.VISIBLE);
                    }
                    if (!NavigationActivity.this.secondsimMCC.equals("0")) {
                        NavigationActivity.this.secondsimMenu.setVisibility(View.VISIBLE);
                    } else {
                        NavigationActivity.this.secondsimMenu.setVisibility(View.GONE);
                    }
                } else {
                    NavigationActivity.this.singlesimsimMenu.setVisibility(View.VISIBLE);
                    NavigationActivity.this.firstSimMenu.setVisibility(View.GONE);
                    NavigationActivity.this.secondsimMenu.setVisibility(View.GONE);
                }

                // Each tap flips the SIM submenu and swaps the side icon to match, the same way
                // the support menu works.
                if (NavigationActivity.this.simSubMenu.getVisibility() == View.VISIBLE) {
                    NavigationActivity.this.simSubMenu.setVisibility(View.GONE);
                    NavigationActivity.this.SimMenuSideIcon.setImageResource(R.drawable.open_menu);
                } else {
                    NavigationActivity.this.SimMenuSideIcon.setImageResource(R.drawable.dashicon_menu);
                    NavigationActivity.this.simSubMenu.setVisibility(View.VISIBLE);
                }
            }
        });
        // The settings screen opens as a new task with no transition animation, and the drawer is
        // closed after the launch.
        this.SettingMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                NavigationActivity.activityState = false;
                final Intent intent = new Intent(NavigationActivity.this, DialerSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                NavigationActivity.this.startActivity(intent);
                NavigationActivity.this.drawer.closeDrawers();
            }
        });
        this.WalletMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                NavigationActivity.activityState = false;
                final Intent intent = new Intent(NavigationActivity.this, WalletCommon_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                NavigationActivity.this.startActivity(intent);
                NavigationActivity.this.drawer.closeDrawers();
            }
        });
        // The subclass layout is inflated into flContentRoot and attached there, after all drawer
        // wiring is done, so the drawer views are already bound.
        final ViewGroup contentFrameLayout = this.findViewById(R.id.flContentRoot);
        LayoutInflater.from(this).inflate(layoutResID, contentFrameLayout, true);

    }


    /**
     * Refreshes the registered user's profile. It wraps the stored token in a JSON object as
     * {"token": ...}, passes the text through crypt.encrypt, and turns the bytes into a string
     * with MCrypt.byteArrayToHexString. That string is posted as the "data" field. The reply goes
     * through crypt.decrypt and Gson, and the error code decides what happens next.
     */
    final void updateRegisteredUserProfileEncypt() {
        final JSONObject object = new JSONObject();
        try {
            object.put("token", this.auth_token_sh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String textToSend = null;
        final MCrypt crypt = new MCrypt();
        try {
            // Trailing whitespace is cut from the JSON text before it is passed to encrypt.
            final String fileText = object.toString().replaceAll("\\s+$", "");
            final byte[] rawbytes = crypt.encrypt(fileText);
            textToSend = MCrypt.byteArrayToHexString(rawbytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new RestAdapter is built for every call, always against Constants.port_url.
        final RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.port_url).build();
        final HttpApi api = adapter.create(HttpApi.class);
        final Map<String, String> data = new HashMap<String, String>();
        data.put("data", textToSend);
        api.updatedProfileEncrypt(data, new Callback<String>() {
            public void success(final String s, final Response response) {
                try {
                    final String decrypted_String = new String(crypt.decrypt(s));

                    final HippoUpdatedProfileParacable paracable = new Gson().fromJson(decrypted_String, HippoUpdatedProfileParacable.class);
                    // Error 0 stores the server values, error 2 resets the session, and any other
                    // code shows the server's message as a toast.
                    if (paracable.getError() == 0) {
                        // Credits are divided by 100, so 1250 is stored as the string "12.5". The
                        // "" + prefix turns a null field into the text "null".
                        final Double walletCredi = paracable.getData().getTotalWalletCredits() / 100.0;
                        NavigationActivity.this.editor.putString("sharetext", "" + paracable.getData().getShareText());
                        NavigationActivity.this.editor.putString("rechargesharetext", "" + paracable.getData().getRechargeSuccess());
                        NavigationActivity.this.editor.putString("walletAmount_sh", "" + walletCredi);
                        NavigationActivity.this.editor.putInt("appversionFromserver", paracable.getData().getLatestAppVersion());
                        NavigationActivity.this.editor.putInt("rechargelimit", paracable.getData().getMinEarn());
                        NavigationActivity.this.editor.apply();
                    } else if (paracable.getError() == 2) {
                        final Intent intent = new Intent(NavigationActivity.this, Registration_Activity.class);
                        NavigationActivity.this.startActivity(intent);
                        NavigationActivity.this.sharedPref = NavigationActivity.this.getSharedPreferences("CallHippoSharedPreference", MODE_PRIVATE);
                        (NavigationActivity.this.editor = NavigationActivity.this.sharedPref.edit()).clear();
                        NavigationActivity.this.editor.commit();
                    } else {
                        Toast.makeText(NavigationActivity.this, "" + paracable.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, so the preferences keep their previous values.
            public void failure(final RetrofitError error) {
            }
        });
    }

    /**
     * Reports true only when an active network exists and reports itself connected; with no active
     * network the result is false.
     */
    private boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Reloads preferences, which other screens may have changed, and syncs the switches through
     * togglecheck. It then shows the stored profile picture and attaches the toggle listeners. On
     * the first resume the listeners are not attached yet when togglecheck sets the switches, so
     * restoring saved state does not rerun their side effects.
     */
    public void onResume() {

        super.onResume();
        this.sharepreference();
        this.togglecheck();
        // "0" means no picture path is stored, so the default user drawable is shown.
        if (!this.userprofilepicpath.equals("0")) {
            try {
                final File imgFile = new File(this.userprofilepicpath);
                final ExifInterface exif = new ExifInterface(imgFile.getPath());
                // Maps the EXIF orientation to a rotation in degrees; any other value, including
                // normal, mirrored or missing, gives 0.
                final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int rotate = 0;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotate = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotate = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotate = 270;
                }
                try {
                    final BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    // Decodes at one eighth of each dimension to keep memory low; a 4000×3000
                    // photo decodes to about 500×375.
                    bmOptions.inSampleSize = 8;
                    bmOptions.inJustDecodeBounds = false;
                    final Matrix matrix = new Matrix();
                    // The rotation is applied while the bitmap is copied, with filtering on, so
                    // the picture appears upright.
                    matrix.postRotate(rotate);
                    final FileInputStream imgStream = new FileInputStream(imgFile);
                    final Bitmap mbitmap = BitmapFactory.decodeStream(imgStream, null, bmOptions);
                    imgStream.close();
                    // A file that is not an image decodes to null and leaves the picture as it is.
                    final Bitmap resizedbitmap = mbitmap == null ? null : Bitmap.createBitmap(mbitmap, 0, 0, mbitmap.getWidth(), mbitmap.getHeight(), matrix, true);
                    if (resizedbitmap != null) {
                        this.userProfilePic.setImageBitmap(resizedbitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } catch (OutOfMemoryError outOfMemoryError2) {
                outOfMemoryError2.printStackTrace();
            }
        } else {
            this.userProfilePic.setImageResource(R.drawable.user_default);
        }
        // Checking marks slot one as postpaid: it shows "Postpaid Sim" in small text, stores "1",
        // and shows the dual view if slot two is also postpaid. Unchecking stores "0" and shows
        // the balance again; a stored "12.5" reads "₹ 12.50". The stored balance must be numeric
        // text, and the default "0" shows "₹ 0.00".
        this.FirstsimPostEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    RallatorAnalytics.trackAnalytics(NavigationActivity.this, 72);
                    DialerHomeActivity.simOne.setText("Postpaid Sim");
                    DialerHomeActivity.simOne.setTextSize(10.0f);
                    NavigationActivity.this.editor.putString("firstsimpost", "1");
                    NavigationActivity.this.editor.apply();
                    if (NavigationActivity.this.simSecondPostEnable.isChecked()) {
                        DialerHomeActivity.dualSlot.setVisibility(View.VISIBLE);
                        DialerHomeActivity.accessBlock.setVisibility(View.GONE);
                    }
                } else {
                    // With this switch just unchecked the test always passes, so the accessibility
                    // service state alone decides whether the slot views hide and the access
                    // prompt appears.
                    if (!(NavigationActivity.this.simSecondPostEnable.isChecked() && NavigationActivity.this.FirstsimPostEnable.isChecked())) {
                        if (!NavigationActivity.this.isAccessibilitySettingsOn(getApplicationContext())) {
                            DialerHomeActivity.dualSlot.setVisibility(View.GONE);
                            DialerHomeActivity.singleSlot.setVisibility(View.GONE);
                            DialerHomeActivity.accessBlock.setVisibility(View.VISIBLE);
                        } else {
                            DialerHomeActivity.accessBlock.setVisibility(View.GONE);
                        }
                    }
                    DialerHomeActivity.simOne.setTextSize(16.0f);
                    DialerHomeActivity.simOne.setText("\u20b9 " + NavigationActivity.this.df.format(Double.parseDouble(NavigationActivity.this.simCardFirstbalance)));
                    NavigationActivity.this.editor.putString("firstsimpost", "0");
                    NavigationActivity.this.editor.apply();
                }
            }
        });
        // Same rules as slot one's switch, for slot two, its "secondsimpost" key and its stored
        // balance.
        this.simSecondPostEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    RallatorAnalytics.trackAnalytics(NavigationActivity.this, 73);
                    DialerHomeActivity.simTwo.setText("Postpaid Sim");
                    DialerHomeActivity.simTwo.setTextSize(10.0f);
                    NavigationActivity.this.editor.putString("secondsimpost", "1");
                    NavigationActivity.this.editor.apply();
                    if (NavigationActivity.this.FirstsimPostEnable.isChecked()) {
                        DialerHomeActivity.dualSlot.setVisibility(View.VISIBLE);
                        DialerHomeActivity.accessBlock.setVisibility(View.GONE);
                    }
                } else {
                    if (!(NavigationActivity.this.simSecondPostEnable.isChecked() && NavigationActivity.this.FirstsimPostEnable.isChecked())) {
                        if (!NavigationActivity.this.isAccessibilitySettingsOn(getApplicationContext())) {
                            DialerHomeActivity.dualSlot.setVisibility(View.GONE);
                            DialerHomeActivity.singleSlot.setVisibility(View.GONE);
                            DialerHomeActivity.accessBlock.setVisibility(View.VISIBLE);
                        } else {
                            DialerHomeActivity.accessBlock.setVisibility(View.GONE);
                        }
                    }
                    DialerHomeActivity.simTwo.setTextSize(16.0f);
                    DialerHomeActivity.simTwo.setText("\u20b9 " + NavigationActivity.this.df.format(Double.parseDouble(NavigationActivity.this.simCardSecondBalance)));
                    NavigationActivity.this.editor.putString("secondsimpost", "0");
                    NavigationActivity.this.editor.apply();
                }
            }
        });
        // If slot two's switch is off, checking marks the single SIM as postpaid and stores "1".
        // The accessibility service state then chooses between the access prompt and the
        // single-slot view. If slot two's switch is on, either state only shows the single-slot
        // view and logs the event. Unchecking with slot two off restores the main balance and
        // stores "0".
        this.simsinglePostEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked || NavigationActivity.this.simSecondPostEnable.isChecked()) {
                    if (!NavigationActivity.this.simSecondPostEnable.isChecked()) {
                        RallatorAnalytics.trackAnalytics(NavigationActivity.this, 12);
                        DialerHomeActivity.singlesimBalance.setText("Postpaid Sim");
                        DialerHomeActivity.singlesimBalance.setTextSize(10.0f);
                        NavigationActivity.this.editor.putString("singlesimpost", "1");
                        NavigationActivity.this.editor.apply();
                        if (!NavigationActivity.this.isAccessibilitySettingsOn(NavigationActivity.this.getApplicationContext())) {
                            DialerHomeActivity.accessBlock.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            DialerHomeActivity.singleSlot.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    DialerHomeActivity.singleSlot.setVisibility(View.VISIBLE);
                    RallatorAnalytics.trackAnalytics(NavigationActivity.this, 12);
                } else {
                    DialerHomeActivity.singlesimBalance.setTextSize(16.0f);
                    DialerHomeActivity.singlesimBalance.setText("\u20b9 " + NavigationActivity.this.df.format(Double.parseDouble(NavigationActivity.this.mainBalnce_sh)));
                    NavigationActivity.this.editor.putString("singlesimpost", "0");
                    NavigationActivity.this.editor.apply();
                    final Boolean accessibilityOn = NavigationActivity.this.isAccessibilitySettingsOn(NavigationActivity.this.getApplicationContext());
                    if (!accessibilityOn) {
                        DialerHomeActivity.singleSlot.setVisibility(View.GONE);
                        DialerHomeActivity.accessBlock.setVisibility(View.VISIBLE);
                    } else {
                        DialerHomeActivity.accessBlock.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Only the gallery pick is handled here, and a cancelled or empty result leaves the stored
     * picture as it was. A null path passed to putString removes the "userimage" key, so
     * sharepreference later reads "0" and the default picture appears.
     */
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NavigationActivity.RESULT_LOAD_IMAGE) {
            // A cancelled pick leaves the stored picture as it was.
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    final String picturePath = this.getPath(data.getData());
                    this.editor.putString("userimage", picturePath);
                    this.editor.apply();
                    if (picturePath != null) {
                        this.setPicturepath(picturePath);
                    }
                }
            }
        }
    }

    /**
     * Shows a newly picked picture with the same EXIF rotation and eighth-size decoding as
     * onResume. The current image is cleared first, so a failed decode leaves the view empty.
     */
    private void setPicturepath(final String picturePath) {
        try {
            final File imgFile = new File(picturePath);
            final ExifInterface exif = new ExifInterface(imgFile.getPath());
            final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotate = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotate = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotate = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotate = 270;
            }
            final Bitmap bitmap = null;
            this.userProfilePic.setImageBitmap(bitmap);
            try {
                final BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inSampleSize = 8;
                bmOptions.inJustDecodeBounds = false;
                final Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                final FileInputStream imgStream = new FileInputStream(imgFile);
                final Bitmap mbitmap = BitmapFactory.decodeStream(imgStream, null, bmOptions);
                imgStream.close();
                // A file that is not an image decodes to null and leaves the picture cleared.
                final Bitmap resizedbitmap = mbitmap == null ? null : Bitmap.createBitmap(mbitmap, 0, 0, mbitmap.getWidth(), mbitmap.getHeight(), matrix, true);
                if (resizedbitmap != null) {
                    this.userProfilePic.setImageBitmap(resizedbitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError2) {
            outOfMemoryError2.printStackTrace();
        }
    }

    /**
     * Resolves a gallery content URI to a file path through the media DATA column. A null URI
     * gives null, and if the resolver returns no cursor, the URI's own path part is used instead.
     */
    private String getPath(final Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        final String[] projection = {MediaStore.Images.Media.DATA};
        final Cursor cursor = this.getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * True only when accessibility is switched on globally and this app's USSDService is in the
     * enabled list. The list is colon-separated, for example "a/b.X:pkg/pkg.USSDService", and each
     * entry is compared, ignoring case, with "package/canonical class name".
     */
    protected boolean isAccessibilitySettingsOn(final Context mContext) {
        int accessibilityEnabled = 0;
        final String service = this.getPackageName() + "/" + USSDService.class.getCanonicalName();
        try {
            // A missing setting leaves the value at 0, so the method returns false.
            accessibilityEnabled = Settings.Secure.getInt(mContext.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ignored) {
        }
        final TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled != 1) {
            return false;
        }
        final String settingValue = Settings.Secure.getString(mContext.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (settingValue == null) {
            return false;
        }
        colonSplitter.setString(settingValue);
        while (colonSplitter.hasNext()) {
            final String accessibilityService = colonSplitter.next();
            if (accessibilityService.equalsIgnoreCase(service)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads every field this class uses from one private preference file and opens a new editor.
     * Each string falls back to "0" and flag falls back to 0 when missing. It is called again
     * before most uses, so the fields always reflect the latest saved state.
     */
    private void sharepreference() {
        this.sharedPref = this.getSharedPreferences("CallHippoSharedPreference", MODE_PRIVATE);
        this.editor = this.sharedPref.edit();
        this.mobileNumber_sh = this.sharedPref.getString("mobileNumber_sh", String.valueOf(0));
        this.email_sh = this.sharedPref.getString("email_sh", String.valueOf(0));
        this.flag = this.sharedPref.getInt("flag", 0);
        this.auth_token_sh = this.sharedPref.getString("auth_token_sh", String.valueOf(0));
        this.firstsimMcc = this.sharedPref.getString("firstsimMcc", String.valueOf(0));
        this.secondsimMCC = this.sharedPref.getString("secondsimMcc", String.valueOf(0));
        this.singlesimMCC = this.sharedPref.getString("singlesimMccMnc", String.valueOf(0));
        this.simCardFirstbalance = this.sharedPref.getString("simcardfirstslotbalance", String.valueOf(0));
        this.userprofilepicpath = this.sharedPref.getString("userimage", String.valueOf(0));
        this.simCardSecondBalance = this.sharedPref.getString("simcardsecondslotbalance", String.valueOf(0));
        this.mainBalnce_sh = this.sharedPref.getString("mainbalance_sh", String.valueOf(0));
        this.firstsimpost = this.sharedPref.getString("firstsimpost", String.valueOf(0));
        this.secondsimpost = this.sharedPref.getString("secondsimpost", String.valueOf(0));
        this.singlesimsimpost = this.sharedPref.getString("singlesimpost", String.valueOf(0));
    }

    /**
     * Reloads preferences, then sets each postpaid switch and the matching DialerHomeActivity
     * label. A stored "1" shows "Postpaid Sim" in small text; anything else shows the formatted
     * balance. An exception at any step, for example from parsing a balance, skips the remaining
     * updates and is only printed.
     */
    final void togglecheck() {
        try {
            this.sharepreference();
            if (!this.firstsimpost.equals("1")) {
                DialerHomeActivity.simOne.setTextSize(16.0f);
                this.FirstsimPostEnable.setChecked(false);
                DialerHomeActivity.simOne.setText("₹ " + this.df.format(Double.parseDouble(this.simCardFirstbalance)));
            } else {
                this.FirstsimPostEnable.setChecked(true);
                DialerHomeActivity.simOne.setText("Postpaid Sim");
                DialerHomeActivity.simOne.setTextSize(10.0f);
            }

            if (!this.secondsimpost.equals("1")) {
                DialerHomeActivity.simTwo.setTextSize(16.0f);
                this.simSecondPostEnable.setChecked(false);
                DialerHomeActivity.simTwo.setText("₹ " + this.df.format(Double.parseDouble(this.simCardSecondBalance)));
            } else {
                this.simSecondPostEnable.setChecked(true);
                DialerHomeActivity.simTwo.setText("Postpaid Sim");
                DialerHomeActivity.simTwo.setTextSize(10.0f);
            }
            // The single-SIM value is tested with contains, so any stored text with a "1" in it
            // counts as postpaid.
            if (this.singlesimsimpost.contains("1")) {
                this.simsinglePostEnable.setChecked(true);
                DialerHomeActivity.singlesimBalance.setText("Postpaid Sim");
                DialerHomeActivity.singlesimBalance.setTextSize(10.0f);
            } else {
                DialerHomeActivity.singlesimBalance.setTextSize(16.0f);
                this.simsinglePostEnable.setChecked(false);
                DialerHomeActivity.singlesimBalance.setText("₹ " + this.df.format(Double.parseDouble(this.mainBalnce_sh)));
                // With the accessibility service off, the "postpaidsim" preference decides the
                // prompt: "0" or missing shows it, anything else hides it. With the service on,
                // the single-slot view is shown.
                if (!this.isAccessibilitySettingsOn(this.getApplicationContext())) {
                    final String checkvalue = this.sharedPref.getString("postpaidsim", String.valueOf(0));
                    if (checkvalue.equals("0")) {
                        DialerHomeActivity.accessBlock.setVisibility(View.VISIBLE);
                    } else {
                        DialerHomeActivity.accessBlock.setVisibility(View.GONE);
                    }
                } else {
                    DialerHomeActivity.singleSlot.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the shared interstitial ad when this activity is destroyed; the static field is
     * shared by every instance of this class.
     */
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            NavigationActivity.interstitialAd.destroy();
        }
    }

    /**
     * Fetches the current contest, decrypts and parses the reply, and loads the banner image into
     * the drawer with Glide. It then stores trimmed rule, name, description and subtitle texts for
     * the contest screen. A missing field throws at that point, so nothing after it is stored.
     * Failures are ignored.
     */
    private void getcontestdescription() {
        final RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.port_url).build();
        final HttpApi api = adapter.create(HttpApi.class);
        final MCrypt crypt = new MCrypt();
        api.contestdescription("", (Callback) new Callback() {
                    // The untyped success(Object) is what Retrofit calls; it casts the body to
                    // String and forwards it to the typed overload, which Java picks because
                    // String is the more specific match.
                    public void success(Object o, Response response) {
                        this.success((String) o, response);
                    }

                    public void success(final String s, final Response response) {
                        try {
                            final String decrypted_String = new String(crypt.decrypt(s));
                            final ContestDescriptionParacable paracable = new Gson().fromJson(decrypted_String, ContestDescriptionParacable.class);
                            Glide.with(NavigationActivity.this).load(paracable.getData().getContestBanner()).into(contestBanner);
                            NavigationActivity.this.editor.putString("contestrules", paracable.getData().getContestRules().trim());
                            NavigationActivity.this.editor.putString("contestname", paracable.getData().getContestName().trim());
                            NavigationActivity.this.editor.putString("contestdescription", paracable.getData().getContestDescription().trim());
                            NavigationActivity.this.editor.putString("contestsubtitle", paracable.getData().getContestSubtitle().trim());
                            NavigationActivity.this.editor.apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void failure(final RetrofitError error) {
                    }
                });
    }

    /**
     * Creates a new interstitial ad with the placement id from Constants, attaches a listener that
     * ignores every event, and starts loading. Each call replaces the shared static reference.
     */
    private void loadInterstitialAd() {
            NavigationActivity.interstitialAd = new InterstitialAd(this, Constants.facebook_wallet_interistial_adsid);
            NavigationActivity.interstitialAd.setAdListener(new InterstitialAdListener() {
                    public void onInterstitialDisplayed(final Ad ad) {
                    }

                    public void onInterstitialDismissed(final Ad ad) {
                    }

                    public void onError(final Ad ad, final AdError adError) {
                    }

                    public void onAdLoaded(final Ad ad) {
                    }

                    public void onAdClicked(final Ad ad) {
                    }

                    public void onLoggingImpression(final Ad ad) {
                    }
                });
            NavigationActivity.interstitialAd.loadAd();
    }

    static {
        // Runs during class initialisation, after the first static block and before any instance
        // exists, so RESULT_LOAD_IMAGE is 101 by the time the gallery is opened.
        NavigationActivity.RESULT_LOAD_IMAGE = 101;
    }
}
