/*
 * Tests the settings screen. Choices made on it must come back from a fresh RallaTorPreference and
 * show again in a second settings activity. The keypad must stop vibrating once vibration is
 * turned off, and the speed-dial and block-list entries must open their screens. Preferences carry
 * state between activities, so the order of steps within each test matters.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialerSettingActivityTest {

    @Test
    public void settingsChangedOnTheScreenAreWhatThePreferenceReturns() {
        DialerSettingActivity activity = Robolectric.buildActivity(DialerSettingActivity.class).setup().get();
        // After one click each, auto redial, call announcer and caller id must read "1" and
        // missed-call alert "0", so each toggle starts at the other value.
        for (int toggle : new int[]{R.id.autoredialToggle, R.id.missedcallAlertToggle, R.id.callAnnouncerToggle, R.id.callerIdToggle}) {
            activity.findViewById(toggle).performClick();
        }
        // Tapping the key-sound and key-vibrate rows must store "0" for each.
        activity.findViewById(R.id.mLayoutKetTouchSound).performClick();
        activity.findViewById(R.id.mLayoutKetTouchVibrate).performClick();
        activity.findViewById(R.id.mTextViewStartScreen).performClick();
        // Choosing the contact screen in the start-screen dialog stores "2", the value
        // DialerHomeActivityTest gives setStartScreen.
        ShadowDialog.getLatestDialog().findViewById(R.id.screenContact).performClick();
        activity.findViewById(R.id.mTextContactToDisplay).performClick();
        Dialog sources = ShadowDialog.getLatestDialog();
        // Ticking Google and saving must give contactFromGoogle "1" and loadContactFrom "0".
        sources.findViewById(R.id.checkBoxGoogle).performClick();
        sources.findViewById(R.id.saveContactsFrom).performClick();

        RallaTorPreference preference = new RallaTorPreference(Host.app());
        assertEquals("1", preference.getAutoRedile());
        assertEquals("0", preference.getMissedCallAlert());
        assertEquals("1", preference.getCallAnnouncer());
        assertEquals("1", preference.getCallerId());
        assertEquals("0", preference.getDialerSound());
        assertEquals("0", preference.getVibraeDialer());
        assertEquals("2", preference.getStartScreen());
        assertEquals("1", preference.getContactFromGoogle());
        assertEquals("0", preference.getLoadContactFrom());
        // Caller id asks for notification access when it is turned on.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // A second activity built from the same stored preferences must show the saved toggle
        // states.
        DialerSettingActivity again = Robolectric.buildActivity(DialerSettingActivity.class).setup().get();
        assertTrue(((ToggleButton) again.findViewById(R.id.autoredialToggle)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.missedcallAlertToggle)).isChecked());
    }

    @Test
    public void theKeypadFollowsTheVibrationSetting() {
        Vibrator vibrator = (Vibrator) Host.app().getSystemService(Context.VIBRATOR_SERVICE);
        GlobalDilaerActivity keypad = Robolectric.buildActivity(GlobalDilaerActivity.class).setup().get();
        // With default settings, a key press makes the vibrator run.
        keypad.findViewById(R.id.btnFive).performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        keypad.finish();

        DialerSettingActivity settings = Robolectric.buildActivity(DialerSettingActivity.class).setup().get();
        settings.findViewById(R.id.mLayoutKetTouchVibrate).performClick();
        // Idling one second lets the first press's vibration end, so the check after the second
        // press cannot pass only because the first is still running.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(shadowOf(vibrator).isVibrating());
        keypad = Robolectric.buildActivity(GlobalDilaerActivity.class).setup().get();
        keypad.findViewById(R.id.btnFive).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void theSpeedDialAndBlockListEntriesOpenTheirScreens() {
        DialerSettingActivity activity = Robolectric.buildActivity(DialerSettingActivity.class).setup().get();
        activity.findViewById(R.id.mTextViewSpeedDial).performClick();
        assertEquals(SpeedDialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.mTextSettingBlocked).performClick();
        assertEquals(BlockContactListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
