// Stand-in for AdMob's initialisation (an ad service is not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing, while the real call starts the ads SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
