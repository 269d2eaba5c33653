// Stand-in for the Audience Network banner view (an ad service is not rebuilt here): a plain
// placeholder banner once an ad is requested.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class h extends TextView implements Ad {
    private final String placementId;

    public h(Context context, String placementId, g size) {
        super(context);
        this.placementId = placementId;
        setMinHeight(size.height);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /** loadAd */
    public void a() {
        setBackgroundColor(Color.rgb(0x28, 0x35, 0x93));
        setText("Ad: " + placementId);
    }

    /** destroy */
    public void b() {
        setText(null);
    }
}
