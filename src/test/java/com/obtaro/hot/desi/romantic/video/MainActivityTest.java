/*
 * Robolectric tests for the front page that lists categories: loading, search filtering, opening a
 * category, the rating prompt on back, and ad rows. openFrontPage drives the splash screen to its
 * loaded state and taps Start, and the other test classes build on it. rowTitles reads what a user
 * sees in each laid-out row and gives null for rows whose title is hidden. The expected lists
 * therefore match the category data, including its null ad slot.
 */
package com.obtaro.hot.desi.romantic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /** Launches the app and taps Start, as a user opens the front page. */
    static MainActivity openFrontPage() throws InterruptedException {
        // launchAndLoad waits until Start is shown and no dialog is open, so the tap below acts on
        // a fully loaded splash.
        SplashscreenActivity splash = SplashscreenActivityTest.launchAndLoad();
        splash.findViewById(R.id.start).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Building from the queued intent passes on whatever extras the splash set.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Only rows attached to the list are read, so the result covers laid-out rows, not the whole
     * adapter.
     */
    static List<String> rowTitles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(titleId);
            // A title counts only if it and its parent are both visible. An ad slot hides the
            // layout holding the title, which gives null.
            titles.add(title.getVisibility() == View.VISIBLE && ((View) title.getParent()).getVisibility() == View.VISIBLE
                    ? title.getText().toString() : null);
        }
        return titles;
    }

    @Test
    public void listsCategoriesAndFiltersThem() throws Exception {
        MainActivity activity = openFrontPage();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows render before the slot's native ad and the second category's image arrive, so the
        // test waits for both before checking.
        waitUntil(() -> list.getChildAt(3).findViewById(R.id.fb_native).getVisibility() == View.VISIBLE
                && Backend.requests.contains("GET /images/dance.png"));
        assertEquals(Arrays.asList("Romantic Songs", "Dance Hits", "Love Stories", null, "Short Films"),
                rowTitles(list, R.id.textViewHead));
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adView)).getChildCount());

        SearchView search = activity.findViewById(R.id.search_view);
        // Filtering ignores case, since HITS matches Dance Hits, and the ad slot is left out of
        // filtered results.
        search.setQuery("HITS", false);
        settle();
        assertEquals(Arrays.asList("Dance Hits"), rowTitles(list, R.id.textViewHead));
        search.setQuery("cartoons", false);
        settle();
        // When nothing matches, the list empties and a toast appears instead of stale rows
        // remaining.
        assertEquals(0, list.getChildCount());
        assertEquals("No Match found", ShadowToast.getTextOfLatestToast());
        search.setQuery("", false);
        settle();
        // Clearing the query restores all five rows, including the ad slot.
        assertEquals(5, list.getChildCount());
    }

    @Test
    public void tappingFilteredRowOpensItsCategory() throws Exception {
        MainActivity activity = openFrontPage();
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("love", false);
        settle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // After filtering, row 0 is Love Stories, so the click must use the filtered item: the
        // selected id is 3, not the first category's id.
        list.getChildAt(0).findViewById(R.id.linearLayout).performClick();

        assertEquals("3", CategoryAdapter.selectedCategoryId);
        // The category screen is started from the application context, so its intent is queued on
        // the application's shadow, not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivityYTApp.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backAsksForRatingUntilRated() throws Exception {
        MainActivity later = openFrontPage();
        // The first back press shows the rating dialog instead of leaving.
        later.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate Us", dialog.getTitleView().getText().toString());
        // Declining finishes the activity straight away.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(later.isFinishing());

        // Built without the splash intent, so the rating flow does not depend on its extras.
        MainActivity rater = Robolectric.buildActivity(MainActivity.class).setup().get();
        rater.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting stores rate as true and opens the store page, but keeps the activity open.
        assertTrue(rater.preferences.getBoolean("rate", false));
        Intent store = shadowOf(rater).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + rater.getPackageName(), store.getDataString());
        assertFalse(rater.isFinishing());

        rater.onBackPressed();
        // Once rated, back no longer asks and finishes straight away.
        assertTrue(rater.isFinishing());
    }

    @Test
    public void adSlotsShowTheirOwnAdAndRecycledRowsOpenNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both entries are null, so both rows are ad slots, and a bare FrameLayout parent is
        // enough for inflation.
        CategoryAdapter adapter = new CategoryAdapter(Arrays.asList((VideoItem) null, null), app);
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(first, 0);
        // A second slot is bound before the first slot's ad has loaded. After settle, the first
        // row must still show its own ad title.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(new FrameLayout(app), 0), 1);
        settle();
        assertFalse(((TextView) first.itemView.findViewById(R.id.native_title)).getText().toString().isEmpty());

        // Filtering and clearing rebinds the rows; the ad slot gets a former category row, tapped
        // before its ad has loaded.
        MainActivity activity = openFrontPage();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SearchView search = activity.findViewById(R.id.search_view);
        // Filtering to "s" and then clearing rebinds the rows, so the ad slot at index 3 can
        // receive a holder that last showed a category.
        search.setQuery("s", false);
        settle();
        search.setQuery("", false);
        // Measures and lays out the list at its current size, so rows rebind without running the
        // looper and the ad has no time to load.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.getChildAt(3).findViewById(R.id.linearLayout).performClick();
        // A recycled row in the ad slot must not keep its old category's click action, so nothing
        // is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
