/*
 * Boots the app under Robolectric the way a launcher tap would and waits for the splash screen to
 * finish loading. It then prints the category list and renders the window into a PNG. It extends
 * AppTestBase for the class-level HTTP server and the main-looper helpers, so the categories come
 * from that server over HTTP.
 */
package com.obtaro.hot.desi.romantic.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would (see README): the backend stand-in, then the launcher intent;
 * prints the loaded categories and saves the screen to target/launch.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashscreenActivity activity = Robolectric.buildActivity(SplashscreenActivity.class, launcher).setup().get();
        View start = activity.findViewById(R.id.start);
        // Start becomes visible once loading is done; after a load error it stays hidden and
        // waitUntil fails after its 20 s limit.
        waitUntil(() -> start.getVisibility() == View.VISIBLE);
        for (VideoItem category : SplashscreenActivity.categories) {
            // Null entries are the ad positions mixed into the category list, for example index 3
            // in the test data.
            System.out.println(category == null ? "(ad slot)" : "Category: " + category.getName());
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view's size after setup sets the bitmap size, and NATIVE graphics mode lets
        // draw() put actual pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream constructor throws.
        try (OutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/launch.png");
    }
}
