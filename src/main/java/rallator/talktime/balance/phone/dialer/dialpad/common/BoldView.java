/*
 * TextView that draws its text in a bold font loaded from the app's assets, applied by init from
 * each of the three constructors.
 */
package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldView extends TextView {

    public BoldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoldView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // In the layout editor isInEditMode is true, giving 'L' and the empty case, so asset
        // loading is skipped; at run time (char) 25 reaches default, sets the font, then falls
        // through.
        switch ((isInEditMode() ? 'L' : (char) 25)) {
            default:
                try {
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Lato-Bold.ttf");


                    try {
                        setTypeface(tf);
                    } catch (Exception e) {
                        throw e;
                    }
                } catch (Exception e) {
                    throw e;
                }
            case 'L':
        }
    }
}
