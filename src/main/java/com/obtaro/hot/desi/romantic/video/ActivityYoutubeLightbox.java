/*
 * Plays one YouTube video chosen by intent extras and surrounds it with ads and a row of other
 * apps. onCreate reads the link and title and turns the link into videoId. It then starts player
 * initialization and loads a Facebook banner, a Facebook native ad, and both a Google and a
 * Facebook interstitial. When the player reports a stop at the very end of the video, the Google
 * interstitial is shown if it has loaded. Back shows the Facebook interstitial when it is loaded,
 * and its dismissal finishes the screen.
 */
package com.obtaro.hot.desi.romantic.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityYoutubeLightbox extends com.google.android.youtube.player.YouTubeBaseActivity {

    private ImageView shareButton;
    private ImageView backButton;
    private TextView titleView;
    public YouTubePlayerView playerView;
    /**
     * Set once in onCreate before player initialization and read by YoutubeInitListener when the
     * player is ready.
     */
    String videoId;
    /**
     * Google interstitial whose only show() call is in onStopped, at the end of the video.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private com.facebook.ads.AdView bannerAd;
    /**
     * Facebook interstitial whose only show() call is in onBackPressed.
     */
    private InterstitialAd fbInterstitialAd;
    private OkHttpClient httpClient = new OkHttpClient();
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_lightbox_ytapp);
        // Must run after setContentView, because its response handler looks up R.id.more_apps with
        // findViewById.
        loadMoreApps();
        // Created from the Facebook banner placement string at the 50dp banner height and added to
        // R.id.adView1 before loading; onDestroy releases it.
        bannerAd = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_baner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.adView1);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        playerView = findViewById(R.id.youtube_view);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text is the share_link_name string followed by a store link built
                // from this app's package name, so it points at the app and not at the video being
                // played.
                share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_link_name) + "  https://play.google.com/store/apps/details?id=" + getPackageName() + " \n");
                startActivity(Intent.createChooser(share, "Choose one"));
            }
        });
        titleView = findViewById(R.id.tv_tital);
        // A notification without data opens this screen with no extras at all.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Missing keys fall back to an empty title and an empty link.
        titleView.setText(extras.getString("video_tital", ""));
        // trim drops spaces around the link before it is parsed, so they cannot end up in the id.
        videoId = videoIdOf(extras.getString("string_url", "").trim());
        // Initialization reports back through YoutubeInitListener; videoId must already be set at
        // this point because the success callback loads it.
        playerView.initialize(getString(R.string.youtube_secret_key), new YoutubeInitListener());
        loadNativeAd();
        // Runs right after initialize, so both interstitials load while the player gets ready; a
        // back press before the Facebook one loads falls through to the default back.
        loadInterstitialAd();
    }

    /**
     * The video id is the link's "v" parameter, or its last path segment when it has none:
     * "watch?v=abc&t=5" and "youtu.be/abc" both give "abc". VideoAdapter uses it for thumbnails.
     */
    static String videoIdOf(String url) {
        Uri link = Uri.parse(url);
        return link.getQueryParameter("v") != null ? link.getQueryParameter("v") : link.getLastPathSegment();
    }

    @Override
    public void onDestroy() {
        // Only the banner is released here.
        if (bannerAd != null)
            bannerAd.destroy();
        super.onDestroy();
    }

    /**
     * Only onInitializationSuccess does anything. onInitializationFailure ignores its result, so
     * nothing is shown to the user when it fires.
     */
    class YoutubeInitListener implements YouTubePlayer.OnInitializedListener {

        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        }

        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean restored) {
            // loadVideo starts playing videoId as soon as it loads, unlike cueVideo, which only
            // prepares it.
            player.loadVideo(videoId);
            Log.d("fullscreenflag", "" + player.isPlaying());
            player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                @Override
                public void onSeekTo(int i) {

                }

                @Override
                public void onPlaying() {

                }

                @Override
                public void onPaused() {

                }

                // Position and duration are compared for exact equality each time onStopped()
                // fires. Both must be nonzero so a player that has not loaded and reports 0 == 0
                // does not count as finished.
                @Override
                public void onStopped() {

                    // Both values are logged on every stop, not only at the end of the video.
                    Log.d("getflagCurrentTimeMi", "" + player.getCurrentTimeMillis());
                    Log.d("getflagDurationMillis", "" + player.getDurationMillis()) ;
                    // Show the interstitial once the video has played to its end
                    if (player.getCurrentTimeMillis() == player.getDurationMillis() && player.getCurrentTimeMillis() != 0 && player.getDurationMillis() != 0) {
                        Log.d("getflagsuccessflag", "Success!!!");
                        // If the ad request has not finished, nothing is shown and playback just
                        // ends.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }

                @Override
                public void onBuffering(boolean state) {

                }
            });
        }
    }
    /**
     * The native view is built and added to R.id.fb_native only inside the listener's
     * onAdLoaded(). If that callback never fires, the container stays empty.
     */
    private void loadNativeAd() {
        // Uses the native placement string from resources; the listener set below is what puts the
        // ad on screen.
        nativeAd = new NativeAd(this, getString(R.string.fb_native_id));
        nativeAd.loadAd();
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // render builds the library's own template view, 100dp high, from the loaded ad,
                // so no custom layout has to be bound.
                View adView = NativeAdView.render(ActivityYoutubeLightbox.this, nativeAd, NativeAdView.Type.HEIGHT_100);
                LinearLayout nativeAdContainer = findViewById(R.id.fb_native);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
    }

    /**
     * The listener's onInterstitialDismissed() finishes the activity. onBackPressed calls
     * fbInterstitialAd.show() instead of super, so leaving the screen after that depends on it.
     */
    private void loadInterstitialAd() {
        // Loaded once here; nothing in this class loads it again after it is shown.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.G_inter));
        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        // The Facebook interstitial is also loaded only once, in the same call.
        fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        fbInterstitialAd.loadAd();
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                finish();
            }
        });
    }

    /**
     * enqueue() runs its callback off the main thread, so the body is read there and the
     * RecyclerView is touched only inside runOnUiThread.
     */
    private void loadMoreApps() {
        // GET request that carries this app's package name as the package query parameter.
        Request request = new Request.Builder()
                .url("http://moreapps.example/api/webservice.php?action=getApps&package=" + getPackageName())
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, so the other-apps list never gets an adapter
                // and stays empty.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response.body().toString());
                }
                // string() reads the whole body and can be consumed only once, so it is read here
                // on the background thread and the text is captured for the UI runnable.
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject responseObject = new JSONObject(body);
                            // Expects a top-level object with a data array; any other shape throws
                            // JSONException and leaves the list without an adapter.
                            JSONArray jsonArray = responseObject.getJSONArray("data");

                            List<JSONObject> apps = new ArrayList<>();
                            // Each element must be an object; one element that is not aborts the
                            // whole list through the same catch.
                            for (int i = 0; i < jsonArray.length(); i++) apps.add(jsonArray.getJSONObject(i));

                            RecyclerView mList = findViewById(R.id.more_apps);
                            mList.setHasFixedSize(false);
                            // Horizontal layout, so the apps scroll sideways in one row; an empty
                            // data array gives an adapter with no items.
                            mList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                            // Turned off so the row does not take part in nested scrolling with a
                            // scrolling parent.
                            mList.setNestedScrollingEnabled(false);
                            mList.setAdapter(new AppAdapter(ActivityYoutubeLightbox.this, apps));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the ad has not loaded yet, or failed, back goes straight to the default behaviour.
        if (fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }
}
