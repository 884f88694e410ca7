// Stand-in for Facebook Audience Network's serializer of the analog data: a map becomes JSON text.
package com.facebook.ads.internal.k;

import org.json.JSONObject;

import java.util.Map;

public class h {
    public static String a(Object data) {
        return data instanceof Map ? new JSONObject((Map<?, ?>) data).toString() : null;
    }
}
