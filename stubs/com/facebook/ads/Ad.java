// Stand-in for Facebook Audience Network's Ad: an ad that is loaded and destroyed.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
