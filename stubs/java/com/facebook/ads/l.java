// Stand-in for the Audience Network interstitial listener (an ad service is not rebuilt here).
package com.facebook.ads;

public interface l extends e {
    /** displayed */
    void d(Ad ad);

    /** dismissed */
    void e(Ad ad);
}
