/*
 * Shows the videos of the category stored in CategoryAdapter.selectedCategoryId, fetched with
 * Volley from a base URL kept in preferences. loadVideos shows a progress dialog and parses the
 * reply into videos, putting a null slot before every fifth item. It then copies that list into
 * filteredVideos and binds VideoAdapter to it. The search box rebuilds filteredVideos from videos
 * by title and asks the adapter to redraw. A banner from the layout is loaded after the ads SDK is
 * initialized and follows the activity lifecycle.
 */
package com.obtaro.hot.desi.romantic.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityYTApp extends Activity {

    /**
     * Counts the entries in the data array, without the null slots, so it is smaller than
     * videos.size() once there are six or more videos.
     */
    int videoCount;
    RecyclerView videoList;
    VideoAdapter videoAdapter;
    private AdView bannerAd;
    private SearchView searchView;
    public ArrayList<Object> mixedItems = new ArrayList<>();
    /**
     * Full list in reply order, null slots included; every filter starts from it.
     */
    public ArrayList<VideoItem2> videos = new ArrayList<>();
    /**
     * What the adapter shows: all of videos, or the non-null matches of the current query.
     */
    private ArrayList<VideoItem2> filteredVideos = new ArrayList<>();


    private void loadBannerAd() {

        // The ads SDK is initialized before the banner loads; bannerAd comes from the layout, so
        // onCreate must find it first.
        MobileAds.initialize(this, getResources().getString(R.string.G_Baner));
        bannerAd.loadAd(new AdRequest.Builder().build());
    }

    public void loadVideos() {
        final AlertDialog progressDialog = new dmax.dialog.SpotsDialog(this);
        progressDialog.show();
        // Base URL from preferences, then Constants.VIDEOS_ACTION_PREFIX, then the category id
        // read from CategoryAdapter's static field at the moment of the call.
        String url = PrefUtils.getString(this, Constants.URL_KEY) + Constants.VIDEOS_ACTION_PREFIX + CategoryAdapter.selectedCategoryId;
        // A new request queue is made on each call; Volley delivers both callbacks on the main
        // thread, so the dialog and the RecyclerView can be touched directly.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Dismissed before parsing, so a parse error cannot leave the dialog on screen.
                progressDialog.dismiss();
                try {
                    // The whole reply is URL-decoded before JSON parsing, so a "+" in it becomes a
                    // space.
                    String decodedResponse = URLDecoder.decode(s, "UTF-8");
                    JSONObject jsonObject = new JSONObject(decodedResponse);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    videoCount = jsonArray.length();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject childJSONObject = jsonArray.getJSONObject(index);

                        VideoItem2 video = new VideoItem2();
                        video.setTitle(childJSONObject.getString("v_tital"));
                        video.setUrl(childJSONObject.getString("link"));
                        // Every fifth position gets an empty slot before the item
                        if (index != 0 && index % 5 == 0) {
                            videos.add(null);
                            videos.add(video);
                        } else {
                            videos.add(video);
                        }
                    }
                    // The adapter is bound to filteredVideos itself. The search listener changes
                    // what is shown by editing this list and calling
                    // videoAdapter.notifyDataSetChanged().
                    filteredVideos.addAll(videos);
                    videoAdapter = new VideoAdapter(filteredVideos, MainActivityYTApp.this);
                    videoList.setAdapter(videoAdapter);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the list stays empty and only a toast explains it.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please check internet connection.", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ytapp);
        searchView = findViewById(R.id.search_view);
        videoList = findViewById(R.id.recyclerView);
        bannerAd = findViewById(R.id.adView);
        videoList.setHasFixedSize(true);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        // Called once per activity, because loadVideos appends to videos without clearing it.
        loadVideos();
        loadBannerAd();
        searchView.setFocusable(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Non-null videos whose title contains the query, ignoring case, go into
                // filteredVideos, so search results have no null slots; an empty query restores
                // the full list, slots included.
                if (query.length() > 0) {
                    filteredVideos.clear();
                    for (VideoItem2 item : videos) {
                        if (item != null && item.getTitle().toLowerCase().contains(query.toLowerCase())) {
                            filteredVideos.add(item);
                        }
                    }
                    if (filteredVideos.size() == 0) {
                        Toast.makeText(MainActivityYTApp.this, "No Match found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    filteredVideos.clear();
                    filteredVideos.addAll(videos);
                }
                // Still null until the reply has been parsed, so typing before then only changes
                // filteredVideos.
                if (videoAdapter != null) {
                    videoAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        filteredVideos.addAll(videos);
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The layout banner is paused, resumed and destroyed along with the activity.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
