/*
 * Slides a plain 400 by 300 view down until hidden and back up with ViewAnimationClass.
 * Visibility, vertical offset and opacity are checked after the main looper is advanced past each
 * slide.
 */
package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;

/** The keypad's slide: down to hide it, up to show it again. */
@RunWith(RobolectricTestRunner.class)
public class ViewAnimationClassTest {

    @Test
    public void slideDownMovesTheShownViewDownThenHidesItAndSlideUpBringsItBack() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        View pad = new View(screen);
        screen.setContentView(pad, new ViewGroup.LayoutParams(400, 300));
        // Lets the view be laid out, so it has its 300-pixel height before it slides.
        Host.idle();
        ViewAnimationClass.slideDown(pad);
        // shown while it slides, then hidden where it slid to
        assertEquals(View.VISIBLE, pad.getVisibility());
        // Three hundred milliseconds on the main looper bring the slide to its end.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, pad.getVisibility());
        // Moved down by its full height, 300.
        assertEquals(300f, pad.getTranslationY(), 0f);
        // a pad already hidden stays hidden
        ViewAnimationClass.slideDown(pad);
        assertEquals(View.GONE, pad.getVisibility());

        ViewAnimationClass.slideUp(pad);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, pad.getVisibility());
        // Back in place and fully opaque.
        assertEquals(0f, pad.getTranslationY(), 0f);
        assertEquals(1f, pad.getAlpha(), 0f);
    }
}
