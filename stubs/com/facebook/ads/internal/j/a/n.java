// Stand-in for Facebook Audience Network's HTTP response: its status code.
package com.facebook.ads.internal.j.a;

public class n {
    private final int a;

    n(int status) {
        this.a = status;
    }

    public int a() {
        return a;
    }
}
