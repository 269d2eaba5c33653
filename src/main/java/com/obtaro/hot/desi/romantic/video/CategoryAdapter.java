/*
 * Shows categories as rows with a title and thumbnail that open the video screen, and turns null
 * entries into native ad slots. Each row layout holds both a content area and an ad container, and
 * binding switches which one is visible. A category tap stores the category id in the static
 * selectedCategoryId and then starts MainActivityYTApp. An ad load tags the row's ad container
 * with its own NativeAd, so callbacks that arrive after the row has been rebound are dropped.
 */
package com.obtaro.hot.desi.romantic.video;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Static, so it outlives this adapter; each category tap sets it before the next activity
     * starts.
     */
    public static String selectedCategoryId;

    public static MainActivity mainActivity = new MainActivity();
    public static MainActivityYTApp ytAppActivity = new MainActivityYTApp();
    private Context context;
    /**
     * Holds only the most recently inflated row; each holder keeps its own references to its
     * views.
     */
    View itemView;
    Intent intent;
    /**
     * Null entries mark ad slots, so indices count ads and categories alike.
     */
    private List<VideoItem> categories;

    /**
     * Shared by all ad slots and overwritten on each load; it is only read inside onAdLoaded,
     * right after it is inflated.
     */
    private View adView;

    public CategoryAdapter(List<VideoItem> categories, Context context) {
        this.categories = categories;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // Counts the null ad slots too; for example, 7 categories with two ad placeholders give 9
        // rows.
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Every row uses one layout whatever the viewType, because category and ad content share
        // it.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new CategoryViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Always true here, since onCreateViewHolder builds only CategoryViewHolder; it guards the
        // cast.
        if (holder instanceof CategoryViewHolder) {


            final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            VideoItem obj = categories.get(position);
            if (obj != null) {
                categoryHolder.contentLayout.setVisibility(View.VISIBLE);
                categoryHolder.adContainer.setVisibility(View.GONE);
                // Clearing the tag makes any ad still loading for this recycled holder ignore its
                // callbacks, because the tag no longer matches that ad.
                categoryHolder.adContainer.setTag(null);

                categoryHolder.title.setText(categories.get(position).getName());

                // The stored image base URL is prefixed to the item's image path; if the pref is
                // unset, it reads as "" and only the relative path is loaded.
                Picasso.get().load(PrefUtils.getString(context, Constants.IMAGE_URL_KEY)+categories.get(position).getImage())
                        .placeholder(R.drawable.placeholdre_image).fit().into(categoryHolder.thumbnail);
                categoryHolder.container.setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads this adapter's own list, so a filtered list opens the tapped row.
                        selectedCategoryId = categories.get(holder.getAdapterPosition()).getId();
                        intent = new Intent(context, MainActivityYTApp.class);
                        // FLAG_ACTIVITY_NEW_TASK lets the start work from any Context, not only an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }
                });
            } else {
                // A recycled category row shows and opens nothing until its ad loads.
                categoryHolder.contentLayout.setVisibility(View.GONE);
                categoryHolder.container.setOnClickListener(null);
                // A new ad is requested on every bind, so scrolling back to an ad slot starts
                // another load.
                loadNativeAd(categoryHolder);

            }

        }


    }

    private void loadNativeAd(final CategoryViewHolder holder) {

        // The callbacks below use this slot's own ad, and only while the holder still shows it.
        final NativeAd nativeAd = new NativeAd(context, context.getString(R.string.fb_native_id));
        // The tag is set before loading, so the callbacks can tell whether the holder was rebound
        // in the meantime.
        holder.adContainer.setTag(nativeAd);

        nativeAd.loadAd();
        nativeAd.setAdListener(
                new com.facebook.ads.AdListener () {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        if (holder.adContainer.getTag() != nativeAd) {
                            return;
                        }
                        // On error both areas are hidden, leaving an empty slot in the list.
                        holder.contentLayout.setVisibility(View.GONE);
                        holder.adContainer.setVisibility(View.GONE);
                        System.out.println(adError);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                        if (holder.adContainer.getTag() != nativeAd) {
                            return;
                        }
                        holder.contentLayout.setVisibility(View.GONE);
                        // Removes any earlier ad view, so a rebound holder shows only one ad.
                        holder.adContainer.removeAllViews();
                        if (nativeAd != null) {
                            // Clears any earlier interaction registration for this ad before the
                            // new container is registered.
                            nativeAd.unregisterView();
                        }

                        LayoutInflater inflater = LayoutInflater.from(context);

                        adView = inflater.inflate(R.layout.native_ad_layout_category, holder.adContainer, false);
                        holder.adContainer.addView(adView);
                        holder.adContainer.setVisibility(View.VISIBLE);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_title);
                        MediaView nativeAdMedia = adView.findViewById(R.id.native_media);

                        // Set the Text.
                        nativeAdTitle.setText(nativeAd.getAdTitle());
                        nativeAdMedia.setNativeAd(nativeAd);

                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        // The whole container is registered with the ad, but only the title is in
                        // the clickable list.
                        nativeAd.registerViewForInteraction(holder.adContainer, clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        private final ImageView thumbnail;
        public RelativeLayout container;
        private final LinearLayout adContainer;
        private final LinearLayout contentLayout;


        public CategoryViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.textViewHead);
            thumbnail = view.findViewById(R.id.iv_category);
            // container is the tappable row root; contentLayout and adContainer inside it are
            // switched by visibility.
            container = view.findViewById(R.id.linearLayout);
            contentLayout = view.findViewById(R.id.object_layout);
            adContainer = view.findViewById(R.id.fb_native);

        }
    }
}
