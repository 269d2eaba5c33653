/*
 * Startup screen that fetches the server configuration, downloads the category list into static
 * lists, and then shows a start button that leads to MainActivity. fetchConfig reads two base URLs
 * from the Firebase Realtime Database, stores them in prefs and calls loadCategories. checkStartup
 * runs at creation and on every connectivity broadcast: it fetches the config again when both URLs
 * are empty, and otherwise loads categories only when the stored "first_time" flag is false.
 * loadCategories fills categories with null ad placeholders mixed in, and shows the start button
 * once the list is non-empty. On some device brands the screen also offers to open an autostart
 * settings screen.
 */
package com.obtaro.hot.desi.romantic.video;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashscreenActivity extends AppCompatActivity {

    /**
     * Copied by MainActivity into CategoryAdapter's list, so the null ad placeholders added in
     * loadCategories are part of that list too.
     */
    public static List<VideoItem> categories = new ArrayList<VideoItem>();
    public static List<VideoItem> items = new ArrayList<VideoItem>();
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver connectivityReceiver;
    private ImageView startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        FirebaseApp.initializeApp(this);
        // Subscribes the install to the "all" messaging topic on every launch.
        FirebaseMessaging.getInstance().subscribeToTopic("all");

        // Only warns; the config fetch and receiver registration go ahead even when offline.
        if (!isNetworkAvailable()) {

            Toast.makeText(this, "Please check Internet connection", Toast.LENGTH_LONG).show();
        }
        // The receiver reruns checkStartup on each connectivity change, so a reconnect retries the
        // config fetch while no URLs are stored.
        registerConnectivityReceiver();

        fetchConfig();
        // With no stored URLs, checkStartup starts its own fetch as well, so two single-value
        // reads can be in flight, and each ends in loadCategories.
        checkStartup();

        // Brand names are compared case-insensitively; the last test checks MANUFACTURER instead
        // of BRAND.
        if(Build.BRAND.equalsIgnoreCase("xiaomi") ||Build.BRAND.equalsIgnoreCase("Letv") ||Build.BRAND.equalsIgnoreCase("Honor") ||
                Build.BRAND.equalsIgnoreCase("Huawei") ||Build.BRAND.equalsIgnoreCase("oppo") ||Build.MANUFACTURER.equalsIgnoreCase("vivo")){
            // getBoolean defaults to true, so the dialog is offered until openAutoStartSettings
            // stores false.
            if(PrefUtils.getBoolean(this,"auto_start")){

                showAutoStartDialog();
            }
        }

        // The button is made visible by loadCategories once categories arrive.
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
                double animationAmplitude = 0.2;
                double animationFrequency = 20;
                // The amplitude is passed as the interpolator's damping and the frequency as its
                // wave frequency.
                animation.setInterpolator(new BounceInterpolator(animationAmplitude, animationFrequency));
                startButton.startAnimation(animation);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                // finish() takes the splash screen off the back stack, so Back from MainActivity
                // does not return here.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }

    private void registerConnectivityReceiver() {
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkStartup();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    private void checkStartup() {
        // Config counts as missing only when both URLs are empty; getString returns "" for an
        // absent key.
        if (PrefUtils.getString(SplashscreenActivity.this, Constants.URL_KEY).equals("") && PrefUtils.getString(SplashscreenActivity.this, Constants.IMAGE_URL_KEY).equals("")) {
            // Returns before the first_time check; the fetch calls loadCategories itself once the
            // config arrives.
            fetchConfig();
            return;
        }

        if (!PrefUtils.getBoolean(this,"first_time")) {

            // The flag is stored as true before loading, so later connectivity broadcasts skip
            // this load.
            PrefUtils.setBoolean(SplashscreenActivity.this,"first_time",true);
            loadCategories();
        }
    }

    private void fetchConfig() {

        // Reads the "path" node once instead of listening for live changes.
        FirebaseDatabase.getInstance().getReference("path").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Expects a map with "image_url" and "url" entries; each value is stored as its
                // toString() text.
                Map<String,Object> map = (Map)dataSnapshot.getValue();
                String img_url = map.get("image_url").toString();
                String url = map.get("url").toString();

                PrefUtils.setString(getApplicationContext(),Constants.IMAGE_URL_KEY,img_url);
                PrefUtils.setString(getApplicationContext(),Constants.URL_KEY,url);

                // Loads categories straight after saving the URLs, whatever the first_time flag
                // says.
                loadCategories();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

        });
    }

    /**
     * Gives a damped cosine curve that overshoots past the end and settles at 1.
     */
    private class BounceInterpolator implements Interpolator {

        private double damping =1;
        private double frequency = 10;

        BounceInterpolator(final double damping, final double frequency) {
            this.damping = damping;
            this.frequency = frequency;
        }

        @Override
        public float getInterpolation(float time) {
            final double DECAY = -1 * Math.pow(Math.E , -time/ damping);
            double WAVE = Math.cos(frequency * time);
            // Computes 1 − e^(−t/damping)·cos(frequency·t), which is 0 at t=0; with damping 0.2
            // and frequency 20, t=0.2 gives 1 − 0.368·cos(4) ≈ 1 + 0.24 = 1.24, an overshoot.
            return (float)(DECAY * WAVE + 1);
        }
    }

    private void showAutoStartDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user has to press one of the two buttons.
        builder.setCancelable(false);
        builder.setMessage("Allow Autostart permission to get new recipe daily").setTitle("Alert");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAutoStartSettings();
            }

        });
        // Cancel only closes the dialog and leaves auto_start true, so the dialog comes back on
        // the next launch.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
    /**
     * Opens a vendor settings screen through an explicit component chosen by brand or
     * manufacturer; two branches try up to three known components in turn, moving to the next on
     * any exception.
     */
    private void openAutoStartSettings() {
        Intent intent = null;
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            startActivity(intent);
        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            startActivity(intent);
        } else if (Build.BRAND.equalsIgnoreCase("Honor")) {
            // This branch and the next open the same component.
            intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            startActivity(intent);
        }else if (Build.BRAND.equalsIgnoreCase("Huawei")) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            startActivity(intent);
        }else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            try {     Intent intent1 = new Intent();
                intent1.setClassName("com.coloros.safecenter","com.coloros.safecenter.permission.startup.StartupAppListActivity");
                startActivity(intent1);
            } catch (Exception e) {
                try {     Intent intent2 = new Intent();
                    intent2.setClassName("com.oppo.safe","com.oppo.safe.permission.startup.StartupAppListActivity");
                    startActivity(intent2);
                } catch (Exception ex) {
                    try {
                        Intent intent3 = new Intent();
                        intent3.setClassName("com.coloros.safecenter","com.coloros.safecenter.startupapp.StartupAppListActivity");
                        startActivity(intent3);
                    } catch (Exception exx) {

                    }
                }
            }
        }else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            try {
                Intent intent1 = new Intent();
                intent1.setComponent(new ComponentName("com.iqoo.secure","com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
                startActivity(intent1);
            } catch (Exception e) {
                try {     Intent intent2 = new Intent();
                    intent2.setComponent(new ComponentName("com.vivo.permissionmanager","com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                    startActivity(intent2);
                } catch (Exception ex) {
                    try {
                        Intent intent3 = new Intent();
                        intent3.setClassName("com.iqoo.secure","com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                        startActivity(intent3);
                    } catch (Exception exx) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // Stores false after Ok once the branch code has run, whether or not a settings screen
        // opened, so the dialog is not offered again.
        PrefUtils.setBoolean(this,"auto_start",false);

    }

    private void loadCategories() {

        // The progress dialog stays up until a non-empty list arrives or the request fails.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading data...");
        progressDialog.show();

        // POSTs to the stored base URL followed by "action=category"; fetchConfig has to have
        // stored that URL first.
        com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, PrefUtils.getString(this, Constants.URL_KEY)+Constants.CATEGORY_ACTION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String string) {

                        try {
                            // The whole body is URL-decoded before JSON parsing, so percent
                            // escapes become characters and '+' becomes a space.
                            string = URLDecoder.decode(string, "UTF-8");

                            JSONObject jsonObject = new JSONObject(string);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // Cleared in place before filling, so a repeated load replaces the
                            // list instead of appending to it.
                            categories.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonItemdata = jsonArray.getJSONObject(i);
                                VideoItem category = new VideoItem(jsonItemdata.getString("cat_name"), jsonItemdata.getString("cat_id"), jsonItemdata.getString("image"));

                                // a null entry marks a slot for a native ad
                                if (i !=0 && i%3 == 0) {
                                    categories.add(null);
                                }
                                categories.add(category);
                            }

                        } catch (JSONException e) {
                            // A parse failure partway through keeps the categories already added.
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // Only a non-empty list dismisses the dialog and reveals the start button.
                        if (!categories.isEmpty()) {
                            progressDialog.dismiss();
                            startButton.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After an error only a toast is shown; a retry happens only through a later
                // checkStartup.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "Something went wrong try again later", Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // Builds a new request queue on every call.
        Volley.newRequestQueue(this).add(stringRequest);

    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Checks only that the active network reports itself as connected, not that the server can
        // be reached.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
