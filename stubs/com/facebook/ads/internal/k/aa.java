// Stand-in for Facebook Audience Network's tracking-ping result: wraps the HTTP response.
package com.facebook.ads.internal.k;

import com.facebook.ads.internal.j.a.n;

public class aa {
    private final n a;

    public aa(n response) {
        this.a = response;
    }
}
