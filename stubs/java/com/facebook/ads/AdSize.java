// Stand-in for the Audience Network banner sizes (an ad service is not rebuilt here).
package com.facebook.ads;

public class AdSize {
    /** A banner 50 pixels high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /**
     * AdView uses this as a minimum height in pixels, while the real banner is 50 dp high.
     */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
