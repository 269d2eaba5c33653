// Stand-in for the YouTube player's initialisation result (a renderer, not rebuilt here).
package com.google.android.youtube.player;

/**
 * Has no constants, unlike the real enum, which has SUCCESS, SERVICE_MISSING and others.
 */
public enum YouTubeInitializationResult {
}
