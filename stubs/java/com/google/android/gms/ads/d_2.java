// Stand-in for the AdMob banner sizes (an ad service is not rebuilt here).
package com.google.android.gms.ads;

public class d_2 {
    /** The smart banner: full width, 50 pixels high here. */
    public static final d_2 g = new d_2(50);

    final int height;

    d_2(int height) {
        this.height = height;
    }
}
