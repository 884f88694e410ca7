// Stand-in for Facebook Audience Network's AdError: the error an ad listener hears.
package com.facebook.ads;

public class AdError {
    /** The only error this stand-in reports: no ad to show. */
    public static final AdError NO_FILL = new AdError();
}
