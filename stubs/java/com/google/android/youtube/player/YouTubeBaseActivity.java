// Stand-in for the YouTube player's base activity (a renderer, not rebuilt here).
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
