package com.obtaro.hot.desi.romantic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessaging;

import backend.Backend;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest extends AppTestBase {

    static SplashscreenActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(SplashscreenActivity.class, launcher).setup().get();
    }

    static List<String> names(List<VideoItem> items) {
        return Arrays.asList(items.stream().map(item -> item == null ? null : item.getName()).toArray(String[]::new));
    }

    @Test
    public void launchLoadsConfigAndCategories() throws Exception {
        SplashscreenActivity activity = launch();
        View start = activity.findViewById(R.id.start);
        waitUntil(() -> start.getVisibility() == View.VISIBLE);

        assertTrue(FirebaseMessaging.getInstance().topics.contains("all"));
        String base = "http://127.0.0.1:" + Backend.PORT;
        assertEquals(base + "/images/", PrefUtils.getString2(activity, Constants.IMAGE_URL_KEY));
        assertEquals(base + "/api/webservice.php?", PrefUtils.getString2(activity, Constants.URL_KEY));
        assertEquals(Arrays.asList("Romantic Songs", "Dance Hits", "Love Stories", null, "Short Films"),
                names(SplashscreenActivity.categories));
        assertEquals("4", SplashscreenActivity.categories.get(4).getId());
        assertNull(SplashscreenActivity.categories.get(3));
    }
}
