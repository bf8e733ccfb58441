/*
 * Shows one content item passed in the launching Intent under the key "content". The screen
 * displays its asset header image, its title, its text split into paragraph rows, its tags, and
 * two horizontal strips of neighbouring items fetched from the database by priority one below and
 * one above. The favourite button flips the item's flag in memory and in the database, updates the
 * likes fragment and records the change in a queue held by the session manager. Sharing needs
 * write permission; a background thread then writes the header image as a PNG to external storage
 * and offers it, with text, through a chooser. Each resume requests an AdMob banner and chooses
 * which of three banner views is visible; the load-failure listeners switch to Pandora or
 * AppBrain.
 */
package com.solrebex.teamasala.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solrebex.teamasala.Adapters.Contents;
import com.solrebex.teamasala.Adapters.MoreContent;
import com.solrebex.teamasala.Adapters.MoreContent_next;
import com.solrebex.teamasala.Adapters.TagSame;
import com.solrebex.teamasala.DbAccess;
import com.solrebex.teamasala.Fragments.Likes_;
import com.solrebex.teamasala.Items;
import com.solrebex.teamasala.R;
import com.solrebex.teamasala.RtlGridLayoutManager;
import com.solrebex.teamasala.SessionManager;
import com.solrebex.teamasala.SetFavoriteAllContnet;
import com.pandora.Banner.ad;
import com.pandora.Pandora;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Detail screen for one item; it also receives app bar offset changes, clicks on both floating
 * buttons, and the paragraph adapter's callback once its last row has loaded.
 */
public class DetailContent extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, Contents.UtilMethod {
    /**
     * Static so that the static saveBitmap can use it for its log line.
     */
    private static String TAG = DetailContent.class.getSimpleName();

    /**
     * Static and set in onCreate; the share text appends it to the download URL string.
     */
    public static String PACKAGE_NAME;
    private SessionManager sessionManager;
    /**
     * Set by onOffsetChanged: true while the bar has scrolled 200 px or less.
     */
    private boolean appBarExpanded = true;
    private ImageView zoomout, zoomin, imgBackDetailActivity, imgFavDetailToolbar;
    private ImageView imgContentHeaderDetailActivity;
    private TextView txtTitleDetailActivity, txtTitleDetailToolbar;
    private RecyclerView moreContentRecyclerDetailActivity_back;
    private RecyclerView moreContentRecyclerDetailActivity_next;
    private ArrayList<Items> contentsReadMoreSection_back;
    private ArrayList<Items> contentsReadMoreSection_next;
    private FloatingActionButton fabFavoriteDetailActivity, fabShareContentDetailActivity;
    /**
     * The item shown; handlingFavoriteClick changes its favourite flag in place, so later clicks
     * toggle from the new value.
     */
    private Items content;
    private RecyclerView contentTextDetailActivtiyRecycler;
    private NestedScrollView contentScrollViewDetailActivity;
    private ProgressBar contentTextProgress;
    private LinearLayout layoutImgFavDetailToolbar, layoutImgBackDetailActivtiy;
    private Contents seperatedContentTextAdapter;
    private DbAccess databaseAccess;
    private ArrayList<String> paragraphList;
    private ArrayList<String> tagsList;
    private RecyclerView tagsRecycler;
    private TagSame tagAdapter;
    private RtlGridLayoutManager tagLayoutManager;
    private RtlGridLayoutManager paragraphsLayoutManagr;
    /**
     * Both permissions are requested together whenever write permission is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private RelativeLayout btnshare;

    private AppBrainBanner appBrain;
    private AdView mAdView;
    ad pandora_banner;

    /**
     * Request code sent with the storage permission prompt.
     */
    private int REQUEST_EXTERNAL_STORAGE = 100;
    private MoreContent adapter_back;
    private MoreContent_next adapter_next;

    @Override
    public void onBackPressed() {
        // Always starts Home and closes this screen, instead of returning to whatever screen
        // opened it.
        startActivity(new Intent(this, Home.class));
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_content);
        PACKAGE_NAME = getApplicationContext().getPackageName();
        Log.e("helen", PACKAGE_NAME + "*");

        // On Lollipop and later the status bar turns transparent and the layout draws behind it;
        // KitKat gets a translucent status bar instead; older versions keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        pandora_banner = findViewById(R.id.pandora_banner);
        appBrain = findViewById(R.id.appbrain);


