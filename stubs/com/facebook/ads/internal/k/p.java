// Stand-in for Facebook Audience Network's internal error reporter: logs the error on the device only.
package com.facebook.ads.internal.k;

import android.content.Context;
import android.util.Log;

public class p {
    public static void a(Exception e, Context context) {
        Log.w("FBAudienceNetwork", "internal error", e);
    }
}
