// Stand-in for Singular's attribution SDK: records nothing.
package com.singular.sdk;

import android.content.Context;

public class Singular {
    public static void init(Context context, SingularConfig config) {
    }
}
