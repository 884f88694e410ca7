// Stand-in for Facebook Audience Network's list of built-in browser icons.
package com.facebook.ads.internal.k;

public enum t {
    BROWSER_CLOSE,
    BROWSER_LAUNCH_CHROME,
    BROWSER_LAUNCH_NATIVE,
    BROWSER_PADLOCK
}
