/*
 * Gives an editable text field the Lato Regular font from the app's assets; each of the three
 * constructors passes its arguments to EditText, then calls init to set the font.
 */
package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class RegularEditText extends EditText {
    //EditText With Lato Regular Font
    private static int stateSeed = 1;
    private static int lastState = 0;

    public RegularEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegularEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Skipped in layout previews, which then draw the default typeface.
        if (!isInEditMode()) {
            int state = stateSeed + 69;
            lastState = state % 128;
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Lato-Regular.ttf"));
        }
    }
}
