// Stand-in for the Audience Network interstitial (an ad service is not rebuilt here): it reports
// loaded on the main thread, and showing it reports displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class j implements Ad {
    private l listener;
    private boolean loaded;

    public j(Context context, String placementId) {
    }

    /** loadAd */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.a(j.this);
                }
            }
        });
    }

    /** setAdListener */
    public void a(l listener) {
        this.listener = listener;
    }

    /** isAdLoaded */
    public boolean b() {
        return loaded;
    }

    /** show */
    public boolean c() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            listener.d(this);
            listener.e(this);
        }
        return true;
    }
}