        mAdView = findViewById(R.id.adView);
        // When AdMob fails, the AdMob view is hidden either way: the Pandora banner takes its
        // place if its code is ready, otherwise AppBrain does.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                if (Pandora.get().is_Banner_Code_Ready()) {
                    mAdView.setVisibility(View.GONE);
                    pandora_banner.setVisibility(View.VISIBLE);
                    appBrain.setVisibility(View.GONE);

                } else {
                    appBrain.setVisibility(View.VISIBLE);
                    pandora_banner.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);

                }
            }
        });


        appBrain.setBannerListener(new BannerListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onAdRequestDone(boolean adAvailable) {
                // Shown only as the fallback, while neither the AdMob nor the Pandora banner is.
                if (mAdView.getVisibility() != View.VISIBLE && pandora_banner.getVisibility() != View.VISIBLE) {
                    appBrain.setVisibility(View.VISIBLE);
                }

            }
        });

        initialViews();
    }

    private void initialViews() {
        // The session manager and lists must exist before setContentsToViews reads the font size
        // and before the splits below fill the lists.
        sessionManager = new SessionManager(this);
        contentsReadMoreSection_back = new ArrayList<>();
        tagsList = new ArrayList<>();
        paragraphList = new ArrayList<>();
        databaseAccess = DbAccess.getInstance(this, null);
        // Every later step uses this object without a null check, so callers must put an Items
        // under this key.
        content = (Items) getIntent().getSerializableExtra("content");
        imgContentHeaderDetailActivity = findViewById(R.id.imgContentHeaderDetailActivity);
        btnshare = findViewById(R.id.btnshare);
        btnshare.bringToFront();
        imgContentHeaderDetailActivity.bringToFront();
        txtTitleDetailActivity = findViewById(R.id.txtTitleDetailActivity);
        moreContentRecyclerDetailActivity_back = findViewById(R.id.moreContentRecyclerDetailActivity_back);
        moreContentRecyclerDetailActivity_next = findViewById(R.id.moreContentRecyclerDetailActivity_next);
        tagsRecycler = findViewById(R.id.tagsRecycler);
        fabFavoriteDetailActivity = findViewById(R.id.fabFavoriteDetailActivity);
        fabShareContentDetailActivity = findViewById(R.id.fabShareContentDetailActivity);
        contentScrollViewDetailActivity = findViewById(R.id.contentScrollViewDetailActivity);
        contentTextDetailActivtiyRecycler = findViewById(R.id.contentTextDetailActivtiyRecycler);
        contentTextProgress = findViewById(R.id.contentTextProgress);
        // Needs the favourite button, header image and title views found above.
        setContentsToViews();
        fabFavoriteDetailActivity.setOnClickListener(this);
        fabShareContentDetailActivity.setOnClickListener(this);
        // Each line becomes one paragraph row; inner empty lines stay but trailing ones are
        // dropped by split, so "A\nB\n\nC\n" gives "A", "B", "", "C".
        String[] arrContentText = this.content.getContentText().split("\n");
        for (String s : arrContentText) {
            Log.e("testing", s);
            paragraphList.add(s);
        }
        // The paragraph list is attached one second later on the main thread, while tags and both
        // neighbour strips are built at once; the progress bar stays up until onLastPosLoaded
        // hides it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initialContentTextSection();
            }
        }, 1000);

        // No trimming is done, so "love, life" yields "love" and " life" with a leading space.
        String[] arr = this.content.getContentTags().split(",");
        for (String s : arr) {
            Log.e(TAG, s);
            tagsList.add(s);
        }
        initialTagsSection();

        initialReadMoreSection_back();
        initialReadMoreSection_next();
    }

    private void setContentsToViews() {
        // Zero shows the empty icon; any other value counts as favourited.
        if (content.getContentFavorite() == 0) {
            fabFavoriteDetailActivity.setImageResource(R.drawable.icon_fav_detail);
        } else {
            fabFavoriteDetailActivity.setImageResource(R.drawable.icon_faved_detail);
        }
        // The image name is a path relative to the assets folder; getBitmapImage opens the same
        // name for sharing.
        Picasso.with(this).load("file:///android_asset/" + content.getContentImage()).placeholder(R.drawable.img_place_holder).into(imgContentHeaderDetailActivity);

        // The title's text size comes from the session's bold font size, with 18 as the starting
        // value.
        int fontSize = 18;
        if (!TextUtils.isEmpty(String.valueOf(sessionManager.getFontSizeBold())))
            fontSize = sessionManager.getFontSizeBold();

        txtTitleDetailActivity.setTextSize(fontSize);
        txtTitleDetailActivity.setText("" + content.getContentTitle());
        if (content.getContentTitle().length() >= 25) {
            String subString = content.getContentTitle().substring(0, 25);
            subString += "...";
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // The offset is negative as the bar collapses; -250 gives 250, so the bar counts as
        // collapsed, while -150 keeps it expanded.
        if (Math.abs(verticalOffset) > 200) {
            appBarExpanded = false;
        } else {
            appBarExpanded = true;
        }
        // Runs on every offset change, so the options menu is rebuilt each time.
        invalidateOptionsMenu();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabShareContentDetailActivity:
                // Without permission the first tap only shows the prompt and shares nothing; the
                // user has to tap again after granting.
                if (verifyStoragePermissions(this))
                    ShareContent();
                break;
            case R.id.fabFavoriteDetailActivity:
                handlingFavoriteClick();
                break;
        }
    }

    private void handlingFavoriteClick() {
        // Toggles between 0 and 1; a stored value other than 0 or 1 is treated as favourited and
        // becomes 0. The database is opened and closed around each single update.
        if (content.getContentFavorite() == 0) {
            content.setContentFavorite(1);
            databaseAccess.open();
            databaseAccess.updateTblContent(content.getContentId(), 1);
            databaseAccess.close();
            fabFavoriteDetailActivity.setImageResource(R.drawable.icon_faved_detail);
        } else {
            content.setContentFavorite(0);
            databaseAccess.open();
            databaseAccess.updateTblContent(content.getContentId(), 0);
            databaseAccess.close();
            fabFavoriteDetailActivity.setImageResource(R.drawable.icon_fav_detail);
        }
        // Passes the updated item to the likes fragment through its static reference, so its list
        // follows the new flag.
        Likes_.favoritesFragment.updateFavoriteList(content);

        boolean isFound = false;
        SetFavoriteAllContnet setFavoriteAllContnet = new SetFavoriteAllContnet();
        // With a pending queue, the item is matched by id ignoring case; a match takes the new
        // flag, otherwise the item is appended. Without a queue, a new one is started with just
        // this item. The queue is always saved with the flag set to true.
        if (sessionManager.isSetAllFavorite()) {
            ArrayList<Items> contents = sessionManager.getAllSetFavoriteQueue().getContentsList();


            for (Items _content : contents) {
                if (_content.getContentId().equalsIgnoreCase(content.getContentId())) {
                    isFound = true;
                    _content.setContentFavorite(content.getContentFavorite());
                    setFavoriteAllContnet.setContentsList(contents);
                    sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);
                    // Leaving here keeps the item from being appended a second time below.
                    return;
                }
            }
            if (!isFound) {
                contents.add(content);
                setFavoriteAllContnet.setContentsList(contents);
                sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);
            }

        } else {
            ArrayList<Items> contentsList = new ArrayList<Items>();
            contentsList.add(content);
            setFavoriteAllContnet.setContentsList(contentsList);
            sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);
        }

    }

    private void initialTagsSection() {
        // The adapter also gets the item's id along with the tag words.
        tagAdapter = new TagSame(this, tagsList, content.getContentId());
        // Four tags per row in the right-to-left grid.
        tagLayoutManager = new RtlGridLayoutManager(this, 4);
        tagsRecycler.setLayoutManager(tagLayoutManager);
        tagsRecycler.setHasFixedSize(true);
        // Nested scrolling is off so the outer scroll view moves the whole page rather than each
        // list on its own.
        tagsRecycler.setNestedScrollingEnabled(false);
        tagsRecycler.setAdapter(tagAdapter);
    }

    private void initialContentTextSection() {
        // Passing this as the third argument is what lets the adapter call onLastPosLoaded.
        seperatedContentTextAdapter = new Contents(this, paragraphList, this);
        paragraphsLayoutManagr = new RtlGridLayoutManager(this, 1);
        contentTextDetailActivtiyRecycler.setLayoutManager(paragraphsLayoutManagr);
        contentTextDetailActivtiyRecycler.setHasFixedSize(true);
        contentTextDetailActivtiyRecycler.setNestedScrollingEnabled(false);
        contentTextDetailActivtiyRecycler.setAdapter(seperatedContentTextAdapter);
    }


    private void initialReadMoreSection_back() {
        databaseAccess.open();
        // The neighbours are looked up by priority one below this item, so priority 10 queries 9.
        // The tags go along only for a log line; they filter nothing.
        contentsReadMoreSection_back = databaseAccess.getContentForReadMoreSection_back(content.getPriority() - 1, tagsList);
        databaseAccess.close();
        adapter_back = new MoreContent(this, contentsReadMoreSection_back);
        // The third argument reverses the horizontal order, so item 0 sits at the far end from
        // where an unreversed list would start it.
        moreContentRecyclerDetailActivity_back.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        moreContentRecyclerDetailActivity_back.setHasFixedSize(true);
        moreContentRecyclerDetailActivity_back.setNestedScrollingEnabled(false);
        moreContentRecyclerDetailActivity_back.setAdapter(adapter_back);
    }

    private void initialReadMoreSection_next() {
        databaseAccess.open();
        // The next strip uses priority one above this item, so priority 10 queries 11.
        contentsReadMoreSection_next = databaseAccess.getContentForReadMoreSection_next(content.getPriority() + 1, tagsList);
        databaseAccess.close();
        adapter_next = new MoreContent_next(this, contentsReadMoreSection_next);
        moreContentRecyclerDetailActivity_next.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        moreContentRecyclerDetailActivity_next.setHasFixedSize(true);
        moreContentRecyclerDetailActivity_next.setNestedScrollingEnabled(false);
        moreContentRecyclerDetailActivity_next.setAdapter(adapter_next);
    }

    private void ShareContent() {
        // The text is built on the main thread: title, newline, short description, newline, then
        // the download URL string followed by the package name.
        final String textStr = content.getContentTitle().toString() + "\n" + content.getContentShortDesc().toString() + "\n" + getResources().getString(R.string.url_download_app) + PACKAGE_NAME;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decoding the asset and writing the file both run on this new thread, off the
                // main thread.
                Bitmap bitmap = getBitmapImage();
                /**
                 * Save the header image into the external storage directory.
                 */
                File file = saveBitmap(bitmap, "book_content.png", DetailContent.this);
                // Null means the image could not be written.
                if (file == null) {
                    return;
                }
                // The authority is the package name plus ".provider"; it must match the app's
                // declared FileProvider, whose paths must include the folder saveBitmap writes to,
                // or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(DetailContent.this, getApplicationContext().getPackageName() + ".provider", file);
                shareData(uri, DetailContent.this, textStr, getString(R.string.share_title_text));
            }
        }).start();
    }

    /**
     * store bitmap into a folder named after the app in external storage
     *
     * @return the target file, or null if the image could not be written
     */
    public static File saveBitmap(Bitmap bm, String fileName, Context context) {
        File imageFile = null;
        try {
            // The folder is named after the app's name resource, directly under the external
            // storage root.
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name);
            File fileDir = new File(dirPath);
            if (!fileDir.exists()) fileDir.mkdirs();

            /** Create the .nomedia file */
            File noMedia = new File(fileDir, ".nomedia");
            // A .nomedia file makes the media scanner skip the folder, so shared images stay out
            // of gallery apps.
            if (!noMedia.exists())
                noMedia.createNewFile();

            // The fixed name means each share overwrites the previous image.
            imageFile = new File(fileDir, fileName);
            // Opening the stream truncates any earlier file of the same name.
            FileOutputStream fout = new FileOutputStream(imageFile);

            /**
             * Write the compressed bitmap at the destination specified by
             * filename.
             */
            try {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bm.compress(Bitmap.CompressFormat.PNG, 100, fout);

                fout.flush();
            } finally {
                // The inner finally closes the stream even when compressing throws; the outer
                // catch then turns the result into null.
                fout.close();
            }
        } catch (Exception e) {
            //log the exception
            Log.e(TAG, e.getMessage() + "");
            // A failed write, of a null bitmap too, leaves no image to share.
            imageFile = null;
        }
        return imageFile;
    }

    public static void shareData(Uri uri, Context context, String textStr, String shareTitle) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, textStr);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // With the image type set, the receiving app gets both the text and the stream.
        shareIntent.setType("image/*");
        // Grants the chosen app read access to the content URI for this share.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is titled with the given string and lists apps that accept this type.
        context.startActivity(Intent.createChooser(shareIntent, shareTitle));
    }

    private Bitmap getBitmapImage() {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            // The same relative asset name used for the header image.
            istr = assetManager.open(content.getContentImage());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An open failure is only logged, and decoding then runs with a null stream and gives null.
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            // Closed only if it was opened.
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /*
    * Interface Util Method for when paragraph section
    * load all paragraphs successful
    * */
    @Override
    public void onLastPosLoaded() {
        // Called by the paragraph adapter; the progress bar disappears one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentTextProgress.setVisibility(View.GONE);
            }
        }, 1000);
    }

    private boolean verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean state = false;
        // The prompt is asynchronous, so this call returns false at once and the result of the
        // prompt never reaches the share path.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        } else {
            state = true;
        }
        return state;

    }

    @Override
    protected void onResume() {
        // The maximum ad content rating comes from a string resource.
        AdRequest adRequest = new AdRequest.Builder()
                .setMaxAdContentRating(getResources().getString(R.string.content_rating))
                .build();
        // A new ad is requested on every resume, so coming back to the screen reloads the banner.
        mAdView.loadAd(adRequest);

        // Right after loadAd, a loading AdMob banner stays visible; if Pandora is ready and AdMob
        // is not loading, Pandora is shown; if Pandora is not ready, AdMob is shown. The failure
        // listener can still switch views later.
        if (Pandora.get().is_Banner_Code_Ready()) {
            if (mAdView.isLoading()) {
                mAdView.setVisibility(View.VISIBLE);
                pandora_banner.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);

            } else {
                pandora_banner.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);


            }
        } else {
            mAdView.setVisibility(View.VISIBLE);
            pandora_banner.setVisibility(View.GONE);
            appBrain.setVisibility(View.GONE);

        }
        super.onResume();
    }
}
