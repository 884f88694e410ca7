/*
 * An activity that opens a device-specific settings screen and then moves the user on to another
 * screen. onCreate loads two saved values from a private preferences file and, when Build.BRAND
 * matches one of several names, replaces the on-screen hint text. Tapping the text or the image
 * calls autostart, which writes a preference, sets test to 1 and tries to open a brand-specific
 * settings component. When the user returns, onResume sees test set and either runs a follow-up
 * step with a reminder toast or opens Splash_Activity or Tutorial_Activity, chosen by the saved
 * values. Every preference key, brand name and component name comes from decryptString at run
 * time.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.common.MiUiPermission;

/**
 * Holds the preference handle and the screen's views between lifecycle calls; the fields are set
 * in onCreate, so autostart and onResume depend on onCreate having run first.
 */
public class AutoStartActivity extends Activity {
    /**
     * The last value read for one preference key, or "0" when the key is absent; onResume reads it
     * again before comparing it.
     */
    String mi;
    /**
     * Opened in onCreate with mode 0 (Context.MODE_PRIVATE) and null until then, so any use before
     * onCreate throws NullPointerException.
     */
    private SharedPreferences sharedPref=null;
    /**
     * One editor is reused for every write, and each putString is followed by apply, which saves
     * asynchronously.
     */
    private SharedPreferences.Editor editor;
    private TextView mobileText;
    /**
     * Starts at 0 and becomes 1 in autostart; nothing resets it, so every later onResume takes the
     * follow-up branch again.
     */
    int test=0;
    /**
     * Read once in onCreate and not read again, so a later write to its key while this activity
     * lives is not reflected in onResume's comparisons.
     */
    String permission;
    ImageView autostart_image;
    private TextView autoStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.autostart);
        // The file name comes from decryptString, whose arguments depend on targetSdkVersion, a
        // resource integer and a code point of the package name; changing any of these changes the
        // name and opens a different file. "& ~0" ANDs with all one bits, so the integer is
        // unchanged.
        sharedPref = getSharedPreferences(decryptString(getApplicationInfo().targetSdkVersion - 22, (char) ((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 800), getPackageName().codePointAt(9) - 21).intern(), 0);
        editor = sharedPref.edit();
        // Both reads fall back to String.valueOf(0), the text "0", when the key is missing, as on
        // a fresh install.
        permission = sharedPref.getString(decryptString(getPackageName().length() - 14, (char) (23901 + getPackageName().codePointAt(3)), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 110).intern(), String.valueOf(0));
        mi = sharedPref.getString(decryptString(getApplicationInfo().targetSdkVersion + 13, (char) (26349 + getPackageName().codePointAt(5)), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 118).intern(), String.valueOf(0));
        autoStart=findViewById(R.id.autoStart);
        mobileText=findViewById(R.id.mobileText);
        autostart_image=findViewById(R.id.autostartImage);
        // Build.BRAND is compared case-insensitively, the branches are tried in order and the
        // first match wins; with no match, the text from the layout stays.
        if(Build.BRAND.equalsIgnoreCase(decryptString(getApplicationInfo().targetSdkVersion + 15, (char) (47668 + (getApplicationInfo().targetSdkVersion)), getApplicationInfo().targetSdkVersion - 16).intern())){
            mobileText.setText(decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 757, (char) ((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) + 23775), getPackageName().length() - 3).intern());
        }else if(Build.BRAND.equalsIgnoreCase(decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 721, (char) (42685 + (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0)), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 796).intern())){
            // Calls such as codePointAt(26) assume the package name is long enough; a shorter name
            // would throw StringIndexOutOfBoundsException here during onCreate.
            mobileText.setText(decryptString(getPackageName().length() + 44, (char) (35843 + getPackageName().codePointAt(26)), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 86).intern());
        }else if (Build.BRAND.equalsIgnoreCase(decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 683, (char) (59462 + getApplicationInfo().targetSdkVersion), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 795).intern())){
            mobileText.setText(decryptString((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) + 2, (char) (52163 + getApplicationInfo().targetSdkVersion), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 84).intern());
        }else if (Build.BRAND.equalsIgnoreCase(decryptString(getPackageName().length() + 119, (char) (16729 + (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0)), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 796).intern())){
            mobileText.setText(decryptString(getPackageName().codePointAt(30) + 52, (char) (44679 + getApplicationInfo().targetSdkVersion), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 85).intern());
        }else if (Build.BRAND.equalsIgnoreCase(decryptString(getPackageName().codePointAt(14) + 81, (char) ((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 120), getApplicationInfo().targetSdkVersion - 18).intern())){
            mobileText.setText(decryptString((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) + 81, (char) (2506 + (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0)), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 765).intern());
        }
        // The label and the image lead to the same autostart call, so either tap starts the same
        // flow.
        autoStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autostart();
            }
        });
        autostart_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autostart();
            }
        });


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only react after the user has been sent to the auto-start settings
        if(test==1){
            // The first branch tests Build.BRAND and the second Build.MANUFACTURER; a device
            // matching neither falls to the last branch, which only picks the next screen.
            if(Build.BRAND.equalsIgnoreCase(decryptString((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 83, (char) (47668 + (getApplicationInfo().targetSdkVersion)), getApplicationInfo().targetSdkVersion - 16).intern())) {
                // mi is read again here because autostart and the visit to settings happen between
                // onCreate and this call.
                mi = sharedPref.getString(decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 765, (char) (26426 + getApplicationInfo().targetSdkVersion), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 798).intern(), String.valueOf(0));
                if (mi.equals(decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 564, (char) ((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 120), getPackageName().codePointAt(31) - 100).intern()))
                {
                    // The helper is given this activity as its context; onTestMet then keeps the
                    // reminder toast on screen for about ten seconds.
                    MiUiPermission.checkMiUiPopUpPermission(AutoStartActivity.this);
                    onTestMet();
                    editor.putString(decryptString(getPackageName().length() - 4, (char) (26409 + getPackageName().length()), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 798).intern(), decryptString(getApplicationInfo().targetSdkVersion + 215, (char) (getPackageName().length() - 39), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 119).intern());
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a read right after it sees the new value.
                    editor.apply();
                } else if(permission.equals(decryptString(getApplicationInfo().targetSdkVersion + 215, (char) (getApplicationInfo().targetSdkVersion - 22), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 119).intern())){
                    // When mi does not match, the permission value chooses the next screen: a
                    // match opens Splash_Activity and anything else opens Tutorial_Activity. This
                    // activity is not finished, so it stays on the back stack under the new one.
                    startActivity(new Intent(AutoStartActivity.this, Splash_Activity.class));
                }else {
                    startActivity(new Intent(AutoStartActivity.this, Tutorial_Activity.class));
                }
            }
            else if (Build.MANUFACTURER.equalsIgnoreCase(decryptString(getPackageName().length() + 119, (char) (16729 + (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0)), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 116).intern())) {
                mi = sharedPref.getString(decryptString((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 85, (char) (25648 + (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0)), getApplicationInfo().targetSdkVersion - 20).intern(), String.valueOf(0));
                if (mi.equals(decryptString(getPackageName().length() + 197, (char) ((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 120), getPackageName().length() - 38).intern()))
                {
                    // initOPPO tries up to three settings components in turn, and onTestMet shows
                    // the toast whichever attempt, if any, succeeded.
                    initOPPO();
                    onTestMet();
                    editor.putString(decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 765, (char) (26409 + getPackageName().length()), getApplicationInfo().targetSdkVersion - 20).intern(), decryptString(getPackageName().length() + 198, (char) (getApplicationInfo().targetSdkVersion - 22), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 799).intern());
                    editor.apply();
                } else if(permission.equals(decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 563, (char) ((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 120), getPackageName().length() - 38).intern())){
                    startActivity(new Intent(AutoStartActivity.this, Splash_Activity.class));
                }else {
                    startActivity(new Intent(AutoStartActivity.this, Tutorial_Activity.class));
                }
            } else {
                // On devices matching neither branch, only the saved permission value decides
                // between the splash and tutorial screens.
                if(permission.equals(decryptString((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) + 117, (char) (getApplicationInfo().targetSdkVersion - 22), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 799).intern())){
                    startActivity(new Intent(AutoStartActivity.this, Splash_Activity.class));
                }else {
                    startActivity(new Intent(AutoStartActivity.this, Tutorial_Activity.class));
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Moves the task to the back, then kills the process and exits with status 1, so Back ends
        // the whole app instead of returning to an earlier screen.
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
    /**
     * Sets test before launching anything so that onResume knows the user was sent away. The
     * preference write and apply come before the brand checks, so they happen even when no branch
     * matches and no screen opens.
     */
    final void autostart(){

        test=1;
        editor.putString(decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 562, (char) ((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 120), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 781).intern(), decryptString((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) + 117, (char) (getApplicationInfo().targetSdkVersion - 22), getApplicationInfo().targetSdkVersion - 21).intern());
        editor.apply();
        // The first three branches each try one component chosen by brand name; if starting it
        // throws, the stack trace is printed and nothing else is tried.
        if(Build.BRAND.equalsIgnoreCase(decryptString(getApplicationInfo().targetSdkVersion + 15, (char) (47570 + (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0)), getApplicationInfo().targetSdkVersion - 16).intern())){
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 543, (char) (getPackageName().codePointAt(21) - 108), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 777).intern(),
                        decryptString(getPackageName().codePointAt(23) + 170, (char) (30872 + getPackageName().length()), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 743).intern()));
                // startActivity throws ActivityNotFoundException when no such component is
                // installed, and the catch below absorbs it.
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }else if(Build.BRAND.equalsIgnoreCase(decryptString(getPackageName().length() + 40, (char) (43365 + (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0)), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 116).intern())){
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(decryptString(getPackageName().length() + 298, (char) (8092 + getPackageName().length()), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 775).intern(),
                        decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 438, (char) (10735 + (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0)), getApplicationInfo().targetSdkVersion + 26).intern()));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }else if(Build.BRAND.equalsIgnoreCase(decryptString((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 3, (char) (59368 + getPackageName().codePointAt(4)), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 115).intern())){
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(decryptString((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) + 290, (char) (811 + getPackageName().length()), getApplicationInfo().targetSdkVersion + 2).intern(),
                        decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 366, (char) (25050 + getApplicationInfo().targetSdkVersion), getApplicationInfo().targetSdkVersion + 35).intern()));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }else if (Build.MANUFACTURER.equalsIgnoreCase(decryptString((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) + 38, (char) (16827 + getApplicationInfo().targetSdkVersion), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 796).intern())) {
            try {
                Intent intent = new Intent();
                // setClassName with a package and a class string names an explicit target, just as
                // setComponent does in the branches above.
                intent.setClassName(decryptString(getPackageName().length() + 452, (char) (41352 + (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0)), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 98).intern(),
                        decryptString(getApplicationInfo().targetSdkVersion + 491, (char) (44248 + getPackageName().length()), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 736).intern());
                startActivity(intent);
            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName(decryptString((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) + 457, (char) (getPackageName().codePointAt(37) - 101), getPackageName().codePointAt(28) - 91).intern(),
                            decryptString(getPackageName().length() + 551, (char) (getApplicationInfo().targetSdkVersion - 22), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 65).intern());
                    startActivity(intent);
                } catch (Exception e1) {
                    try {
                        Intent intent = new Intent();
                        intent.setClassName(decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 309, (char) (40672 + (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0)), getApplicationInfo().targetSdkVersion + 0).intern(),
                                decryptString((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) + 525, (char) (56487 + getPackageName().codePointAt(14)), getPackageName().codePointAt(12) - 52).intern());
                        startActivity(intent);
                    } catch (Exception e2) {
                        // none of the known settings screens exist; give up silently
                    }
                }
            }
        }
        else if (Build.MANUFACTURER.equalsIgnoreCase(decryptString((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) + 77, (char) (getPackageName().codePointAt(Math.min(38, getPackageName().length() - 1)) - 114), getApplicationInfo().targetSdkVersion - 18).intern())) {
            // The code point index in the test above is capped at length minus 1, so a short
            // package name cannot throw there; autoLaunchVivo receives this activity as its
            // Context.
            autoLaunchVivo(this);
        }
    }

    /**
     * Shows a custom toast built from the newtoastmi layout at the bottom of the screen and keeps
     * it visible with a timer that shows it again on every tick.
     */
    public void onTestMet() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.newtoastmi, (ViewGroup) findViewById(R.id.toast_layout));
        final Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setView(view);
        toast.show();
        // 10000 ms in total with a 1000 ms interval means show is called about once a second,
        // roughly ten times, which re-shows the toast before LENGTH_LONG would let it fade;
        // onFinish cancels it near the ten-second mark.
        new CountDownTimer(10000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            @Override
            public void onFinish() {
                toast.cancel();
            }
        }.start();
    }
    /**
     * Tries three intents in turn, each with an action string and an explicit component. Every
     * failure prints its stack trace and moves on to the next intent, and if all three throw,
     * nothing more happens.
     */
    private void initOPPO() {

        try {
            Intent intent = new Intent(decryptString(getApplicationInfo().targetSdkVersion + 679, (char) (9145 + (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0)), getApplicationInfo().targetSdkVersion + 4).intern());
            intent.setComponent(new ComponentName(decryptString(getPackageName().codePointAt(9) + 531, (char) ((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 800), getApplicationInfo().targetSdkVersion - 9).intern(), decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 73, (char) (42208 + (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0)), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 60).intern()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only when the first start threw; the second and third attempts use different
            // action and component strings.
            try {
                Intent intent = new Intent(decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 13, (char) ((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 800), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 71).intern());
                intent.setComponent(new ComponentName(decryptString((getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) + 371, (char) ((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) + 40672), getApplicationInfo().targetSdkVersion + 0).intern(), decryptString(getApplicationInfo().targetSdkVersion + 814, (char) (getApplicationInfo().targetSdkVersion - 22), getApplicationInfo().targetSdkVersion + 47).intern()));
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    Intent intent = new Intent(decryptString(getPackageName().length() + 452, (char) (41352 + (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0)), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 778).intern());
                    intent.setComponent(new ComponentName(decryptString((getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 309, (char) (40672 + (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0)), (getResources().getInteger(R.integer.simpletooltip_overlay_alpha) & ~0) - 98).intern(), decryptString(getApplicationInfo().targetSdkVersion + 883, (char) (getApplicationInfo().targetSdkVersion + 3614), (getResources().getInteger(R.integer.simpletooltip_animation_duration) & ~0) - 739).intern()));
                    startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();

                }
            }
        }

    }
    /**
     * Static and works only through the passed Context, making three attempts in order. The first
     * and third use the same package arguments (966, 63149, 15) with different class names. These
     * arguments are fixed numbers, so unlike the other calls they do not depend on the package
     * name, targetSdkVersion or resources.
     */
    private static void autoLaunchVivo(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(decryptString(966, (char) 63149, 15).intern(), decryptString(981, (char) 0, 53).intern()));
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(decryptString(1034, (char) 0, 26).intern(), decryptString(1060, (char) 50211, 60).intern()));
                context.startActivity(intent);
            } catch (Exception e1) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName(decryptString(966, (char) 63149, 15).intern(), decryptString(1120, (char) 0, 49).intern());
                    context.startActivity(intent);
                } catch (Exception e2) {
                    e1.printStackTrace();
                }
            }
        }
    }
    /**
     * Read by decryptString on every call; the static block below fills it when the class loads,
     * before any method of the activity runs.
     */
    private static char[] stringTable;
    /**
     * Multiplied by each character's position, so the mask changes from one character to the next
     * within a single string.
     */
    private static long stringKey;

    // Decodes a slice of the string table by XOR with the key and the character position
    private static String decryptString(int offset, char key, int length) {
        // Clamps the length to the characters left after offset and never below zero. With a
        // 100-character table, offset 90 and length 15 give 10 characters, and offset 120 gives 0.
        // A negative offset is not clamped and would index out of bounds.
        length = Math.max(0, Math.min(length, stringTable.length - offset));
        char[] chars = new char[length];
        // Each output char is the table char XORed with i*stringKey and with key; the long result
        // is cast to char, keeping only its low 16 bits. Because XOR undoes itself, running the
        // same operation on the output with the same arguments returns the table characters.
        for (int i = 0; i < length; i++)
            chars[i] = (char)(stringTable[(offset + i)] ^ i * stringKey ^ key);
        return new String(chars);
    }

    /**
     * Runs once when the class loads, so stringTable is non-null before decryptString is first
     * used; without it, the first call would throw NullPointerException.
     */
    static
    {
        initStringTable();
    }

    static void initStringTable()
    {
        // The table and key set here are read by every decryptString call, so changing either
        // changes every decoded key, brand and component name in this class.
        stringKey = 6640435560544976777L;
        stringTable = new char[0];
    }
}
