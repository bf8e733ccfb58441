/*
 * Lists the contents that DbAccess returns for a tag and content id passed in the launching
 * Intent, and picks a visible banner among AdMob, Pandora and AppBrain. onCreate calls
 * initialViews first, which reads the extras, sets the toolbar title and font, runs the query
 * between open and close, and hands the list to initialRecycler; the ad views are looked up
 * afterwards. onResume reloads the AdMob banner and chooses a banner, and the AdMob and AppBrain
 * listeners adjust that choice when their requests finish.
 */
package com.solrebex.teamasala.Activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solrebex.teamasala.Adapters.TagsContents;
import com.solrebex.teamasala.DbAccess;
import com.solrebex.teamasala.Items;
import com.solrebex.teamasala.R;
import com.solrebex.teamasala.RtlGridLayoutManager;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

import java.util.ArrayList;

public class Tags extends AppCompatActivity {
    private static String TAG = Tags.class.getSimpleName();
    ad pandora_banner;
    private AppBrainBanner appBrain;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private RecyclerView relatedContentsOfTagRecycler;
    private LinearLayout layoutImgBackRelatedContentActivity;
    private TextView txtTitleRelatedContentActivityToolbar;
    private DbAccess databaseAccess;
    private ArrayList<Items> relatedContentsList;
    private TagsContents adapter;
    private RtlGridLayoutManager layoutManager;
    /**
     * Both come from the Intent extras "tag" and "contentId" and are null when the caller did not
     * supply them.
     */
    private String tagName, _ContentID;
    private InterstitialBuilder interstitialBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tags);

        // The list is built before any ad setup; initialViews touches none of the ad views, so
        // that order does not matter.
        initialViews();

        pandora_banner = findViewById(R.id.pandora_banner);
        appBrain = findViewById(R.id.appbrain);
        mAdView = findViewById(R.id.adView);

        // InterstitialAd
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));
        mInterstitialAd.loadAd(new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build());
        // A new request is made after every close, because an interstitial holds only one loaded
        // ad at a time.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build());
            }
        });

        // AdMob
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // When AdMob fails, Pandora takes the banner slot if its banner is ready;
                // otherwise AppBrain is the last fallback.
                if (Pandora.get().is_Banner_Code_Ready()) {
                    // Hide the advert for admob and display Pandora advert
                    mAdView.setVisibility(View.GONE);
                    pandora_banner.setVisibility(View.VISIBLE);
                    appBrain.setVisibility(View.GONE);
                } else {
                    // Display advert for appbrain as both admob and Pandora will not load
                    appBrain.setVisibility(View.VISIBLE);
                    pandora_banner.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded() {
                // Hide the advert for appbrain and display admob
                appBrain.setVisibility(View.GONE);
                pandora_banner.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        // AppBrain
        appBrain.setBannerListener(new BannerListener() {
            // Shows AppBrain only while neither the AdMob nor the Pandora banner is visible, so a
            // late AppBrain response never covers another banner.
            @Override
            public void onAdRequestDone(boolean adAvailable) {
                // Shows the AppBrain banner only as the fallback, while neither the AdMob nor the
                // Pandora banner is shown.
                if (mAdView.getVisibility() != View.VISIBLE && pandora_banner.getVisibility() != View.VISIBLE) {
                    appBrain.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClick() {
            }
        });
    }

    private void initialViews() {
        databaseAccess = DbAccess.getInstance(Tags.this, null);
        relatedContentsList = new ArrayList<>();

        tagName = getIntent().getStringExtra("tag");
        _ContentID = getIntent().getStringExtra("contentId");

        layoutImgBackRelatedContentActivity = findViewById(R.id.layoutImgBackRelatedContentActivity);
        txtTitleRelatedContentActivityToolbar = findViewById(R.id.txtTitleRelatedContentActivityToolbar);
        relatedContentsOfTagRecycler = findViewById(R.id.relatedContentsOfTagRecycler);

        // String concatenation turns a missing tag into the literal text "null" instead of
        // throwing.
        txtTitleRelatedContentActivityToolbar.setText("" + tagName);
        // The bold font is loaded from assets on every create; Typeface.createFromAsset throws if
        // the asset is missing.
        txtTitleRelatedContentActivityToolbar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/iran_yekan_bold.ttf"));

        layoutImgBackRelatedContentActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The query runs on the UI thread inside onCreate, and the database is closed as soon as
        // the list is returned.
        databaseAccess.open();
        relatedContentsList = databaseAccess.getContentsOfTag(tagName, _ContentID);
        databaseAccess.close();

        initialRecycler();
        // Logs the tag and the number of contents found, at error level.
        Log.e(TAG, tagName + " * " + relatedContentsList.size());
    }

    private void initialRecycler() {
        adapter = new TagsContents(Tags.this, relatedContentsList);
        // A span count of 1 gives a single-column grid.
        layoutManager = new RtlGridLayoutManager(Tags.this, 1);
        relatedContentsOfTagRecycler.setLayoutManager(layoutManager);
        relatedContentsOfTagRecycler.setHasFixedSize(true);
        relatedContentsOfTagRecycler.setNestedScrollingEnabled(false);
        relatedContentsOfTagRecycler.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Reloads the AdMob banner on every resume, then picks a banner: AdMob while its request
        // is in progress or when Pandora is not ready, otherwise Pandora. The listeners set in
        // onCreate override this choice once the AdMob or AppBrain request completes.
        AdRequest adRequest = new AdRequest.Builder()
                .setMaxAdContentRating(getResources().getString(R.string.content_rating))
                .build();
        mAdView.loadAd(adRequest);
        if (Pandora.get().is_Banner_Code_Ready()) {
            if (mAdView.isLoading()) {
                // Display advert for admob while it is loading
                mAdView.setVisibility(View.VISIBLE);
                pandora_banner.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            } else {
                // Display Pandora advert as admob is not loading
                pandora_banner.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            }
        } else {
            // Display advert for admob as Pandora is not ready
            mAdView.setVisibility(View.VISIBLE);
            pandora_banner.setVisibility(View.GONE);
            appBrain.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
