/*
 * Keeps a reference to the MainActivity that created it, with no other state or behaviour.
 */
package com.obtaro.hot.desi.romantic.video;

/**
 * Created by MainActivity for its front page; it holds nothing else that the app calls.
 */
class FrontPageHelper {
    final MainActivity activity;

    FrontPageHelper(MainActivity activity) {
        this.activity = activity;
    }
}
