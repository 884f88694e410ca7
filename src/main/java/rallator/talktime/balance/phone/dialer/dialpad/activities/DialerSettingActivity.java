/*
 * Shows the dialer's settings screen and writes each choice to RallaTorPreference the moment the
 * user makes it. initView binds the views, restores toggle states and the vibrate and sound icons
 * from stored values, and only then attaches listeners, so restoring state writes nothing back.
 * Taps go through onClick, which opens dialogs for start screen, theme, sort order and contact
 * sources, or starts other activities. Toggle flips go through onCheckedChanged. Vibrate and sound
 * state is also kept in two boolean fields that the tap handlers flip together with the stored
 * value.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;

/**
 * Settings screen where every change is stored at once through RallaTorPreference, mostly as "0"
 * or "1" strings, with no separate save step.
 */
public class DialerSettingActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Text rows used as tappable entries; mTextShortNames is bound to the view id mTextSortNames,
     * and onClick dispatches on that id.
     */
    TextView mTextViewStartScreen, mTextViewSpeedDial, mTextViewSettingTheme, mTextvireSettingDuplicate,
            mTextSettingBlocked, mTextContactToDisplay, mTextShortNames, mTextDisplayByNameNumber;

    ImageView mImageBackPress, mImageVibrate, mImageSound;
    LinearLayout mLayoutKetTouchSound, mLayoutKetTouchVibrate;
    RelativeLayout mLayoutRecordinglist;
    /**
     * Each toggle mirrors one stored "0"/"1" flag; settingToggles sets them and onCheckedChanged
     * writes them back.
     */
    ToggleButton autoredialToggle, missedcallAlertToggle, mToggleContactWithNumber, showFrequentlyUsedContactToggle, mTogglecallRecording
            , callAnnouncerToggle, callerIdToggle;

    /**
     * Created in initView and used by every handler, so initView has to run before any listener
     * can fire.
     */
    RallaTorPreference rallaTorPreference;
    /**
     * In-memory copies of the stored vibrate and sound flags, set by getVibrateAndSound; the
     * on/off methods use them to decide which way the next tap goes instead of rereading the
     * preference.
     */
    private boolean isVibrate = false, isSoundOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter animation for this activity before its layout is inflated.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        setContentView(R.layout.activity_dialer_setting);
        initView();
        // Sends analytics event code 59 each time the screen is created.
        RallatorAnalytics.trackAnalytics(this, 59);
    }

    private void initView() {
        rallaTorPreference = new RallaTorPreference(this);
        mTextViewStartScreen = (TextView) findViewById(R.id.mTextViewStartScreen);
        mTextViewSettingTheme = (TextView) findViewById(R.id.mTextViewSettingTheme);
        mTextvireSettingDuplicate = (TextView) findViewById(R.id.mTextvireSettingDuplicate);
        mTextSettingBlocked = (TextView) findViewById(R.id.mTextSettingBlocked);
        mTextContactToDisplay = (TextView) findViewById(R.id.mTextContactToDisplay);
        mTextShortNames = (TextView) findViewById(R.id.mTextSortNames);
        mTextDisplayByNameNumber = (TextView) findViewById(R.id.mTextDisplayByNameNumber);
        mTextViewSpeedDial = (TextView) findViewById(R.id.mTextViewSpeedDial);
        mLayoutKetTouchSound = (LinearLayout) findViewById(R.id.mLayoutKetTouchSound);
        mLayoutKetTouchVibrate = (LinearLayout) findViewById(R.id.mLayoutKetTouchVibrate);
        mLayoutRecordinglist = (RelativeLayout) findViewById(R.id.mLayoutRecordinglist);
        autoredialToggle = (ToggleButton) findViewById(R.id.autoredialToggle);
        missedcallAlertToggle = (ToggleButton) findViewById(R.id.missedcallAlertToggle);
        mToggleContactWithNumber = (ToggleButton) findViewById(R.id.mToggleContactWithNumber);
        showFrequentlyUsedContactToggle = (ToggleButton) findViewById(R.id.showFrequentlyUsedContactToggle);
        mTogglecallRecording = (ToggleButton) findViewById(R.id.mTogglecallRecording);
        callAnnouncerToggle = (ToggleButton) findViewById(R.id.callAnnouncerToggle);
        callerIdToggle = (ToggleButton) findViewById(R.id.callerIdToggle);
        // Runs before the listeners are attached below, so its setChecked calls do not reach
        // onCheckedChanged, which would rewrite every flag and send analytics events.
        settingToggles();

        mImageBackPress = (ImageView) findViewById(R.id.mImageBackPress);
        mImageSound = (ImageView) findViewById(R.id.mImageSound);
        mImageVibrate = (ImageView) findViewById(R.id.mImageVibrate);
        // Any exception while reading the flags or setting the icons is printed and ignored;
        // whatever was not reached keeps its default, with the flags false and the icons as the
        // layout sets them.
        try {
            getVibrateAndSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All taps go to onClick, which picks the action by view id.
        mTextViewStartScreen.setOnClickListener(this);
        mTextViewSettingTheme.setOnClickListener(this);
        mImageBackPress.setOnClickListener(this);
        mTextShortNames.setOnClickListener(this);
        mTextContactToDisplay.setOnClickListener(this);
        mTextSettingBlocked.setOnClickListener(this);
        mLayoutRecordinglist.setOnClickListener(this);
        mTextViewSpeedDial.setOnClickListener(this);
        mLayoutKetTouchSound.setOnClickListener(this);
        mLayoutKetTouchVibrate.setOnClickListener(this);
        mLayoutRecordinglist.setOnClickListener(this);
        missedcallAlertToggle.setOnCheckedChangeListener(this);
        mToggleContactWithNumber.setOnCheckedChangeListener(this);
        showFrequentlyUsedContactToggle.setOnCheckedChangeListener(this);
        mTogglecallRecording.setOnCheckedChangeListener(this);
        autoredialToggle.setOnCheckedChangeListener(this);
        callAnnouncerToggle.setOnCheckedChangeListener(this);
        callerIdToggle.setOnCheckedChangeListener(this);
    }

    private void notificationAccessPermission(){
        // This secure setting lists the components that hold notification-listener access; the
        // package-name substring check decides whether this app is among them.
        String notificationListenerString = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        // no listener enabled yet gives null
        if(notificationListenerString == null || ! notificationListenerString.contains(getApplicationContext().getPackageName())){
            // Opens the system screen where the user grants notification access; nothing here
            // waits for or checks the outcome.
            Intent requestIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivity(requestIntent);
        }
    }

    /**
     * Any stored value other than "0" counts as on, so "1" or any other string checks the toggle.
     */
    private void settingToggles() {
        if (rallaTorPreference.getAutoRedile().equals("0")) {
            autoredialToggle.setChecked(false);
        } else {
            autoredialToggle.setChecked(true);
        }
        if (rallaTorPreference.getMissedCallAlert().equals("0")) {
            missedcallAlertToggle.setChecked(false);
        } else {
            missedcallAlertToggle.setChecked(true);
        }
        if (rallaTorPreference.getShowContactWithNumber().equals("0")) {
            mToggleContactWithNumber.setChecked(false);
        } else {
            mToggleContactWithNumber.setChecked(true);
        }
        if (rallaTorPreference.getFrequentlyUsedContact().equals("0")) {
            showFrequentlyUsedContactToggle.setChecked(false);
        } else {
            showFrequentlyUsedContactToggle.setChecked(true);
        }
        if (rallaTorPreference.getCallRecording().equals("0")) {
            mTogglecallRecording.setChecked(false);
        } else {
            mTogglecallRecording.setChecked(true);
        }
        if (rallaTorPreference.getCallAnnouncer().equals("0")) {
            callAnnouncerToggle.setChecked(false);
        } else {
            callAnnouncerToggle.setChecked(true);
        }
        if (rallaTorPreference.getCallerId().equals("0")) {
            callerIdToggle.setChecked(false);
        } else {
            callerIdToggle.setChecked(true);
        }
    }

    /**
     * Uses the same rule: "0" means off and anything else means on. It sets both the icon and the
     * matching boolean so later taps start from the stored state.
     */
    private void getVibrateAndSound() {
        if (rallaTorPreference.getVibraeDialer().equals("0")) {
            mImageVibrate.setImageResource(R.drawable.setting_vibrate_off);
            isVibrate = false;
        } else {
            mImageVibrate.setImageResource(R.drawable.setting_vibrate);
            isVibrate = true;
        }
        if (rallaTorPreference.getDialerSound().equals("0")) {
            // Sound off uses setting_speaker and sound on uses speakeron; touchSoundOnOff has to
            // use the same pair or the icon will disagree with the flag.
            mImageSound.setImageResource(R.drawable.setting_speaker);
            isSoundOn = false;
        } else {
            mImageSound.setImageResource(R.drawable.speakeron);
            isSoundOn = true;
        }
    }

    @Override
    public void onClick(View view) {
        // Speed dial and the blocked list open their own activities. Theme and sort order share
        // one dialog, selectAppTheme, told apart by a mode string.
        switch (view.getId()) {
            case R.id.mImageBackPress:
                onBackPressed();
                break;
            case R.id.mTextViewStartScreen:
                selectFirstScreen();
                break;
            case R.id.mTextViewSpeedDial:
                startActivity(new Intent(this, SpeedDialActivity.class));
                break;
            case R.id.mTextViewSettingTheme:
                selectAppTheme("theme");
                break;
            case R.id.mLayoutKetTouchSound:
                touchSoundOnOff();
                break;
            case R.id.mLayoutKetTouchVibrate:
                touchVibrateOnOff();
                break;
            case R.id.mTextSettingBlocked:
                Intent intent = new Intent(this, BlockContactListActivity.class);
                // With CLEAR_TOP, if a BlockContactListActivity is already in the task, the
                // activities above it are cleared and that instance is brought forward instead of
                // a new one being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.mTextContactToDisplay:
                contaDisplayFrom();
                break;
            // The sort-order row reuses the theme dialog in "displayby" mode.
            case R.id.mTextSortNames:
                selectAppTheme("displayby");
                break;
            case R.id.mLayoutRecordinglist:
                openCallRecordings();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Zero animations after finish suppress the exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Dialog for choosing contact sources. "All" excludes the three single sources, and the
     * listeners keep at least one box checked.
     */
    private void contaDisplayFrom() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_contacts_from_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Copies the window attributes and widens them to full width; they are applied after
        // show(), once the dialog window exists.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(wmlp);
        final CheckBox checkBoxAll = (CheckBox) dialog.findViewById(R.id.checkBoxAll);
        final CheckBox checkBoxGoogle = (CheckBox) dialog.findViewById(R.id.checkBoxGoogle);
        final CheckBox checkBoxWhatsapp = (CheckBox) dialog.findViewById(R.id.checkBoxWhatsapp);
        final CheckBox checkBoxFb = (CheckBox) dialog.findViewById(R.id.checkBoxFb);
        TextView mTextSaveContactsFrom = (TextView) dialog.findViewById(R.id.saveContactsFrom);
        mTextSaveContactsFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Only "1" counts as checked here, unlike settingToggles. The boxes are restored before
        // their listeners are attached, so restoring them stores nothing.
        if (rallaTorPreference.getContactFromGoogle().equals("1")) {
            checkBoxGoogle.setChecked(true);
        }
        if (rallaTorPreference.getContactFromWhatsApp().equals("1")) {
            checkBoxWhatsapp.setChecked(true);
        }
        if (rallaTorPreference.getContactFromFacebookMessanger().equals("1")) {
            checkBoxFb.setChecked(true);
        }
        if (rallaTorPreference.getLoadContactFrom().equals("1")) {
            checkBoxAll.setChecked(true);
        }

        // Checking All stores "1" and unchecks each source. Each uncheck fires that source's
        // listener, which stores its own "0"; its fallback then calls setChecked(true) on All,
        // already checked, so nothing more fires.
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rallaTorPreference.setLoadContactFrom("1");
                    checkBoxWhatsapp.setChecked(false);
                    checkBoxGoogle.setChecked(false);
                    checkBoxFb.setChecked(false);
                } else {
                    rallaTorPreference.setLoadContactFrom("0");
                    // The empty branches only mean that some source is still checked; only when
                    // none is does the final branch fall back to All.
                    if (checkBoxFb.isChecked()) {
                    } else if (checkBoxWhatsapp.isChecked()) {
                    } else if (checkBoxGoogle.isChecked()) {
                    } else {
                        rallaTorPreference.setLoadContactFrom("1");
                        checkBoxAll.setChecked(true);
                        checkBoxWhatsapp.setChecked(false);
                        checkBoxGoogle.setChecked(false);
                        checkBoxFb.setChecked(false);
                    }
                }
            }
        });

        // Checking Google stores it and sets the load mode to "0". Unchecking All then fires All's
        // listener with false, which finds Google checked and leaves things as they are.
        checkBoxGoogle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rallaTorPreference.setContactFromGoogle("1");
                    rallaTorPreference.setLoadContactFrom("0");
                    checkBoxAll.setChecked(false);
                } else {
                    // Example: only Google is checked and the user unchecks it. Google is stored
                    // as "0", no box is left, so the load mode returns to "1" and All is checked
                    // again.
                    rallaTorPreference.setContactFromGoogle("0");
                    if (checkBoxFb.isChecked()) {
                    } else if (checkBoxWhatsapp.isChecked()) {
                    } else if (checkBoxGoogle.isChecked()) {
                    } else {
                        rallaTorPreference.setLoadContactFrom("1");
                        checkBoxAll.setChecked(true);
                        checkBoxWhatsapp.setChecked(false);
                        checkBoxGoogle.setChecked(false);
                        checkBoxFb.setChecked(false);
                    }
                }
            }
        });

        // Same pattern as Google, for the Facebook Messenger flag.
        checkBoxFb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rallaTorPreference.setContactFromFacebookMessanger("1");
                    rallaTorPreference.setLoadContactFrom("0");
                    checkBoxAll.setChecked(false);
                } else {
                    rallaTorPreference.setContactFromFacebookMessanger("0");
                    if (checkBoxFb.isChecked()) {
                    } else if (checkBoxWhatsapp.isChecked()) {
                    } else if (checkBoxGoogle.isChecked()) {
                    } else {
                        rallaTorPreference.setLoadContactFrom("1");
                        checkBoxAll.setChecked(true);
                        checkBoxWhatsapp.setChecked(false);
                        checkBoxGoogle.setChecked(false);
                        checkBoxFb.setChecked(false);
                    }
                }
            }
        });

        // Same pattern as Google, for the WhatsApp flag.
        checkBoxWhatsapp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rallaTorPreference.setContactFromWhatsApp("1");
                    rallaTorPreference.setLoadContactFrom("0");
                    checkBoxAll.setChecked(false);
                } else {
                    rallaTorPreference.setContactFromWhatsApp("0");
                    if (checkBoxFb.isChecked()) {
                    } else if (checkBoxWhatsapp.isChecked()) {
                    } else if (checkBoxGoogle.isChecked()) {
                    } else {
                        rallaTorPreference.setLoadContactFrom("1");
                        checkBoxAll.setChecked(true);
                        checkBoxWhatsapp.setChecked(false);
                        checkBoxGoogle.setChecked(false);
                        checkBoxFb.setChecked(false);
                    }
                }
            }
        });
    }

    private void touchVibrateOnOff() {
        // The field, not the stored value, decides the direction: false means this tap turns
        // vibration on.
        if (!isVibrate) {
            rallaTorPreference.setVibraeDialer("1");
            mImageVibrate.setImageResource(R.drawable.setting_vibrate);
            isVibrate = true;
        } else {
            rallaTorPreference.setVibraeDialer("0");
            mImageVibrate.setImageResource(R.drawable.setting_vibrate_off);
            isVibrate = false;
        }
    }

    private void touchSoundOnOff() {
        // Flips sound the same way as vibrate, storing the new value, swapping the icon and
        // updating the field in one step.
        if (isSoundOn) {
            rallaTorPreference.setDialerSound("0");
            mImageSound.setImageResource(R.drawable.setting_speaker);
            isSoundOn = false;
        } else {
            rallaTorPreference.setDialerSound("1");
            mImageSound.setImageResource(R.drawable.speakeron);
            isSoundOn = true;
        }
    }

    /**
     * Start screen codes are "0" for favourites, "1" for history and "2" for contacts.
     */
    private void selectFirstScreen() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_select_screen_dialog);
        TextView mTextDialog = (TextView) dialog.findViewById(R.id.textDialog);
        mTextDialog.setText("Select Home Screen");
        TextView mTextFavourite = (TextView) dialog.findViewById(R.id.screenFavourite);
        TextView mTextHistory = (TextView) dialog.findViewById(R.id.screenHistory);
        TextView mTextContact = (TextView) dialog.findViewById(R.id.screenContact);
        dialog.show();
        // Any stored value other than "0" or "2" highlights history, so an unexpected value shows
        // as history.
        if (rallaTorPreference.getStartScreen().equals("0")) {
            mTextFavourite.setBackgroundResource(R.color.dot_light);
        } else if (rallaTorPreference.getStartScreen().equals("2")) {
            mTextContact.setBackgroundResource(R.color.dot_light);
        } else {
            mTextHistory.setBackgroundResource(R.color.dot_light);
        }
        mTextFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option stores its code and closes the dialog; the new start screen takes
                // effect wherever the preference is next read.
                rallaTorPreference.setStartScreen("0");
                dialog.dismiss();
            }
        });
        mTextHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rallaTorPreference.setStartScreen("1");
                dialog.dismiss();
            }
        });
        mTextContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rallaTorPreference.setStartScreen("2");
                dialog.dismiss();
            }
        });
    }

    /**
     * With mode "theme" the two rows pick white or black theme; any other mode turns the same rows
     * into a first-name or last-name sort order.
     */
    private void selectAppTheme(final String theme) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_app_theme_dialog);
        dialog.setTitle(null);
        TextView mTextDialog = (TextView) dialog.findViewById(R.id.textDialog);
        TextView mTextThemeLight = (TextView) dialog.findViewById(R.id.whiteTheme);
        TextView mTextDefault = (TextView) dialog.findViewById(R.id.mTextDefault);
        TextView mTextThemblack = (TextView) dialog.findViewById(R.id.blackTheme);
        if (theme.equals("theme")) {
            mTextDialog.setText("Select App Theme");
            mTextThemeLight.setText("White Theme");
            mTextThemblack.setText("Black Theme");
            // "0" highlights white and any other value highlights black.
            if (rallaTorPreference.getAppTheme().equals("0")) {
                mTextThemeLight.setBackgroundResource(R.color.dot_light);
            } else {
                mTextThemblack.setBackgroundResource(R.color.dot_light);
            }
        } else {
            // Sort mode makes the default row visible and highlights no current choice.
            mTextDialog.setText("Sort By");
            mTextDefault.setVisibility(View.VISIBLE);
            mTextThemeLight.setText("First Name");
            mTextThemblack.setText("Last Name");
        }
        dialog.show();
        // Each listener checks the mode again when tapped. In theme mode the rows store "0" or
        // "1"; in sort mode they store "fname" or "lname".
        mTextThemeLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (theme.equals("theme")) {
                    rallaTorPreference.setAppTheme("0");
                } else {
                    rallaTorPreference.setContactDisplayBy("fname");
                }
                dialog.dismiss();
            }
        });
        mTextThemblack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (theme.equals("theme")) {
                    rallaTorPreference.setAppTheme("1");
                } else {
                    rallaTorPreference.setContactDisplayBy("lname");
                }
                dialog.dismiss();
            }
        });
        // In sort mode the default row stores "name". In theme mode it stores "0", the same as
        // white.
        mTextDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (theme.equals("theme")) {
                    rallaTorPreference.setAppTheme("0");
                } else {
                    rallaTorPreference.setContactDisplayBy("name");
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every case stores "1" or "0" to match the new state. Auto-redial sends event codes 60
        // and 61, and missed-call alert sends 64 and 65.
        switch (buttonView.getId()) {
            case R.id.autoredialToggle:
                if (isChecked) {
                    rallaTorPreference.setAutoRedile("1");
                    RallatorAnalytics.trackAnalytics(this, 60);
                } else {
                    rallaTorPreference.setAutoRedile("0");
                    RallatorAnalytics.trackAnalytics(this, 61);
                }
                break;
            case R.id.missedcallAlertToggle:
                if (isChecked) {
                    rallaTorPreference.setMissedCallAlert("1");
                    RallatorAnalytics.trackAnalytics(this, 64);
                } else {
                    rallaTorPreference.setMissedCallAlert("0");
                    RallatorAnalytics.trackAnalytics(this, 65);
                }
                break;
            case R.id.mToggleContactWithNumber:
                if (isChecked) {
                    rallaTorPreference.setShowContactWithNumber("1");
                } else {
                    rallaTorPreference.setShowContactWithNumber("0");
                }
                break;
            case R.id.showFrequentlyUsedContactToggle:
                if (isChecked) {
                    rallaTorPreference.setFrequentlyUsedContact("1");
                } else {
                    rallaTorPreference.setFrequentlyUsedContact("0");
                }
                break;
            case R.id.mTogglecallRecording:
                if (isChecked) {
                    rallaTorPreference.setCallRecording("1");
                } else {
                    rallaTorPreference.setCallRecording("0");

                }
                break;
            case R.id.callAnnouncerToggle:
                if (isChecked) {
                    rallaTorPreference.setCallAnnouncer("1");
                } else {
                    rallaTorPreference.setCallAnnouncer("0");
                }
                break;
            case R.id.callerIdToggle:
                if (isChecked) {
                    // The flag is stored before the access check, so it stays "1" even if the user
                    // leaves the system screen without granting access. Turning it off does not
                    // revoke that access.
                    rallaTorPreference.setCallerId("1");
                    notificationAccessPermission();
                } else {
                    rallaTorPreference.setCallerId("0");
                }
                break;
        }
    }

    private void openCallRecordings() {

    }
}
