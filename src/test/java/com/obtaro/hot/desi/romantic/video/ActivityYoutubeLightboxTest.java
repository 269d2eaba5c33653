/*
 * Robolectric tests for the video player screen, reached the way a user gets there: splash, front
 * page, first category, then first thumbnail. The static openPlayer helpers chain the helpers of
 * the other test classes. Their assertions on the intent extras therefore also check the list
 * screen. Each test pumps the main looper with waitUntil until the asynchronous player, ad and
 * more-apps loads show up. It then checks which activity the screen asked for through the shadow's
 * queue of started activities.
 */
package com.obtaro.hot.desi.romantic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityYoutubeLightboxTest extends AppTestBase {

    /** Opens the first video of the first category by tapping its thumbnail. */
    static ActivityYoutubeLightbox openPlayer() throws InterruptedException {
        // The order matters: each step builds its screen from the intent that the previous screen
        // queued.
        return openPlayer(MainActivityYTAppTest.openVideoList(MainActivityTest.openFrontPage()));
    }

    static ActivityYoutubeLightbox openPlayer(MainActivityYTApp videoList) throws InterruptedException {
        RecyclerView list = videoList.findViewById(R.id.recyclerView);
        // The list fills asynchronously from the backend, so row 0 does not exist until the looper
        // has run the load.
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        Intent intent = shadowOf(videoList).getNextStartedActivity();
        assertEquals("Rain Duet", intent.getStringExtra("video_tital"));
        assertEquals("https://www.youtube.com/watch?v=rAinDuet001", intent.getStringExtra("string_url"));
        return Robolectric.buildActivity(ActivityYoutubeLightbox.class, intent).setup().get();
    }

    @Test
    public void playsTheVideoAndShowsTheInterstitialAtItsEnd() throws Exception {
        ActivityYoutubeLightbox player = openPlayer();
        assertEquals("Rain Duet", ((TextView) player.findViewById(R.id.tv_tital)).getText().toString());
        // Waits until the player view shows the video id parsed from the URL, because playback
        // starts asynchronously.
        waitUntil(() -> player.playerView.getText().toString().contains("rAinDuet001"));
        // The interstitial is loaded when playback starts and is no longer loaded after being
        // shown at the video's end, which is what the second wait observes.
        assertTrue(player.interstitialAd.isLoaded());
        waitUntil(() -> !player.interstitialAd.isLoaded());
    }

    @Test
    public void linkWithMoreParametersPlaysItsVideo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityYoutubeLightbox.class)
                .putExtra("string_url", "https://www.youtube.com/watch?v=rAinDuet001&t=5");
        ActivityYoutubeLightbox player = Robolectric.buildActivity(ActivityYoutubeLightbox.class, intent).setup().get();
        waitUntil(() -> player.playerView.getText().length() > 0);
        // The expected text is a fixed prefix followed directly by the id, with nothing after it.
        assertEquals("\u25B6 rAinDuet001", player.playerView.getText().toString());
    }

    @Test
    public void shareAndBackButtons() throws Exception {
        ActivityYoutubeLightbox player = openPlayer();
        player.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(
                "play.google.com/store/apps/details?id=" + player.getPackageName()));

        // Runs one frame so that work posted by the share tap is done before back is tapped.
        settle();
        player.findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void listsMoreAppsAndOpensTheirStorePage() throws Exception {
        ActivityYoutubeLightbox player = openPlayer();
        RecyclerView apps = player.findViewById(R.id.more_apps);
        // Besides the two rows, the wait requires the second app's image request, so the rows are
        // fully bound before they are inspected.
        waitUntil(() -> apps.getChildCount() == 2
                && Backend.requests.contains("GET http://apps-server.example/uploads/funny.png"));
        // The more-apps list is requested with the app's own package name as a query parameter.
        assertTrue(Backend.requests.contains("GET http://moreapps.example/api/webservice.php?action=getApps&package="
                + player.getPackageName()));
        assertEquals("Cooking Videos", ((TextView) apps.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Funny Clips", ((TextView) apps.getChildAt(1).findViewById(R.id.name)).getText().toString());

        // Tapping the second row opens the store page for that row's package, not the first row's.
        apps.getChildAt(1).findViewById(R.id.app_image).performClick();
        Intent store = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obtaro.funny.clips", store.getDataString());
    }

    @Test
    public void adsFillTheirSlotsOrCollapseOnError() throws Exception {
        MainActivity frontPage = MainActivityTest.openFrontPage();
        // Row 3 of the front page is the ad slot, the null entry in the categories, and its native
        // ad view appears only after the ad loads.
        View categoryAd = ((RecyclerView) frontPage.findViewById(R.id.recyclerView)).getChildAt(3);
        waitUntil(() -> categoryAd.findViewById(R.id.fb_native).getVisibility() == View.VISIBLE);
        // A filled ad slot hides the category layout that shares its row.
        assertEquals(View.GONE, categoryAd.findViewById(R.id.object_layout).getVisibility());
        assertFalse(text(categoryAd, R.id.native_title).isEmpty());
        assertTrue(categoryAd.findViewById(R.id.native_media) instanceof MediaView);
        assertFalse(((AdView) ((ViewGroup) frontPage.findViewById(R.id.adView)).getChildAt(0)).getText().toString().isEmpty());

        MainActivityYTApp videoList = MainActivityYTAppTest.openVideoList(frontPage);
        RecyclerView videos = videoList.findViewById(R.id.recyclerView);
        ActivityYoutubeLightbox player = openPlayer(videoList);
        // The player's native ad container holds exactly one child once its ad has loaded.
        waitUntil(() -> ((ViewGroup) player.findViewById(R.id.fb_native)).getChildCount() == 1);
        assertFalse(((TextView) ((ViewGroup) player.findViewById(R.id.adView1)).getChildAt(0)).getText().toString().isEmpty());

        // Position 5 is the video list's ad slot, the null in the video data. It may be off
        // screen, so it is scrolled into view and the wait allows time for it to be bound.
        videos.scrollToPosition(5);
        waitUntil(() -> videos.findViewHolderForAdapterPosition(5) != null
                && videos.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.fb_native).getVisibility() == View.VISIBLE);
        View videoAd = videos.findViewHolderForAdapterPosition(5).itemView;
        assertEquals(View.GONE, videoAd.findViewById(R.id.objectLayout).getVisibility());
        assertFalse(text(videoAd, R.id.native_ad_title).isEmpty());
        assertFalse(text(videoAd, R.id.native_ad_call_to_action).isEmpty());
        assertTrue(videoAd.findViewById(R.id.native_ad_media) instanceof MediaView);
        assertFalse(((AdView) videoList.findViewById(R.id.adView)).getText().toString().isEmpty());


        Context context = videoList.getApplicationContext();
        // With no active network, the next ad load for the slot fails, and the slot must collapse
        // rather than stay empty but visible.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SearchView search = videoList.findViewById(R.id.search_view);
        // Setting a query and then clearing it rebinds the list, so the ad slot is bound again
        // without a network.
        search.setQuery("rain", false);
        search.setQuery("", false);
        // Scrolling to 6 lays out the area around position 5 again, so its freshly bound holder
        // can be found.
        videos.scrollToPosition(6);
        waitUntil(() -> videos.findViewHolderForAdapterPosition(5) != null
                && videos.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.fb_native).getVisibility() == View.GONE);
        // After the error, both the ad view and the video layout are gone, so the row shows
        // nothing.
        assertEquals(View.GONE, videos.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.objectLayout).getVisibility());
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the row
     * lacks that id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
