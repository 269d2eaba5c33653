// Stand-in for the AdMob banner sizes (an ad service is not rebuilt here).
package com.google.android.gms.ads;

public class AdSize {
    /** The smart banner: full width, 50 pixels high here. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    /**
     * Always 50 here, while the real smart banner's height varies with the screen's height.
     */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
