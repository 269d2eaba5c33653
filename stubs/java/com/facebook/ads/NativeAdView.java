// Stand-in for the Audience Network native ad template (an ad service is not rebuilt here): the
// ad's title and call to action over its media.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdView {

    public enum Type {
        HEIGHT_100
    }

    /**
     * Ignores the type, which sets the real template's height. Here only the media row gets 100
     * pixels.
     */
    public static View render(Context context, NativeAd ad, Type type) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(ad.getAdTitle());
        MediaView media = new MediaView(context);
        media.setNativeAd(ad);
        Button action = new Button(context);
        action.setText(ad.getAdCallToAction());
        view.addView(title);
        view.addView(media, LinearLayout.LayoutParams.MATCH_PARENT, 100);
        view.addView(action);
        return view;
    }
}
