package com.facebook.ads.internal.view.a;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The README example: the in-app browser's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class aTest {

    @Test
    public void readmeExample() {
        Context context = RuntimeEnvironment.getApplication();
        boolean[] closed = {false};
        a toolbar = new a(context);                    // close button, title and URL, open-in-browser button
        toolbar.setListener(() -> closed[0] = true);
        toolbar.setTitle("Offer");
        toolbar.getChildAt(0).performClick();          // the close button
        toolbar.setUrl("https://example.com/offer");   // the URL line shows its host
        toolbar.getChildAt(2).performClick();          // the open-in-browser button

        assertTrue(closed[0]);
        assertEquals(3, toolbar.getChildCount());
        assertEquals("https://example.com/offer", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // no browser on this device resolves a web link, so the open-in-browser button is hidden
        assertEquals(View.GONE, toolbar.getChildAt(2).getVisibility());
    }
}
