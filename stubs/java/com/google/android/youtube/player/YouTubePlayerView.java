// Stand-in for the YouTube player view (a renderer, not rebuilt here): a dark block showing the
// loaded video id, whose playback runs for a short time on the main looper and then stops at its
// end.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {
    /** How long every stand-in video plays. */
    static final int DURATION_MILLIS = 3000;
    private final Handler main = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /**
     * The key is ignored, and initialisation always succeeds, with wasRestored false, on the next
     * main-looper turn.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    private class Player implements YouTubePlayer {
        private YouTubePlayer.PlaybackEventListener listener;
        private int position;
        private boolean playing;

        @Override
        public void loadVideo(String videoId) {
            setText("\u25B6 " + videoId);
            position = 0;
            playing = true;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPlaying();
                    }
                }
            });
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    position = DURATION_MILLIS;
                    playing = false;
                    if (listener != null) {
                        listener.onStopped();
                    }
                }
            }, DURATION_MILLIS);
        }

        @Override
        public int getCurrentTimeMillis() {
            // Stays 0 while playing and jumps to the end when the timer fires, rather than
            // advancing as real playback does.
            return position;
        }

        @Override
        public int getDurationMillis() {
            return DURATION_MILLIS;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void setPlaybackEventListener(YouTubePlayer.PlaybackEventListener listener) {
            this.listener = listener;
        }
    }
}
