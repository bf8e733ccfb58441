/*
 * Searches the local database for the typed text and lists the matches, while choosing which of
 * three banner ads (AdMob, Pandora, AppBrain) is visible. onCreate sets up the window and the ad
 * listeners, then initialViews builds the views, and the text watcher schedules searchRequest
 * three seconds after each non-empty edit. searchRequest runs the trimmed query through DbAccess
 * between open and close and replaces searchResult, and setSearchResult attaches a fresh adapter
 * and switches off the progress bar. The three banners share visibility state: onResume and the
 * AdMob listener pick one, and the AppBrain listener shows its banner only when neither of the
 * others is visible.
 */
package com.solrebex.teamasala.Activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solrebex.teamasala.ChangeListener;
import com.solrebex.teamasala.DbAccess;
import com.solrebex.teamasala.Items;
import com.solrebex.teamasala.R;
import com.solrebex.teamasala.SessionManager;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

import java.util.ArrayList;

public class Search extends AppCompatActivity {
    private static String TAG = Search.class.getSimpleName();
    ad pandora_banner;
    private AppBrainBanner appBrain;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private ImageView backgroundSearchActivity, imgSearch, imgFavoriteFragment;
    private EditText edtSearch;
    private RecyclerView searchRecycler;
    private DbAccess databaseAccess;
    private View.OnFocusChangeListener ofcListener;
    private ProgressBar searchProgress;
    /**
     * Replaced by the list DbAccess returns on each search, so the text watcher clears whichever
     * list is current; it must already exist (set in initialViews) before the first text change.
     */
    private ArrayList<Items> searchResult;
    /**
     * Stays null until the first search completes, which is why the text watcher checks it before
     * notifying.
     */
    private com.solrebex.teamasala.Adapters.Search adapter;
    private RelativeLayout layoutSearchBar;
    private SessionManager sessionManager;
    private InterstitialBuilder interstitialBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        // Below KitKat the window is left unchanged; on Lollipop and later the status bar is made
        // transparent and the layout is drawn under it, while KitKat only gets the
        // translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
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

        // Must run before the watcher is attached, because edtSearch, searchResult and the other
        // views it touches are only assigned inside initialViews.
        initialViews();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the old results and shows the progress bar straight away, so stale
                // matches disappear while the delayed search is still pending.
                if (s.length() != 0) {
                    backgroundSearchActivity.setVisibility(View.GONE);
                    searchProgress.setVisibility(View.VISIBLE);

                    searchResult.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();

                    // Each non-empty edit posts its own runnable and none are cancelled, so typing
                    // three characters queues three searches, each firing about 3000 ms after its
                    // keystroke and reading the text as it is at that moment. The Handler is
                    // created on the UI thread, so the database query also runs there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchRequest();
                        }
                    }, 3000);
                } else {
                    // Emptying the field restores the background; searches already posted still
                    // fire, but searchRequest re-checks the length and only logs.
                    backgroundSearchActivity.setVisibility(View.VISIBLE);
                    searchProgress.setVisibility(View.GONE);

                    searchResult.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0)
                    Log.e(TAG, "EditText is empty!");
            }
        });
    }

    private void initialViews() {
        sessionManager = new SessionManager(Search.this);
        searchResult = new ArrayList<>();
        ofcListener = new ChangeListener(Search.this);
        databaseAccess = DbAccess.getInstance(this, null);

        backgroundSearchActivity = findViewById(R.id.backgroundSearchActivity);

        layoutSearchBar = findViewById(R.id.layoutSearchBar);
        imgSearch = findViewById(R.id.imgSearch);
        imgFavoriteFragment = findViewById(R.id.imgFavoriteFragment);
        edtSearch = findViewById(R.id.edtSearch);

        searchRecycler = findViewById(R.id.searchRecycler);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(Search.this, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(Search.this, R.drawable.divider));
        searchRecycler.addItemDecoration(itemDecorator);

        searchProgress = findViewById(R.id.searchProgress);

        edtSearch.setOnFocusChangeListener(ofcListener);
        imgFavoriteFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores tab position 1 before leaving; any exception from the session store is
                // ignored so that onBackPressed always runs.
                try {
                    sessionManager.setSelectedTabPosition(true, 1);
                } catch (Exception e) {

                }
                onBackPressed();

            }
        });
    }

    private void searchRequest() {
        // Re-checks the text because it may have been cleared during the three-second delay.
        if (edtSearch.getText().length() > 0) {
            // Focus is cleared first and the keyboard is then hidden through whatever view holds
            // focus afterwards; if getCurrentFocus returns null the keyboard is left as it is.
            edtSearch.clearFocus();

            searchResult.clear();

            //for hiding keyboard
            View view = Search.this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            String edtVaue = edtSearch.getText().toString().trim();
            // The database is opened only for this one query and closed right after; the returned
            // list replaces the field, so the previous adapter no longer points at searchResult.
            databaseAccess.open();
            searchResult = databaseAccess.searchRequest(edtVaue);
            databaseAccess.close();
            // The highlight word is read again from the field and trimmed, so it matches the query
            // unless the text changed in between.
            setSearchResult(edtSearch.getText().toString().trim());

        } else {

            Log.e(TAG, "عبارت مورد نظر برای جستجو را وارد کنید!");
        }
    }

    private void setSearchResult(String word) {

        // A new layout manager and adapter are built on every search, because the adapter must
        // hold the list that was just returned.
        searchRecycler.setHasFixedSize(true);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new com.solrebex.teamasala.Adapters.Search(Search.this, searchResult, word);
        searchRecycler.setAdapter(adapter);

        // Progress is hidden and the background hidden in every case; the check below brings the
        // background back only when the result list is empty.
        searchProgress.setVisibility(View.GONE);
        backgroundSearchActivity.setVisibility(View.GONE);

        // Show the background again when nothing was found
        if (searchResult.size() == 0) {
            backgroundSearchActivity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Reloads the AdMob banner on every resume, then picks a banner: AdMob while its request
        // is in progress or when Pandora is not ready, otherwise Pandora. The AdMob listener later
        // overrides this choice when the request loads or fails.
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
