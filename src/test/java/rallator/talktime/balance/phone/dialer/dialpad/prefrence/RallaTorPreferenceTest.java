/*
 * Uses reflection to check that every public getter of RallaTorPreference returning a String gives
 * a non-null value.
 */
package rallator.talktime.balance.phone.dialer.dialpad.prefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class RallaTorPreferenceTest {

    /** Callers compare the settings with equals, unset or cleared. */
    @Test
    public void stringSettingsAreNeverNull() throws Exception {
        RallaTorPreference preference = new RallaTorPreference(Host.app());
        // A setting set to null must also read back non-null.
        preference.setStartScreen(null);
        for (Method getter : RallaTorPreference.class.getMethods()) {
            if (getter.getName().startsWith("get") && getter.getReturnType() == String.class) {
                // The getter's name is the failure message, so a failing setting is named.
                assertNotNull(getter.getName(), getter.invoke(preference));
            }
        }
    }
}
