/*
 * On every resume, reads the SIM and balance values saved in CallHippoSharedPreference and looks
 * up each SIM's balance USSD code in OpInfoDB. It then chooses between the dual slots, the single
 * slot and the accessibility prompt. A slot tap records slot indices, sets CallHippoApplication
 * flags, opens BalancePopup_Activity with the last stored balance, and dials the USSD code through
 * a tel: uri. The tab pager and the TabLayout are wired to follow each other.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.adapter.TabsPagerAdapter;
import rallator.talktime.balance.phone.dialer.dialpad.common.NavigationActivity;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.home.application.CallHippoApplication;
import rallator.talktime.balance.phone.dialer.home.matchers.database.OpInfoDB;

/**
 * Home screen inside the drawer: the SIM balance slots, the accessibility prompt and the three tabs
 * (favourites, call history, contacts). The slot views are static so that the drawer toggles and the
 * balance matcher can write to them.
 */
public class DialerHomeActivity extends NavigationActivity {
    /**
     * Set in onCreate to the views of the most recently created instance.
     */
    public static TextView simOne;
    public static TextView simTwo;
    public static TextView singlesimBalance;
    public static View dualSlot;
    public static View singleSlot;
    public static View accessBlock;
    public static boolean isDialerVisible;
    public static int dailerhomeshareopen;

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    View firstOverlay;
    /**
     * Each of these strings is reloaded in onResume and is "0" when its preference is missing.
     */
    String firstsimMcc;
    String secondsimMcc;
    String singlesimMccMnc;
    String firstsimpost;
    String secondsimpost;
    String singlesimpost;
    String simCardFirstBalance;
    String simCardSecondBalance;
    String mainBalance;
    String simOperatorIdSecond;
    String simFirstBalanceCode;
    String simSecondBalanceCode;
    String simSingleBalanceCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_dialer_home);
        this.sharedPref = this.getSharedPreferences("CallHippoSharedPreference", MODE_PRIVATE);
        // One editor is reused for every apply on this screen.
        this.editor = this.sharedPref.edit();
        simOne = this.findViewById(R.id.simOne);
        simTwo = this.findViewById(R.id.simTwo);
        singlesimBalance = this.findViewById(R.id.singlesimBalance);
        dualSlot = this.findViewById(R.id.dualSlot);
        singleSlot = this.findViewById(R.id.singleSlot);
        accessBlock = this.findViewById(R.id.accessBlock);
        this.firstOverlay = this.findViewById(R.id.firstOverlay);

        this.findViewById(R.id.firstSimSlot).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // Uses analytics event 67 and writes slotindex1 "2" and slotindex3 "0"; the single
                // slot writes them the other way round with event 69.
                DialerHomeActivity.this.checkBalance(67, DialerHomeActivity.this.firstsimpost, DialerHomeActivity.this.simCardFirstBalance, "2", "0", DialerHomeActivity.this.simFirstBalanceCode);
            }
        });
        this.findViewById(R.id.secondSimSlot).setOnClickListener(new DialerHomeSecondSimClick(this));
        singleSlot.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                DialerHomeActivity.this.checkBalance(69, DialerHomeActivity.this.singlesimpost, DialerHomeActivity.this.mainBalance, "0", "2", DialerHomeActivity.this.simSingleBalanceCode);
            }
        });
        this.findViewById(R.id.accessEnable).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                RallatorAnalytics.trackAnalytics(DialerHomeActivity.this, 1);
                // Returning from the settings screen runs onResume, which reads the accessibility
                // state again.
                DialerHomeActivity.this.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            }
        });
        // "I am on postpaid" stores postpaidsim, which hides this prompt on later visits.
        this.findViewById(R.id.accessPostpaid).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                RallatorAnalytics.trackAnalytics(DialerHomeActivity.this, 71);
                DialerHomeActivity.this.editor.putString("postpaidsim", "1");
                DialerHomeActivity.this.editor.apply();
                accessBlock.setVisibility(View.GONE);
            }
        });
        this.firstOverlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // The overlay hides itself on any tap.
                v.setVisibility(View.GONE);
            }
        });
        this.findViewById(R.id.homeDialerButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                DialerHomeActivity.this.startActivity(new Intent(DialerHomeActivity.this, GlobalDilaerActivity.class));
            }
        });

        final TabLayout tabLayout = this.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Favourites"));
        tabLayout.addTab(tabLayout.newTab().setText("Recent"));
        tabLayout.addTab(tabLayout.newTab().setText("Contacts"));
        final ViewPager viewPager = this.findViewById(R.id.homeViewPager);
        // The pager gets one page per tab, so the three tabs give three pages.
        viewPager.setAdapter(new TabsPagerAdapter(this.getSupportFragmentManager(), tabLayout.getTabCount()));
        // A limit of 2 keeps all three pages alive while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Together with the page-change listener above, this keeps tabs and pages in step in both
        // directions.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // "0" favourites, "1" history, "2" contacts; anything else opens history.
        int startScreen = 1;
        try {
            // A null or non-numeric value throws NumberFormatException, which leaves the start
            // screen at 1.
            startScreen = Integer.parseInt(new RallaTorPreference(this).getStartScreen());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Out-of-range values fall back to history; for example "5" opens page 1.
        viewPager.setCurrentItem(startScreen >= 0 && startScreen < 3 ? startScreen : 1);

        // The guide shows on every creation until firstuserguide reads "1".
        if (!this.sharedPref.getString("firstuserguide", String.valueOf(0)).equals("1")) {
            new ViewDialog(this).showDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume so that values saved by other screens take effect.
        this.firstsimMcc = this.sharedPref.getString("firstsimMcc", String.valueOf(0));
        this.secondsimMcc = this.sharedPref.getString("secondsimMcc", String.valueOf(0));
        this.singlesimMccMnc = this.sharedPref.getString("singlesimMccMnc", String.valueOf(0));
        this.firstsimpost = this.sharedPref.getString("firstsimpost", String.valueOf(0));
        this.secondsimpost = this.sharedPref.getString("secondsimpost", String.valueOf(0));
        this.singlesimpost = this.sharedPref.getString("singlesimpost", String.valueOf(0));
        this.simCardFirstBalance = this.sharedPref.getString("simcardfirstslotbalance", String.valueOf(0));
        this.simCardSecondBalance = this.sharedPref.getString("simcardsecondslotbalance", String.valueOf(0));
        this.mainBalance = this.sharedPref.getString("mainbalance_sh", String.valueOf(0));
        final OpInfoDB opInfoDB = new OpInfoDB(this);
        this.simFirstBalanceCode = this.balanceCode(opInfoDB, this.firstsimMcc);
        this.simSecondBalanceCode = this.balanceCode(opInfoDB, this.secondsimMcc);
        // The single SIM is looked up by its stored MCC+MNC, the same way as the two slots.
        this.simSingleBalanceCode = this.balanceCode(opInfoDB, this.singlesimMccMnc);

        // Two known operators show the two slots. Without the accessibility service a balance can
        // only be read for postpaid SIMs, so the prompt replaces the slots unless postpaidsim says
        // the user already answered it.
        final boolean dual = !this.firstsimMcc.equals("0") && !this.secondsimMcc.equals("0");
        final boolean bothPostpaid = this.firstsimpost.equals("1") && this.secondsimpost.equals("1");
        // For example, with accessibility off and both SIMs known and postpaid, the dual slots
        // show; with accessibility off and only one SIM known, nothing shows except the prompt,
        // unless postpaidsim was set.
        if (this.isAccessibilitySettingsOn(this) || (dual && bothPostpaid)) {
            dualSlot.setVisibility(dual ? View.VISIBLE : View.GONE);
            singleSlot.setVisibility(dual ? View.GONE : View.VISIBLE);
            accessBlock.setVisibility(View.GONE);
        } else {
            dualSlot.setVisibility(View.GONE);
            singleSlot.setVisibility(View.GONE);
            // postpaidsim stays "0" until the postpaid button stores "1".
            accessBlock.setVisibility(this.sharedPref.getString("postpaidsim", String.valueOf(0)).equals("0") ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The operator's balance USSD code from opInfo.sqlite for a 6-digit MCC+MNC, or "" when the
     * operator is unknown.
     */
    private String balanceCode(final OpInfoDB opInfoDB, final String mccMnc) {
        try {
            final Cursor cursor = opInfoDB.getOperatorcode(mccMnc);
            // A lookup with no rows gives "", and a null column value is mapped to "" below.
            final String code = cursor.getCount() > 0 ? cursor.getString(0) : "";
            cursor.close();
            return code == null ? "" : code;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the lookup also yields "", and dialling "" only produces "tel:".
            return "";
        }
    }

    /**
     * The first and single slots: the same steps as the second slot's listener, with the slot index
     * that marks which SIM the USSD reply belongs to.
     */
    private void checkBalance(final int event, final String post, final String balance, final String slotindex1, final String slotindex3, final String balanceCode) {
        // Only a slot whose stored post value is "0" runs a check; a missing value counts as "0"
        // through the preference default.
        if (!post.equals("0")) {
            return;
        }
        RallatorAnalytics.trackAnalytics(this, event);
        final Intent intent = new Intent(this, BalancePopup_Activity.class);
        intent.putExtra("simbalance", balance + "");
        this.startActivity(intent);
        // Saved before dialling so that the handler of the USSD reply can tell which slot it
        // belongs to.
        this.editor.putString("slotindex1", slotindex1);
        this.editor.putString("slotindex2", "0");
        this.editor.putString("slotindex3", slotindex3);
        this.editor.apply();
        CallHippoApplication.packtype = "BMAIN";
        // These static flags are set before the permission check, so they are set even when no
        // call is placed.
        CallHippoApplication.accessStart = 1;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Without CALL_PHONE the popup still opens, but nothing is dialled and no permission
            // is requested here.
            return;
        }
        try {
            CallHippoApplication.appclose = 1;
            // The action string is Intent.ACTION_CALL.
            this.startActivity(new Intent("android.intent.action.CALL", this.ussdToCallableUri(balanceCode)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tel: uri for a USSD code, with each '#' encoded so that it is dialled and not read as the
     * uri's fragment.
     */
    Uri ussdToCallableUri(final String ussd) {
        final StringBuilder uriString = new StringBuilder();
        if (!ussd.startsWith("tel:")) {
            uriString.append("tel:");
        }
        for (final char c : ussd.toCharArray()) {
            if (c == '#') {
                // For example, "*123#" becomes "tel:*123%23"; "*" and every other character pass
                // through unchanged.
                uriString.append(Uri.encode("#"));
            } else {
                uriString.append(c);
            }
        }
        // Input that already starts with "tel:" gets no second prefix.
        return Uri.parse(uriString.toString());
    }

    /**
     * First-use guide: a dialog whose OK stores firstuserguide and shows the overlay.
     */
    public static class ViewDialog {
        /**
         * The activity owns the dialog and is passed on to the OK listener.
         */
        final DialerHomeActivity activity;

        ViewDialog(final DialerHomeActivity activity) {
            this.activity = activity;
        }

        void showDialog() {
            final Dialog dialog = new Dialog(this.activity, R.style.Theme_Dialog);
            // The no-title feature must be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back or an outside tap cannot dismiss it and only OK closes it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_first_user_guide);
            dialog.findViewById(R.id.guideOk).setOnClickListener(new DialerHomeGuideOkClick(this, dialog));
            dialog.show();
        }
    }
}
