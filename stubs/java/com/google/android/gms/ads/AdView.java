// Stand-in for the AdMob banner view (an ad service is not rebuilt here): it shows a plain
// placeholder banner once an ad is requested.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize size) {
        setMinHeight(size.height);
    }

    /**
     * Paints the placeholder at once and ignores the request. Nothing is fetched, and no listener
     * is told.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        setText("Ad" + (adUnitId == null ? "" : ": " + adUnitId));
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        setText(null);
    }
}
