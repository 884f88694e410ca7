/*
 * Runs the first-run tutorial, a four-page pager with dots and per-page text, then hands off to
 * the next screen. onCreate opens the databases, looks up operator IDs for the stored SIM codes
 * and saves them in shared preferences, then builds the pager, wires the page and button listeners
 * and draws the dots for page 0. onResume asks once for a floating-window or draw-over-apps
 * permission, guarded by the "mi" preference. The start button, shown only on the last page, sends
 * a launcher shortcut broadcast and opens the dialer home or the splash screen, chosen by the
 * stored flag.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.home.application.CallHippoApplication;
import rallator.talktime.balance.phone.dialer.home.commoncustom.GetSIMDetails;
import rallator.talktime.balance.phone.dialer.home.matchers.database.CheckDatabaseFile;
import rallator.talktime.balance.phone.dialer.home.matchers.database.OpInfoDB;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.CALL_Controller;

public class Tutorial_Activity extends Activity {

    private static int cyclicSeedA = 0;
    private static int cyclicSeedB = 1;
    TextView bigTextTutorial;
    TextView smallTextTutorial;
    CALL_Controller dbcon;

    /**
     * Visible only while the last page is selected; its click handler is set in onCreate.
     */
    Button btnStart;
    private TextView[] dots;
    /**
     * Ties the overlay settings request to the check in onActivityResult.
     */
    final private static int REQUEST_CODE = 11;

    /**
     * The order of these layouts fixes the page indices, and its length sets the page count, the
     * number of dots and the last-page test in the listeners.
     */
    int[] layouts;
    Button btnNext;
    private LinearLayout dotsLayout;
    ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private OpInfoDB dbHelper;


    /**
     * Built as a field, before onCreate runs; that works because the listener only stores the
     * activity and touches views only when a page is selected.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new TutorialPageChangeListener(this);
    private SharedPreferences sharedPref = null;
    private SharedPreferences.Editor editor;
    String isPlaystore;
    /**
     * Read once in onCreate; 1 or 2 sends the start button to the dialer home, any other value,
     * including the default 0, to the splash screen.
     */
    int flag;
    private int openingAutoStarted = 0;
    String firstsimMcc, secondsimMCC, singlesimMCC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_layout);

        dbHelper = new OpInfoDB(this);
        dbcon = new CALL_Controller(this);
        dbcon.open();
        GetSIMDetails s = new GetSIMDetails(this);

        RallatorAnalytics.trackAnalytics(Tutorial_Activity.this, 7);

        // Missing keys default to the string "0", not null.
        sharedPref = getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        flag = sharedPref.getInt("flag", 0);
        firstsimMcc = sharedPref.getString("firstsimMcc", String.valueOf(0));
        secondsimMCC = sharedPref.getString("secondsimMcc", String.valueOf(0));
        singlesimMCC = sharedPref.getString("singlesimMccMnc", String.valueOf(0));
        isPlaystore = sharedPref.getString("isPlaystore", String.valueOf(0));


        CheckDatabaseFile c = new CheckDatabaseFile(this, "opInfo.sqlite", dbHelper);


        // Because of those defaults this null check passes unless a null string was stored. The
        // lookup reads column 0 at the cursor's current position, and any failure, such as an
        // empty result, is printed and leaves simoperatoridfirst unset.
        if (firstsimMcc != null) {
            Cursor cc;
            try {
                cc = dbHelper.getOperatorID(firstsimMcc);
                String p = cc.getString(cc.getColumnIndex(cc.getColumnName(0)));
                editor.putString("simoperatoridfirst", p);
                editor.apply();
                cc.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Same lookup for the second SIM code, saved under simoperatoridsecond.
        if (secondsimMCC == null) {

        } else {
            try {

                Cursor cc;
                cc = dbHelper.getOperatorID(secondsimMCC);
                String p = cc.getString(cc.getColumnIndex(cc.getColumnName(0)));
                editor.putString("simoperatoridsecond", p);
                editor.apply();
                cc.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same lookup for the key singlesimMccMnc, saved under simoperatoridsingle.
        if (singlesimMCC != null) {

            try {

                Cursor cc;
                cc = dbHelper.getOperatorID(singlesimMCC);
                String p = cc.getString(cc.getColumnIndex(cc.getColumnName(0)));
                editor.putString("simoperatoridsingle", p);
                editor.apply();
                cc.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnNext = findViewById(R.id.btn_next);
        btnStart = findViewById(R.id.btn_start);

        bigTextTutorial = findViewById(R.id.bigTextTutorial);
        smallTextTutorial = findViewById(R.id.smallTextTutorial);
        // setTextAlignment exists from API 17, so on older versions the subtitle keeps the
        // layout's alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {


            smallTextTutorial.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        layouts = new int[]{
                R.layout.tutorial_screenone,

                R.layout.tutorialscreentwo,
                R.layout.tutorialscreenthree,
                R.layout.tutorial_screenfour};

        // Drawn by hand because the page listener is not called for the initial page; it needs
        // layouts and dotsLayout set, so it must stay after both.
        addBottomDots(0);

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        btnNext.setOnClickListener(new TutorialNextClickListener(this));


        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The shortcut is only attempted on API 19 and above, and any exception is
                    // printed so the screen change below still happens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        int b=cyclicSeedA+101;
                        cyclicSeedB=b%128;
                        ShortcutIcon();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Flags 1 and 2 lead to the same screen. NEW_TASK with CLEAR_TASK starts a fresh
                // task, so Back from the next screen does not return to the tutorial.
                if (flag == 1) {
                    Intent intent = new Intent(Tutorial_Activity.this, DialerHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else if (flag == 2) {
                    Intent intent = new Intent(Tutorial_Activity.this, DialerHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Tutorial_Activity.this, Splash_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Rebuilds the indicator from scratch, one bullet per layout, all in the inactive colour for
     * this page, then recolours the current dot with the active colour at the same index. Both
     * colour arrays are indexed by page, so each needs at least layouts.length entries; on page 2,
     * every dot gets colorsInactive[2] and dot 2 gets colorsActive[2].
     */
    final void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        // Clearing first stops dots from piling up, since this runs on every page selection.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Returns the pager index shifted by i, so getItem(1) can equal layouts.length on the last
     * page, and callers compare it before using it.
     */
    final int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    @Override
    public void onBackPressed() {
        // Back sends the task behind other apps and then ends the process, instead of finishing
        // this activity.
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * View pager adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Compares by identity, which matches because instantiateItem returns the page view
            // itself as its key.
            if (view == obj) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * Static, so it uses the application context from the CallHippoApplication singleton rather
     * than this activity. It broadcasts a launcher INSTALL_SHORTCUT request named RallaTor, with
     * the app icon and an intent that opens LaunchActivity, and "duplicate" set to false.
     */
    private static void ShortcutIcon() {
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra("duplicate", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "RallaTor");
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(CallHippoApplication.getInstance().getApplicationContext(), R.drawable.rallator_newlogo));
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(CallHippoApplication.getInstance().getApplicationContext(), LaunchActivity.class));
        CallHippoApplication.getInstance().getApplicationContext().sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are re-read on every resume. "mi" works as a once-only marker: the settings
        // screen (and on the matched manufacturer the toast) appears only while it is "0", and it
        // is then set to "1".
        sharedPref = getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            int j=cyclicSeedA+87;
            cyclicSeedB=j%128;
            if (sharedPref.getString("mi", String.valueOf(0)).equals("0")) {
                // initOPPO and onTestMet catch their own failures, so "mi" is set to "1" even when
                // none of the settings screens could be opened, and the step is not tried again.
                initOPPO();
                onTestMet();
                editor.putString("mi", "1");
                editor.apply();
            }
        } else {
            // Other devices on API 23 and above run the overlay check until it has opened the
            // settings screen once. A failure is printed and does not stop the resume.
            if (Build.VERSION.SDK_INT >= 23 && sharedPref.getString("mi", String.valueOf(0)).equals("0")) {
                try {
                    checkDrawOverlayPermission();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores autostartpermission as "1" before any attempt. It then tries three floating-window
     * settings screens in turn, each tried only if starting the one before it threw; if all three
     * fail, only stack traces are printed.
     */
    private void initOPPO() {
        openingAutoStarted = 1;
        editor.putString("autostartpermission", "1");
        editor.apply();
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.oppo.safe", "com.oppo.safe.permission.floatwindow.FloatWindowListActivity"));
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent("action.coloros.safecenter.FloatWindowListActivity");
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity"));
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    Intent intent = new Intent("com.coloros.safecenter");
                    intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"));
                    startActivity(intent);
                } catch (Exception exx) {
                    exx.printStackTrace();
                }
            }
        }

    }

    /**
     * Shows the newtoastmi layout as a long toast at the bottom. A ToastRepeatTimer of 10,000 ms
     * with 1,000 ms ticks shows it again on each tick and cancels it at the end.
     */
    public void onTestMet() {
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.newtoastmi, (ViewGroup) findViewById(R.id.toast_layout));
        final Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setView(view1);
        toast.show();
        // Started after the first show, so the toast stays up for the timer's 10 seconds instead
        // of one LENGTH_LONG period.
        new ToastRepeatTimer(this, 10000L, 1000L, toast).start();

    }

    public void checkDrawOverlayPermission() {
        /* check if we already  have permission to draw over other apps */

        Log.e("App", "Package Name: " + getApplicationContext().getPackageName());
        // "mi" becomes "1" only after the settings screen has started, so a failed start leaves it
        // "0" and the next resume tries again. When permission is already granted "mi" stays "0",
        // so this check runs on every resume but only logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i=cyclicSeedA+95;
            cyclicSeedB=i%128;

            if (!Settings.canDrawOverlays(getApplicationContext())) {
                /* if not construct intent to request permission */

                /* request permission via start activity for result */
                Log.e("App", "Requesting Permission" + Settings.canDrawOverlays(getApplicationContext()));
                try {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getApplicationContext().getPackageName())), REQUEST_CODE);
                    editor.putString("mi", "1");
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                /* Permission is already granted. */

                Log.e("App", "We already have permission for it.");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("App", "OnActivity Result.");
        // Only the overlay request is checked here, and neither outcome changes any state; "mi"
        // was already written when the settings screen was started.
        if (requestCode == REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {


                }
            }
        }
    }
}
