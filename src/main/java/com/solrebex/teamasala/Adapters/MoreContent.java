/*
 * Shows one picture per Items and, when a picture is tapped, opens DetailContent for that item and
 * sometimes shows a full-screen ad. onCreateViewHolder builds and loads an AdMob interstitial each
 * time, replacing the shared mInterstitialAd, and reloads it whenever it is closed.
 * startDetailActivity opens the detail screen first, then rolls a random number to pick whether to
 * show an ad, using an AppBrain interstitial when the AdMob one has not finished loading.
 */
package com.solrebex.teamasala.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solrebex.teamasala.Activities.DetailContent;
import com.solrebex.teamasala.Items;
import com.solrebex.teamasala.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class MoreContent extends RecyclerView.Adapter<MoreContent.ItemRowHolder> {
    /**
     * Holds the interstitial made by the latest onCreateViewHolder call; startDetailActivity can
     * read it because a tap needs a row, and so a created holder.
     */
    private InterstitialAd mInterstitialAd;
    private Context _Context;
    private ArrayList<Items> _Contents;
    private static String TAG = MoreContent.class.getSimpleName();
    private String image;
    private InterstitialBuilder interstitialBuilder;

    public MoreContent(Context context, ArrayList<Items> contents) {
        _Context = context;
        _Contents = contents;

    }

    @NonNull
    @Override
    public MoreContent.ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_Context).inflate(R.layout.row_read_more, null, false);
        ItemRowHolder item = new ItemRowHolder(view);

        mInterstitialAd = new InterstitialAd(_Context);
        // The ad unit id and the maximum content rating both come from string resources.
        mInterstitialAd.setAdUnitId(_Context.getResources().getString(R.string.admob_fullscreen_banner));
        // Loading is asynchronous; isLoaded stays false until the ad arrives.
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .setMaxAdContentRating(_Context.getResources().getString(R.string.content_rating)).build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial can be shown only once, so loading a new one after each close
                // keeps one ready for the next roll.
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .setMaxAdContentRating(_Context.getResources().getString(R.string.content_rating)).build());
            }
        });
        return item;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreContent.ItemRowHolder holder, int position) {
        // Image names are paths inside the app's assets, as Content and DetailContent load them.
        Picasso.with(_Context)
                .load("file:///android_asset/" + _Contents.get(position).getContentImage())
                .into(holder.imgRowReadMore);
    }

    @Override
    public int getItemCount() {
        return _Contents.size();
    }

    private void startDetailActivity(Items content) {
        Intent intent = new Intent(_Context, DetailContent.class);
        intent.putExtra("content", content);
        // The detail screen starts before the ad roll, so the item opens whether or not an ad
        // follows.
        _Context.startActivity(intent);

        // show an interstitial on roughly one in three openings
        int random_middle = new Random().nextInt(3) + 1;
        Log.i("nnnnnn", "" + random_middle);
        // nextInt(3) yields 0 to 2, so random_middle is 1, 2 or 3, and only 2 leads to an ad.
        if (random_middle == 2) {
            Log.i("nnnnnn", "" + random_middle);
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                // Fallback when AdMob has nothing ready: an AppBrain interstitial is created,
                // preloaded and shown at once.
                interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN).preload(_Context);
                interstitialBuilder.show(_Context);
            }
        }
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        private ImageView imgRowReadMore;

        public ItemRowHolder(View itemView) {
            super(itemView);
            imgRowReadMore = itemView.findViewById(R.id.imgRowReadMore);
            imgRowReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDetailActivity(_Contents.get(getAdapterPosition()));
                }
            });
        }
    }
}
