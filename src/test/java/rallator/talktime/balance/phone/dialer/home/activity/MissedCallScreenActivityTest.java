/*
 * Simulates a missed call by broadcasting phone-state changes, then checks the missed-call card
 * that opens for it. For a known contact the card shows name and number and offers call-back and
 * contact details. For an unknown number it offers blocking, adding as a contact and recent-call
 * details. setUp sets the receiver's last call state to idle, clears the preferences and switches
 * the missed-call alert on, so each test starts from the same point. The helpers send broadcasts,
 * advance the main looper and filter the queue of started activities.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Intent;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.balancelookup.receivers.PhonecallReceiver;
import rallator.talktime.balance.phone.dialer.dialpad.activities.ContactDetailsActivity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.RecentCallDetailsActivity;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.NumberBlockList_Controller;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MissedCallScreenActivityTest {

    @Before
    public void setUp() {
        Host.installProviders();
        // no call under way: an earlier test may have left the phone ringing
        ReflectionHelpers.setStaticField(PhonecallReceiver.class, "lastState", TelephonyManager.CALL_STATE_IDLE);
        Host.app().getSharedPreferences("CallHippoSharedPreference", 0).edit().clear().commit();
        // The alert is set after the clear above, so the clear does not undo it.
        new RallaTorPreference(Host.app()).setMissedCallAlert("1");
    }

    /** The phone rings and stops unanswered; the app's CallReceiver opens the card a second later. */
    private MissedCallScreenActivity missedCall(String number) {
        // The phone goes from ringing to idle with no off-hook state in between, so the call was
        // never answered.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // Advancing the main looper clock by one second runs the delayed start of the card.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Other activities started by the receivers are skipped until the card's intent turns up.
        Intent card = next(MissedCallScreenActivity.class.getName());
        MissedCallScreenActivity activity = Robolectric.buildActivity(MissedCallScreenActivity.class, card).setup().get();
        // the ad networks answer "no fill" in turn while the card is up
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return activity;
    }

    private static void phoneState(String state, String number) {
        Intent intent = new Intent("android.intent.action.PHONE_STATE");
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        // The number is null for the idle state; only the ringing broadcast carries the caller.
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        Host.app().sendBroadcast(intent);
        // Idling after each broadcast lets its receivers handle one state before the next is sent,
        // so the order ringing-then-idle is kept.
        Host.idle();
    }

    /** The next started activity of that class or action, skipping others. */
    private static Intent next(String classOrAction) {
        Intent intent;
        // Each pass pops one intent, so any intent skipped here is gone for later calls. When the
        // queue runs dry the loop ends and the AssertionError names what was sought.
        while ((intent = shadowOf(Host.app()).getNextStartedActivity()) != null) {
            // Matches either an action, such as ACTION_CALL, or the class name of an explicit
            // intent. The null check covers implicit intents, which have no component.
            if (classOrAction.equals(intent.getAction())
                    || intent.getComponent() != null && classOrAction.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + classOrAction);
    }

    private static String text(MissedCallScreenActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsTheMissedCallerAndCallsBack() {
        long id = Host.addContact("Ravi", "9811122233");
        MissedCallScreenActivity card = missedCall("9811122233");
        assertEquals("Ravi", text(card, R.id.missedCallCallUserName));
        assertEquals("9811122233", text(card, R.id.missedCallCallUserNumber));

        card.findViewById(R.id.missedCallinitiateCall).performClick();
        // Call-back dials the card's number directly as a tel: URI.
        assertEquals("tel:9811122233", next(Intent.ACTION_CALL).getDataString());

        card.findViewById(R.id.missedCallcallDetails).performClick();
        Intent details = next(ContactDetailsActivity.class.getName());
        // The details screen receives the contact's id as the string extra "getid". It must equal
        // the id returned when the contact was added.
        assertEquals(String.valueOf(id), details.getStringExtra("getid"));
    }

    @Test
    public void unknownCallerCanBeBlockedAddedAndLookedUp() {
        MissedCallScreenActivity card = missedCall("9844455566");
        // A number that matches no contact is shown under the name "Unknown".
        assertEquals("Unknown", text(card, R.id.missedCallCallUserName));

        card.findViewById(R.id.missedCallblockcall).performClick();
        NumberBlockList_Controller blocked = new NumberBlockList_Controller(Host.app());
        // The block list database is opened and queried here. The block tap must already have
        // written the number into it.
        blocked.open();
        assertTrue(blocked.checkIfBlockPresent("9844455566"));

        card.findViewById(R.id.missedCalladdContactsProfile).performClick();
        // Adding the contact goes through an ACTION_INSERT intent that carries the number in the
        // standard phone extra.
        assertEquals("9844455566", next(Intent.ACTION_INSERT).getStringExtra(ContactsContract.Intents.Insert.PHONE));

        card.findViewById(R.id.missedCallcallDetails).performClick();
        Intent details = next(RecentCallDetailsActivity.class.getName());
        assertEquals("9844455566", details.getStringExtra("number"));
        // Only the presence of a name extra is checked, not its value for an unknown caller.
        assertNotNull(details.getStringExtra("name"));
    }
}
