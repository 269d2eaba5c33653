/*
 * Shows a list of app entries, each a JSON object, as a row with an icon and a name; tapping the
 * icon opens that app's store page. onCreateViewHolder inflates a gallery row into an
 * AppViewHolder, and onBindViewHolder casts the holder back and fills it from the JSON object at
 * that position. The adapter keeps the list reference it was given and reads it at bind time, so
 * later changes to that list show after a rebind.
 */
package com.obtaro.hot.desi.romantic.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<JSONObject> apps;


    public AppAdapter(Context context, List<JSONObject> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data exists.
        return apps != null ? apps.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // The cast holds because onCreateViewHolder only creates AppViewHolder rows.
            bindAppViewHolder((AppViewHolder) holder,position);

    }


    public void bindAppViewHolder(AppViewHolder holder, final int position){

        final JSONObject app = apps.get(position);
        // A missing "name", "icon" or "package" key throws, the trace is printed, and the rest of
        // the row stays as it was; a missing "package" still sets the name and icon but attaches
        // no click listener.
        try {

            holder.appName.setText(app.getString("name"));
            // The "icon" value is appended to a fixed upload path on the server, so it is expected
            // to be a file name, not a full URL.
            String url = "http://apps-server.example/uploads/"+app.getString("icon");
            Glide.with(context).load(url).centerCrop().into(holder.appIcon);
            final String packageName = app.getString("package");

            holder.appIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The package name goes into a market: details URI, which opens that package's
                    // store listing through the adapter's context.
                    intent.setData(Uri.parse("market://details?id="+packageName));
                    context.startActivity(intent);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType){
        ViewGroup appView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_list_item, parent, false);

        return new AppViewHolder(appView);
    }


    /**
     * Looks up the name and icon views once per inflated row, so binding only sets their contents.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public TextView appName;


        public AppViewHolder(View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.name);
            appIcon = itemView.findViewById(R.id.app_image);

        }
    }
}
