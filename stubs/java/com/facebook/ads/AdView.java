// Stand-in for the Audience Network banner view (an ad service is not rebuilt here): a plain
// placeholder banner once an ad is requested.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setMinHeight(size.height);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /**
     * Paints the placeholder at once: nothing is fetched, and there is no listener to tell.
     */
    public void loadAd() {
        setBackgroundColor(Color.rgb(0x28, 0x35, 0x93));
        setText("Ad: " + placementId);
    }

    public void destroy() {
        setText(null);
    }
}
