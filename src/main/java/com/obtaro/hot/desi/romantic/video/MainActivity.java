/*
 * Front page that lists the categories copied from SplashscreenActivity.categories in a vertical
 * RecyclerView and filters them by name as the user types. onCreate finds the views, loads a
 * Google banner into R.id.adView, sets up search, loads an interstitial and finally fills the
 * list, in that order. Until the "rate" flag is stored, back asks for a rating. After that, back
 * shows the interstitial when it is loaded, and its close finishes the activity; otherwise back
 * leaves normally. The banner is paused, resumed and destroyed with the activity lifecycle.
 */
package com.obtaro.hot.desi.romantic.video;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Duration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends android.support.v7.app.AppCompatActivity {
    FrontPageHelper helper;
    CategoryAdapter adapter;
    /**
     * Holds the "rate" flag; set in onCreate and read by onBackPressed and by the rate dialog.
     */
    public SharedPreferences preferences;
    private RecyclerView categoryList;
    private InterstitialAd interstitialAd;
    private SearchView searchView;
    /**
     * Working copy shown by the adapter, while SplashscreenActivity.categories stays the full
     * source.
     */
    private List<VideoItem> categories;
    private LinearLayout adContainer;
    private AdView bannerAd;

    /**
     * CategoryAdapter keeps this same list. The search listener edits categories in place and
     * calls adapter.notifyDataSetChanged(), so categories must not be reassigned after this.
     */
    private void populateList() {
        // Clearing first means a second call replaces the rows instead of duplicating them.
        categories.clear();
        categories.addAll(SplashscreenActivity.categories);
        adapter = new CategoryAdapter(categories, getApplicationContext());
        categoryList.setAdapter(adapter);
    }

    private void loadBannerAd() {

        // Built in code and added to adContainer, so adContainer must be looked up before this
        // runs.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.G_Baner));
        // SMART_BANNER sizes the ad to the screen width.
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        adContainer.addView(bannerAd);

        bannerAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The listener's onAdClosed() finishes the activity. This is how back leaves once
     * interstitialAd.show() has shown the ad.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.G_inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }

    void showRateDialog() {
        // The dialog is cancelable, so touching outside closes it without a choice; the flag stays
        // unset and the next back shows it again.
        new MaterialStyledDialog.Builder(this).setTitle("Rate Us").setDescription("We're so happy to hear that you love this app! It'd be really helpful if you rated us. Thanks for being loyal customer!").setCancelable(true).setHeaderDrawable(R.drawable.header).withDialogAnimation(true, Duration.SLOW).setPositiveText("Rate").onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("rate", true);
                // commit writes synchronously, so the flag is stored before the store page opens;
                // from then on back skips this dialog.
                edit.commit();
                // The store address is the playstore_link string plus this package name, and the
                // activity stays open behind the store page.
                String url = getResources().getString(R.string.playstore_link) + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        }).setNegativeText("Later").onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                // Later never sets the flag: it shows the interstitial, whose close finishes the
                // activity, or finishes at once when no ad has loaded.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    finish();
                }
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // Example: the first back with no flag shows the dialog; once Rate has been chosen, back
        // shows a loaded interstitial or falls through to the default.
        if (!preferences.getBoolean("rate", false)) {
            showRateDialog();
        } else if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frontpage);
        searchView = findViewById(R.id.search_view);
        adContainer = findViewById(R.id.adView);
        helper = new FrontPageHelper(this);
        categoryList = findViewById(R.id.recyclerView);
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadBannerAd();
        // getPreferences() belongs to this activity alone, so other activities do not see the
        // "rate" flag.
        preferences = getPreferences(MODE_PRIVATE);
        // Keeps the search box from taking focus when the screen opens.
        searchView.setFocusable(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning true marks submit as handled, so SearchView does nothing more;
                // filtering happens only as the text changes.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Case-insensitive substring match on getName over the full source, with null
                // entries skipped. Example: the query "Song" matches "love songs". An empty query
                // puts every source entry back.
                if (s.length() > 0) {
                    categories.clear();
                    for (VideoItem item : SplashscreenActivity.categories) {
                        if (item != null && item.getName().toLowerCase().contains(s.toLowerCase())) {
                            categories.add(item);
                        }
                    }
                    if (categories.size() == 0) {
                        Toast.makeText(MainActivity.this, "No Match found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    categories.clear();
                    categories.addAll(SplashscreenActivity.categories);
                }
                adapter.notifyDataSetChanged();

                return false;
            }
        });
        // The interstitial must exist before any back press, since onBackPressed calls isLoaded on
        // it.
        loadInterstitialAd();
        // Must be assigned before populateList, which clears it, and before any typing reaches the
        // search listener.
        categories = new ArrayList<>();
        populateList();
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pausing stops the banner's work while the activity is hidden; onResume resumes it after
        // super.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
