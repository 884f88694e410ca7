// Stand-in for Facebook Audience Network's shared HTTP client holder.
package com.facebook.ads.internal.k.a;

public class a {
    private static final com.facebook.ads.internal.j.a.a a = new com.facebook.ads.internal.j.a.a();

    public static com.facebook.ads.internal.j.a.a b() {
        return a;
    }
}
