// Stand-in for the Audience Network ad listener (an ad service is not rebuilt here).
package com.facebook.ads;

public interface e {
    /** error */
    void a(Ad ad, AdError error);

    /** loaded */
    void a(Ad ad);

    /** clicked */
    void b(Ad ad);

    /** impression logged */
    void c(Ad ad);
}
