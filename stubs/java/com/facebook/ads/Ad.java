// Stand-in for the Audience Network ad type (an ad service is not rebuilt here).
package com.facebook.ads;

/**
 * Declares no methods, while the real Ad interface has loadAd and destroy.
 */
public interface Ad {
}
