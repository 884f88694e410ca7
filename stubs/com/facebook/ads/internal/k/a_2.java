// Stand-in for Facebook Audience Network's device "analog" data (sensor readings): this stand-in reads none.
package com.facebook.ads.internal.k;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public static Map<String, String> a() {
        return new HashMap<>();
    }
}
