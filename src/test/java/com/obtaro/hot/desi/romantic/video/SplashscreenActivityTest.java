/*
 * Robolectric tests for the splash screen, the launcher entry point. It subscribes to a push
 * topic, stores the server URLs, loads the categories and then reveals Start. launch builds the
 * activity from the launcher intent, and launchAndLoad also waits for loading to end and all
 * dialogs to close; the front-page helpers start from it. Other tests cover a failing service, an
 * offline start, the vendor autostart prompt and the Start button.
 */
package com.obtaro.hot.desi.romantic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest extends AppTestBase {
    /**
     * The local server's address, which the loaded config uses for its image and API URLs.
     */
    static final String BASE = "http://127.0.0.1:" + Backend.PORT;

    static SplashscreenActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(SplashscreenActivity.class, launcher).setup().get();
    }

    static SplashscreenActivity launchAndLoad() throws InterruptedException {
        SplashscreenActivity activity = launch();
        View start = activity.findViewById(R.id.start);
        // Start alone is not enough, because a dialog still showing means the load has not fully
        // finished.
        waitUntil(() -> start.getVisibility() == View.VISIBLE
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return activity;
    }

    static List<String> names(List<VideoItem> items) {
        // Null entries stay null, so positions line up with the expected list.
        return Arrays.asList(items.stream().map(item -> item == null ? null : item.getName()).toArray(String[]::new));
    }

    static List<Dialog> autostartDialogs() {
        // Only AlertDialog instances are kept, the type the autostart prompt uses here.
        return Arrays.asList(ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog).toArray(Dialog[]::new));
    }

    @Test
    public void launchLoadsConfigAndCategories() throws Exception {
        SplashscreenActivity activity = launchAndLoad();

        assertTrue(FirebaseMessaging.getInstance().topics.contains("all"));
        // The config step stores the image and API base URLs in preferences, ready for names and
        // query parameters to be appended.
        assertEquals(BASE + "/images/", PrefUtils.getString(activity, Constants.IMAGE_URL_KEY));
        assertEquals(BASE + "/api/webservice.php?", PrefUtils.getString(activity, Constants.URL_KEY));
        // Categories are fetched with POST, while videos use GET.
        assertTrue(Backend.requests.contains("POST /api/webservice.php?action=category"));
        assertEquals(Arrays.asList("Romantic Songs", "Dance Hits", "Love Stories", null, "Short Films"),
                names(SplashscreenActivity.categories));
        // The entry after the ad slot keeps its server id, 4.
        assertEquals("4", SplashscreenActivity.categories.get(4).getId());
        // No autostart prompt appears for the default brand.
        assertEquals(0, autostartDialogs().size());
    }

    @Test
    public void serviceErrorShowsToastAndKeepsStartHidden() throws Exception {
        server.stop(0);
        // The server is restarted with a data file that does not exist, so the category load
        // fails.
        server = Backend.start("target/no-such-data.json");
        try {
            SplashscreenActivity activity = launch();
            waitUntil(() -> ShadowToast.showedToast("Something went wrong try again later"));
            // After the error, Start stays invisible, so the user cannot continue without
            // categories.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.start).getVisibility());
        } finally {
            server.stop(0);
            server = Backend.start();
        }
    }

    @Test
    public void offlineLaunchWarnsAndConnectivityChangeRetries() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, launch must notice this before making any request.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.stop(0);
        SplashscreenActivity activity;
        try {
            activity = launch();
            // The toast is shown during launch itself, so no waiting is needed.
            assertTrue(ShadowToast.showedToast("Please check Internet connection"));
        } finally {
            // Restarted before the broadcast so that the retry finds a running server.
            server = Backend.start();
        }
        // The connectivity broadcast makes the splash retry the load, and Start then appears.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        View start = activity.findViewById(R.id.start);
        waitUntil(() -> start.getVisibility() == View.VISIBLE);
    }

    @Test
    public void autostartPromptOpensVendorSettingsOnce() throws Exception {
        // Setting the brand on the shadowed Build selects the vendor autostart prompt.
        ShadowBuild.setBrand("xiaomi");
        SplashscreenActivity activity = launch();
        assertEquals(1, autostartDialogs().size());
        ((AlertDialog) autostartDialogs().get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One frame lets the dialog click run before the started intent is read.
        settle();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.miui.securitycenter", settings.getComponent().getPackageName());
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", settings.getComponent().getClassName());
        // After accepting, auto_start is false, and a second launch adds no new prompt: the count
        // of shown dialogs stays at 1.
        assertFalse(PrefUtils.getBoolean(activity, "auto_start"));
        launch();
        assertEquals(1, autostartDialogs().size());
    }

    @Test
    public void startBouncesAndOpensFrontPage() throws Exception {
        SplashscreenActivity activity = launchAndLoad();
        View start = activity.findViewById(R.id.start);
        start.performClick();

        // The tap starts an animation on the Start view.
        assertNotNull(start.getAnimation());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes after starting the front page, so back does not return to it.
        assertTrue(activity.isFinishing());
    }
}
