/*
 * Base class for the Robolectric test classes that talk to the backend. An HTTP server is started
 * before each test class and stopped after it. Every test begins with the request log and the
 * static category list cleared, and with the image loaders reset. The static settle and waitUntil
 * helpers move the main looper forward, so subclasses call them after any action whose effect
 * arrives asynchronously.
 */
package com.obtaro.hot.desi.romantic.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** Does the host's part for each test: the backend stand-in, Picasso's provider, the main looper. */
public abstract class AppTestBase {
    /**
     * Shared by every test of a class. A test that stops it must start a new one and store it
     * here, or stopBackend and later tests get a stopped server.
     */
    static HttpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop(0);
    }

    @Before
    public void setUpHost() {
        Backend.requests.clear();
        // The categories list is static on SplashscreenActivity and would otherwise carry the
        // previous test's list into this one.
        SplashscreenActivity.categories.clear();
        // Each test is a new app process: image loaders start anew, with this test's context.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        // Registering the provider after the singleton is cleared gives Picasso a context again,
        // so Picasso.get() works in this test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Spinner dialogs animate without end; with a paused Choreographer each frame waits for
        // the clock, so the looper can go idle.
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper for one frame's time: what is due, the frame and its traversals. */
    static void settle() {
        // Advances the paused clock by 20 ms and runs every message that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper, a frame at a time, until the condition holds or 20 s have passed. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds, each with a 20 ms sleep, make up the 20 s limit; a condition that is
        // already true skips the loop entirely.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            settle();
            // The real sleep gives background threads, such as network calls, time to post their
            // results to the looper.
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so it still passes if it became true
        // during the last round.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
