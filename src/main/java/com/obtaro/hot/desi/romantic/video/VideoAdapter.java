/*
 * Lists videos as cards with a thumbnail, a title and two share buttons, and turns null entries
 * into native ad cards. Binding a non-null item loads the thumbnail from an id taken from its URL
 * by ActivityYoutubeLightbox.videoIdOf, and sets a tap that opens ActivityYoutubeLightbox with the
 * title and URL. A null item hides the card content and loads an ad into the same row's ad
 * container, with the tag check described at loadNativeAd.
 */
package com.obtaro.hot.desi.romantic.video;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<VideoItem2>videos;
    /**
     * Set on each thumbnail tap and only logged here.
     */
    int lastClickedPosition;
    /**
     * Shared by all ad slots and overwritten on each load.
     */
    private View nativeAdView;
    private View itemView;

    public VideoAdapter(ArrayList<VideoItem2> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Includes the null ad slots, so positions match the list indices.
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createVideoViewHolder(parent,viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because createVideoViewHolder builds every row.
        bindVideoViewHolder((VideoViewHolder) holder,position);

    }


    public void bindVideoViewHolder(VideoViewHolder holder, final int position) {
        VideoItem2 obj = videos.get(position);
        if (obj != null) {
            holder.container.setVisibility(View.VISIBLE);
            holder.adContainer.setVisibility(View.GONE);
            // Clearing the tag makes a pending ad for this recycled holder drop its callbacks.
            holder.adContainer.setTag(null);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener uses the position captured at bind time and reads that entry
                    // when tapped.
                    lastClickedPosition = position;
                    Log.d("pos", lastClickedPosition + "");
                    Intent intent = new Intent(context, ActivityYoutubeLightbox.class);
                    // The title and URL are passed as extras; the URL is sent as stored, not
                    // reduced to an id.
                    intent.putExtra("video_tital", videos.get(position).getTitle());
                    intent.putExtra("string_url", videos.get(position).getUrl());
                    context.startActivity(intent);
                }
            });
            holder.title.setText(videos.get(position).getTitle());

            // The thumbnail id is taken from the link as the player takes it.
            Picasso.get().load("https://img.youtube.com/vi/"+ActivityYoutubeLightbox.videoIdOf(videos.get(position).getUrl())+"/hqdefault.jpg").fit().into(holder.thumbnail);

            //share
            holder.shareImage.setOnClickListener(new WhatsAppClickListener());
            // Both share buttons get new listeners on each bind and share the same store-link
            // text.
            holder.shareButton.setOnClickListener(new ShareClickListener());

        }else{
            // If we are getting back a NULL object at this spot it means we should load a native ad
            // because this is the spot in the list where our native ads are displayed. A recycled
            // video row is hidden, so its old content can't be tapped meanwhile.
            holder.container.setVisibility(View.GONE);
            // An ad is loaded on every bind, so scrolling back to this slot requests a new one.
            loadNativeAd(holder);
        }
    }


    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_video_ytapp, parent, false);
        return new VideoViewHolder(itemView);
    }

    /**
     * Same load pattern as CategoryAdapter: each slot's callbacks use their own ad, only while the
     * holder still shows it.
     */
    private void loadNativeAd(final VideoViewHolder holder) {
        final NativeAd nativeAd = new NativeAd(context,
                context.getString(R.string.fb_native_id));
        // Tagging before the load lets each callback check that the holder still belongs to this
        // ad.
        holder.adContainer.setTag(nativeAd);

        nativeAd.loadAd();
        nativeAd.setAdListener(
                new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        if (holder.adContainer.getTag() != nativeAd) {
                            return;
                        }
                        holder.container.setVisibility(View.GONE);
                        // On error both areas are hidden, leaving the card empty.
                        holder.adContainer.setVisibility(View.GONE);
                        System.out.println(adError);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                        if (holder.adContainer.getTag() != nativeAd) {
                            return;
                        }
                        holder.container.setVisibility(View.GONE);
                        // Removes any earlier ad view, so a rebound holder shows only one ad.
                        holder.adContainer.removeAllViews();
                        if (nativeAd != null) {
                            nativeAd.unregisterView();
                        }

                        LayoutInflater inflater = LayoutInflater.from(context);

                        nativeAdView = inflater.inflate(R.layout.native_ad_layout, holder.adContainer, false);
                        holder.adContainer.addView(nativeAdView);
                        holder.adContainer.setVisibility(View.VISIBLE);
                        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                        // Set the Text.
                        nativeAdTitle.setText(nativeAd.getAdTitle());
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                        nativeAdMedia.setNativeAd(nativeAd);

                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        // The title and the call-to-action button are the only click targets; the
                        // whole container is registered with the ad.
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

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;
        /**
         * Holds the video content and is switched against adContainer by visibility.
         */
        private  final RelativeLayout container;
        private final LinearLayout adContainer;
        ImageView shareImage;
        private final ImageView shareButton;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            title = view.findViewById(R.id.tvTitle);
            shareImage = view.findViewById(R.id.imgShare);
            shareButton = view.findViewById(R.id.share);
            container = view.findViewById(R.id.objectLayout);
            adContainer = view.findViewById(R.id.fb_native);

        }


    }

    /**
     * Shares a store link for this app through the WhatsApp package only; if it cannot be started,
     * the exception is caught and shown as a toast.
     */
    class WhatsAppClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction(Intent.ACTION_SEND);
                // The link is built from getPackageName(), so it points at whichever package is
                // running this code.
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_link_name)+" http://play.google.com/store/apps/details?id="+context.getPackageName());
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                context.startActivity(whatsappIntent);
            } catch (Exception e) {
                Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Shares the same text through the system chooser, so the user can pick any app that accepts
     * text/plain.
     */
    private class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_link_name)+"  https://play.google.com/store/apps/details?id="+context.getPackageName()+" \n");
            sendIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(sendIntent, "Choose one"));
        }
    }
}
