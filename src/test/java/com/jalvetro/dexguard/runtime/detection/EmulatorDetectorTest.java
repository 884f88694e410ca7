package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The README example: the detector's code under Robolectric, and how input and mask shape it. */
@RunWith(RobolectricTestRunner.class)
public class EmulatorDetectorTest {

    @Test
    public void readmeExample() {
        Context context = RuntimeEnvironment.getApplication();
        int code = EmulatorDetector.isRunningInEmulator(context);          // 0: nothing seen, else the code of the check that fired
        int marked = EmulatorDetector.isRunningInEmulator(context, 0x5A00); // the code is xor-ed into the given value
        int ignoring = EmulatorDetector.isRunningInEmulator(context, 0x5A00, EmulatorDetector.IGNORE_TAMPER_ATTEMPTS);

        // Robolectric's build properties hit fewer than the three property checks needed (codes 10 to 26)
        // and its device values fewer than two (101 to 108); what is left comes from the machine's
        // paths (130 to 138), files (150, 151, 170, 171) and network interfaces (160, 161).
        assertTrue(String.valueOf(code), code == 0 || (code >= 130 && code <= 138)
                || Arrays.asList(150, 151, 160, 161, 170, 171).contains(code));
        assertEquals(0x5A00 ^ code, marked);
        // nothing tampered with the checks, so the mask changes nothing
        assertEquals(marked, ignoring);
        assertEquals(marked, EmulatorDetector.isRunningInEmulator(context, 0x5A00, EmulatorDetector.FAIL_ON_MITIGATED_TAMPER_ATTEMPT));
    }

    /** The entries that name a property without values count by its being set; three make the code. */
    @Test
    public void setPresenceOnlyPropertiesAreCounted() throws ReflectiveOperationException {
        Field checks = EmulatorDetector.class.getDeclaredField("checks");
        checks.setAccessible(true);
        int set = 0;
        for (NamedList check : (NamedList[]) checks.get(null)) {
            if (check.args.length == 0 && set < 4) {
                ShadowSystemProperties.override(check.name, "1");
                set++;
            }
        }
        int code = EmulatorDetector.isRunningInEmulator(RuntimeEnvironment.getApplication());
        assertTrue(String.valueOf(code), code >= 10 && code <= 26);
    }
}
