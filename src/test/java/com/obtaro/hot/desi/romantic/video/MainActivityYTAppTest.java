/*
 * Robolectric tests for one category's video list: loading from the backend, thumbnails, search
 * filtering, a backend outage, share buttons and ad slots. openVideoList taps the first front-page
 * row and builds the list screen from the queued intent, and the player tests reuse it. The
 * adapter is checked through the laid-out list and also by calling onCreateViewHolder and
 * onBindViewHolder directly. Calling them directly lets a test bind one holder to different
 * positions in a set order.
 */
package com.obtaro.hot.desi.romantic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityYTAppTest extends AppTestBase {

    /** Taps the first category on the front page, Romantic Songs. */
    static MainActivityYTApp openVideoList(MainActivity frontPage) {
        ((RecyclerView) frontPage.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.linearLayout).performClick();
        // The category tap starts from the application context, so the intent is read from the
        // application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivityYTApp.class, intent).setup().get();
    }

    /**
     * Nulls stay null, so ad slots appear at their positions in the expected lists.
     */
    static List<String> titles(List<VideoItem2> videos) {
        List<String> titles = new ArrayList<>();
        for (VideoItem2 video : videos) {
            titles.add(video == null ? null : video.getTitle());
        }
        return titles;
    }

    @Test
    public void listsTheCategoryVideosWithAdSlotsAndFiltersThem() throws Exception {
        // Picasso logs request URLs only when logging is on, and the assertion below reads those
        // logs to see which thumbnail was requested.
        Picasso.get().setLoggingEnabled(true);
        MainActivityYTApp activity = openVideoList(MainActivityTest.openFrontPage());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter may still be null while the videos load, so it is checked before the child
        // count.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // One more frame lets the loading dialog close and the image requests be logged.
        settle();

        // The videos are fetched with the tapped category's id, 1.
        assertTrue(Backend.requests.contains("GET /api/webservice.php?action=videos&id=1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Seven videos plus a null at position 5, which is the ad slot; the adapter counts all
        // eight.
        assertEquals(Arrays.asList("Rain Duet", "Moonlight Melody", "First Love", "Beach Walk", "Evening Breeze",
                null, "Old Letters", "Forever Yours"), titles(activity.videos));
        assertEquals(8, list.getAdapter().getItemCount());
        // The thumbnail URL is built from the video id parsed out of the watch link.
        assertTrue(ShadowLog.getLogsForTag("Picasso").stream()
                .anyMatch(log -> log.msg.contains("https://img.youtube.com/vi/rAinDuet001/hqdefault.jpg")));

        SearchView search = activity.findViewById(R.id.search_view);
        // No settle is needed here, so this filter updates the adapter count at once. LOVE matches
        // only First Love.
        search.setQuery("LOVE", false);
        assertEquals(1, list.getAdapter().getItemCount());
        search.setQuery("cartoons", false);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("No Match found", ShadowToast.getTextOfLatestToast());
        search.setQuery("", false);
        // Clearing restores all eight items, including the ad slot.
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void backendDownToastsAndDismissesTheSpinner() throws Exception {
        MainActivity frontPage = MainActivityTest.openFrontPage();
        // Stopped after the front page is open, so only the video request fails.
        server.stop(0);
        try {
            MainActivityYTApp activity = openVideoList(frontPage);
            // The failed request must show this toast and also dismiss the loading dialog.
            waitUntil(() -> ShadowToast.showedToast("Please check internet connection."));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            ((SearchView) activity.findViewById(R.id.search_view)).setQuery("love", false);
            // With no videos loaded, any query finds nothing.
            assertEquals("No Match found", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restarted in finally so that the class-level server is running for later tests and
            // for stopBackend.
            server = Backend.start();
        }
    }

    @Test
    public void shareButtonsSendTheStoreLink() throws Exception {
        MainActivityYTApp activity = openVideoList(MainActivityTest.openFrontPage());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 0);
        // The shared text starts with this app string and contains the store link built from the
        // package name.
        String text = activity.getString(R.string.share_link_name);
        String link = "play.google.com/store/apps/details?id=" + activity.getPackageName();

        list.getChildAt(0).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        // From here on, starting an activity that nothing handles throws, which drives the
        // not-installed branch below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).findViewById(R.id.imgShare).performClick();
        // With no messaging app registered, the button shows a toast instead of launching
        // anything.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        // Registering the messaging app's activity with a text/plain SEND filter makes the intent
        // resolvable, so the second tap starts it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        list.getChildAt(0).findViewById(R.id.imgShare).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(text + " http://" + link, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adSlotsShowTheirOwnAdAndSpareRowsRecycledMeanwhile() {
        // A short-form link in row 0; the test only needs binding it to succeed.
        VideoItem2 shortLink = new VideoItem2();
        shortLink.setTitle("Rain Duet");
        shortLink.setUrl("https://youtu.be/rAinDuet001");
        // Rows 1 and 2 are null, so both are ad slots.
        VideoAdapter adapter = new VideoAdapter(new ArrayList<>(Arrays.asList(shortLink, null, null)),
                RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        // Two holders are created up front so each can be rebound across positions in a chosen
        // order.
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        // Rebinding the first holder from a video to an ad slot must hide the video layout at
        // once, before any ad has loaded.
        adapter.onBindViewHolder(first, 1);
        assertEquals(View.GONE, first.itemView.findViewById(R.id.objectLayout).getVisibility());
        // The second holder goes from an ad slot back to a video before its ad arrives, so that
        // late ad must not show up in it.
        adapter.onBindViewHolder(second, 2);
        adapter.onBindViewHolder(second, 0);
        settle();

        // The first holder, still an ad slot, shows its loaded ad.
        assertFalse(((TextView) first.itemView.findViewById(R.id.native_ad_title)).getText().toString().isEmpty());
        // The second holder shows the video layout with the ad view hidden, so the ad requested
        // for position 2 was not put into a row that now shows a video.
        assertEquals(View.VISIBLE, second.itemView.findViewById(R.id.objectLayout).getVisibility());
        assertEquals(View.GONE, second.itemView.findViewById(R.id.fb_native).getVisibility());
    }
}
