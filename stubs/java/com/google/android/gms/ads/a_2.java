// Stand-in for the AdMob ad listener (an ad service is not rebuilt here).
package com.google.android.gms.ads;

public abstract class a_2 {
    /** loaded */
    public void a() {
    }

    /** failed to load */
    public void a(int errorCode) {
    }

    /** opened */
    public void b() {
    }

    /** closed */
    public void c() {
    }

    /** left the application */
    public void d() {
    }
}
