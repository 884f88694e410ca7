// Stand-in for Facebook Audience Network's built-in icons: a plain solid square per icon.
package com.facebook.ads.internal.k;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class w {
    /** close grey, Chrome blue, native-browser green, padlock dark green */
    private static final int[] COLORS = {Color.DKGRAY, Color.rgb(21, 101, 192), Color.rgb(46, 125, 50), Color.rgb(27, 94, 32)};

    public static Bitmap a(Context context, t icon) {
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLORS[icon.ordinal()]);
        return bitmap;
    }

    public static Drawable b(Context context, t icon) {
        return new BitmapDrawable(context.getResources(), a(context, icon));
    }
}
