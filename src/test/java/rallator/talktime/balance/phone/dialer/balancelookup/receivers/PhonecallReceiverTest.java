/*
 * Checks how PhonecallReceiver handles a ringing phone-state broadcast. Setup resets the
 * receiver's static lastState to idle and puts one number on the block list. Each test then sends
 * a RINGING broadcast and reads the shared steps list that the two shadows fill. A blocked caller
 * must give mute, endCall, unmute in that order and one toast. Any other number must leave steps
 * empty and end up in PhonecallReceiver.passNumber.
 */
package rallator.talktime.balance.phone.dialer.balancelookup.receivers;

import android.content.Intent;
import android.media.AudioManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.NumberBlockList_Controller;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric stands for the phone: its audio and telecom services keep, in order, the steps the
 * app asks of them (the ringer muted and unmuted, the call ended).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhonecallReceiverTest.RecordingAudio.class, PhonecallReceiverTest.RecordingTelecom.class})
public class PhonecallReceiverTest {

    // Static because Robolectric creates the shadow instances itself, so the test cannot reach
    // them. The setup clears it before each test so that steps from one test do not leak into the
    // next.
    static final List<String> steps = new ArrayList<>();

    @Implements(AudioManager.class)
    public static class RecordingAudio extends ShadowAudioManager {
        @Implementation
        @Override
        protected void adjustStreamVolume(int stream, int direction, int flags) {
            // Only ring-stream changes are recorded, and any direction other than ADJUST_MUTE is
            // logged as "unmute".
            if (stream == AudioManager.STREAM_RING) {
                steps.add(direction == AudioManager.ADJUST_MUTE ? "mute" : "unmute");
            }
            // Still delegates, so the shadow's own volume state is kept as Robolectric would keep
            // it.
            super.adjustStreamVolume(stream, direction, flags);
        }
    }

    @Implements(TelecomManager.class)
    public static class RecordingTelecom extends ShadowTelecomManager {
        @Implementation
        @Override
        public boolean endCall() {
            // Returns true without ending anything, because there is no real call. The position of
            // this entry between the ring steps is what the first test asserts.
            steps.add("endCall");
            return true;
        }
    }

    @Before
    public void noCallYet() throws ReflectiveOperationException {
        steps.clear();
        // lastState is static, so it can carry over from an earlier test in the same run. Forcing
        // it to idle makes each broadcast read as a fresh ring.
        Field lastState = PhonecallReceiver.class.getDeclaredField("lastState");
        lastState.setAccessible(true);
        lastState.set(null, TelephonyManager.CALL_STATE_IDLE);
        // Blocked as the after-call cards block a number.
        new NumberBlockList_Controller(Host.app()).open().insertBlockNumber(Utilities_dialer.correctNumber("+919876543210"));
    }

    private static void ring(String number) {
        Host.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Runs what the broadcast queued on the main looper before the assertions read steps and
        // toasts.
        Host.idle();
    }

    @Test
    public void aBlockedNumberRingingIsSilencedAndEnded() {
        ring("+919876543210");
        // Comparing whole lists checks order as well as content, so mute must come before endCall
        // and unmute after it.
        assertEquals(List.of("mute", "endCall", "unmute"), steps);
        // The toast text is "blocked" followed directly by the number as it came in the extra.
        assertTrue(ShadowToast.showedToast("blocked+919876543210"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void anotherNumberRingsOn() {
        ring("9123456789");
        assertEquals(List.of(), steps);
        assertEquals("9123456789", PhonecallReceiver.passNumber);
        assertFalse(ShadowToast.showedToast("blocked9123456789"));
    }
}
