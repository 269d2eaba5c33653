// Stand-in for the Audience Network banner sizes (an ad service is not rebuilt here).
package com.facebook.ads;

public class g {
    /** A banner 50 pixels high. */
    public static final g c = new g(50);

    final int height;

    g(int height) {
        this.height = height;
    }
}
