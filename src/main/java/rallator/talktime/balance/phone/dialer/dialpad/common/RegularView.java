/*
 * Same font setup as RegularEditText but for a plain, non-editable text view: every constructor
 * ends in init, which sets Lato Regular from the assets.
 */
package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RegularView extends TextView {
    private static int lastState = 1;
    private static int stateSeed = 0;

    public RegularView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RegularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegularView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Skipped in layout previews, where the asset font is not loaded, so they show the default
        // typeface.
        if (!isInEditMode()) {
            lastState = (stateSeed + 3) % 128;
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Lato-Regular.ttf"));
        }
    }
}
