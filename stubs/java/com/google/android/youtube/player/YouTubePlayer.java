// Stand-in for the YouTube player interface (a renderer, not rebuilt here).
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void loadVideo(String videoId);

    int getCurrentTimeMillis();

    int getDurationMillis();

    boolean isPlaying();

    void setPlaybackEventListener(PlaybackEventListener listener);

    interface OnInitializedListener {
        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    }

    interface PlaybackEventListener {
        void onSeekTo(int newPositionMillis);

        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);
    }

    interface Provider {
    }
}
