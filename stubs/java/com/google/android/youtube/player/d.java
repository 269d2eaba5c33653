// Stand-in for the YouTube player interface (a renderer, not rebuilt here).
package com.google.android.youtube.player;

public interface d {

    /** loadVideo */
    void a(String videoId);

    /** getCurrentTimeMillis */
    int a();

    /** getDurationMillis */
    int b();

    /** isPlaying */
    boolean c();

    /** setPlaybackEventListener */
    void a(b listener);

    /** OnInitializedListener */
    interface a_2 {
        /** failure */
        void a(c provider, com.google.android.youtube.player.c result);

        /** success */
        void a(c provider, d player, boolean wasRestored);
    }

    /** PlaybackEventListener */
    interface b {
        /** seekTo */
        void a(int newPositionMillis);

        /** playing */
        void a();

        /** paused */
        void b();

        /** stopped */
        void c();

        /** buffering */
        void a(boolean isBuffering);
    }

    /** Provider */
    interface c {
    }
}
