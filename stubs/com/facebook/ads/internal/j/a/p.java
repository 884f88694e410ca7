// Stand-in for Facebook Audience Network's HTTP request parameters: a form-encoded body.
package com.facebook.ads.internal.j.a;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class p {
    private final Map<String, String> a = new LinkedHashMap<>();

    public p() {
    }

    public p a(Map<String, String> params) {
        a.putAll(params);
        return this;
    }

    String b() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : a.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return body.toString();
    }
}
