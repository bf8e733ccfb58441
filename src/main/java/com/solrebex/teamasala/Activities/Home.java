/*
 * Runs the app's main screen: a three-page pager whose pages are search, favorites and home, with
 * custom tab views and swiping turned off. It also runs a banner area that switches among an AdMob
 * AdView, a Pandora banner and an AppBrain banner, and interstitials that fall back from AdMob to
 * AppBrain. onCreate fills the fragments array, then calls initialViews and then setupViewPager,
 * and that order is required because the pager setup reads both the fragments and the views found
 * by initialViews. Selecting page 0 opens the Search activity instead of showing content.
 * Selecting page 1 or 2 loads that fragment's data on first selection and saves the position in
 * SessionManager, which onResume reads to move the pager off page 0. Back presses use a persisted
 * counter to alternate between showing an interstitial and showing an exit dialog.
 */
package com.solrebex.teamasala.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.appbrain.AdId;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solrebex.teamasala.Adapters.MainViewPager;
import com.solrebex.teamasala.Fragments.CustomViewPager;
import com.solrebex.teamasala.Fragments.HomeFragment;
import com.solrebex.teamasala.Fragments.Likes_;
import com.solrebex.teamasala.R;
import com.solrebex.teamasala.SessionManager;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

import java.util.Random;

public class Home extends AppCompatActivity
{
    private static final String TAG=Home.class.getSimpleName();
    /**
     * Assigned the current instance in initialViews, and it is static so code outside this
     * activity can reach it.
     */
    public static Home mainActivity;
    private TabLayout mainTablayout;
    private MainViewPager mainViewPagerAdapter;
    /**
     * Swiping is turned off in onCreate, so pages change only through tab taps or setCurrentItem
     * calls.
     */
    public CustomViewPager mainViewPager;
    /**
     * Array indexes do not match pager positions: index 0 is shown at page 0, index 2 (Likes_) at
     * page 1 and index 1 (HomeFragment) at page 2, while index 3 stays null.
     */
    private Fragment[] fragments;
    private SessionManager sessionManager;
    private InterstitialBuilder interstitialBuilder;
    private boolean doubleBackToExitPressedOnce=false;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
   public SharedPreferences sp ;
    /**
     * Request code passed to requestPermissions when storage access is missing.
     */
    private int REQUEST_EXTERNAL_STORAGE = 100;
    private AppBrainBanner appBrain ;
    /**
     * Both permissions are requested together, although verifyStoragePermissions checks only the
     * write permission.
     */
    private static String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ImageView applist ,adss ;
    ad pandora_banner ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        // This file holds the back-press "counter" and the "dad" rate flag, both of which persist
        // across launches.
        sp= getApplicationContext().getSharedPreferences("setting",MODE_PRIVATE);

        // Below KitKat the status bar is left alone; Lollipop and later get a transparent bar with
        // the layout drawn under it, and KitKat gets the translucent-status flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // Translucent status bar
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            }
        }

        // Runs on every create, so the permission prompt reappears each launch until write access
        // is granted.
        verifyStoragePermissions(this);

        applist = findViewById(R.id.applist);
        adss = findViewById(R.id.ads);
        pandora_banner = findViewById(R.id.pandora_banner);
        appBrain = findViewById(R.id.appbrain);

        mAdView = findViewById(R.id.adView);
        //admob
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));
        mInterstitialAd.loadAd(new AdRequest.Builder().setMaxAdContentRating(getResources().getString
                (R.string.content_rating)).build());
        // A shown AdMob interstitial cannot be shown again, so each close starts a fresh load and
        // isLoaded is true again later.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                mInterstitialAd.loadAd(new AdRequest.Builder().setMaxAdContentRating(getResources().getString
                        (R.string.content_rating)).build());
            }
        });
        // This listener decides the banner fallback after each AdMob banner request started in
        // onResume.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // If AdMob fails, the Pandora banner is chosen when its code is ready, and
                // AppBrain is chosen otherwise.
                if (Pandora.get().is_Banner_Code_Ready()){
                    mAdView.setVisibility(View.GONE);
                    pandora_banner.setVisibility(View.VISIBLE);
                    appBrain.setVisibility(View.GONE);
                }
                else{
                    appBrain.setVisibility(View.VISIBLE);
                    pandora_banner.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded() {
                appBrain.setVisibility(View.GONE);
                pandora_banner.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        appBrain.setBannerListener(new BannerListener() {
            @Override
            public void onAdRequestDone(boolean adAvailable) {
                // Shown only as the fallback, while neither the AdMob nor the Pandora banner is.
                if (mAdView.getVisibility() != View.VISIBLE && pandora_banner.getVisibility() != View.VISIBLE) {
                    appBrain.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClick() {

            }
        });

        // The size is 4, but only three slots are filled and only three are added to the adapter.
        fragments=new Fragment[4];

        // A plain empty Fragment fills page 0, because selecting that page opens the Search
        // activity instead of showing this fragment.
        fragments[0]=new Fragment();
        fragments[2]=new Likes_();
        fragments[1]=new HomeFragment();

        initialViews();
        setupViewPager();
        mainViewPager.setEnableSwipe(false);

        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The cases are pager positions, so the favorites case (position 1) reads
                // fragments[2] and the home case (position 2) reads fragments[1].
                switch (position) {

                    case 0: {
                        // The pager stays on page 0 while Search is open, and onResume moves it
                        // back to the saved tab when this activity returns.
                        startActivity(new Intent(Home.this, Search.class));
                        Home.this.overridePendingTransition(R.anim.anim4, R.anim.anim5);
                        Random random = new Random();
                        // nextInt(3) + 1 yields 1, 2 or 3, and only 2 shows an ad, so an
                        // interstitial follows about one search in three.
                        int random_middle = random.nextInt(3) + 1;
                        Log.i("rrrr", "" + random_middle);
                        if (random_middle == 2 ) {
                            Log.i("rrrr", "" + random_middle);

                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();

                            } else {

                                // When the AdMob interstitial is not ready, an AppBrain
                                // interstitial is built and shown right away instead.
                                interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN).preload(Home.this);
                                interstitialBuilder.show(Home.this);

                            }
                        }
                    }
                    break;

                    case 1: {

                        // The saved position lets onResume return here after a trip to Search.
                        setSelectedTabPosition(position);

                        // The flag is set before LoadData, so the favorites data loads only once
                        // per fragment instance, however often the tab is selected.
                        if (!((Likes_) fragments[2])._OnceLoad) {

                            ((Likes_) fragments[2])._OnceLoad = true;
                            ((Likes_) fragments[2]).LoadData();
                            Log.e(TAG, "First Load Of FavoritesFragment!");
                        }



                        // Unlike the search case, every favorites selection tries to show an
                        // interstitial.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        else {
                            interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN).preload(Home.this);
                            interstitialBuilder.show(Home.this);
                        }

                        Log.e(TAG, "FavoritesFragment Tab Selected!");
                    }
                    break;

                    case 2: {

                        setSelectedTabPosition(position);

                        // The same load-once guard as the favorites case, here for the home
                        // fragment.
                        if (!((HomeFragment) fragments[1])._OnceLoad)
                        {
                            ((HomeFragment) fragments[1])._OnceLoad = true;
                            ((HomeFragment) fragments[1]).LoadData();
                            Log.e(TAG, "First Load Of HomeFragment!");
                        }

                        // Selecting home clears the home-fragment settings flag whenever it is
                        // set.
                        if (sessionManager.getStateSetSettingHomeFrag())
                        {
                            sessionManager.isSetSettingHomeFrag(false);
                        }

                        if (sessionManager.isSetAllFavorite())
                        {

                        }

                        Log.e(TAG, "HomeFragment Tab Selected!");
                    }
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Stores the position with a true flag in SessionManager. Any exception is swallowed, so a
     * failed save leaves the earlier tab stored, and onResume would restore that one instead.
     */
    public void setSelectedTabPosition(int position)
    {
        try
        {
            sessionManager.setSelectedTabPosition(true, (position));
            Log.e(TAG, "" + sessionManager.getSelectedTab());
        }
        catch (Exception e) {

        }

    }


    /**
     * Must run before setupViewPager and before any page-change callback, since both use
     * sessionManager and the pager found here.
     */
    private void initialViews()
    {
        mainActivity = this;
        sessionManager = new SessionManager(this);
        mainTablayout = findViewById(R.id.mainTablayout);
        mainViewPager = findViewById(R.id.mainViewPager);
    }


    /**
     * The order of the addFragment calls sets the pager positions: search at 0, favorites at 1,
     * home at 2. The page-change listener is added only after this method returns, so the move to
     * page 2 here does not run the home case in that listener.
     */
    private void setupViewPager()
    {
        mainViewPagerAdapter = new MainViewPager(getSupportFragmentManager());
        mainViewPagerAdapter.addFragment(fragments[0], "",getResources().getDrawable(R.drawable.selector_search_icon));
        mainViewPagerAdapter.addFragment(fragments[2], "",getResources().getDrawable(R.drawable.selector_favorites_icon));
        mainViewPagerAdapter.addFragment(fragments[1], "",getResources().getDrawable(R.drawable.selector_home_icon));
        mainViewPager.setAdapter(mainViewPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, and setupTabLayout must come after
        // it so those tabs exist to be customized.
        mainTablayout.setupWithViewPager(mainViewPager);
        setupTabLayout();
        mainViewPager.setCurrentItem(2);
        // A limit of 5 is above the page count of three, so every page stays alive and keeps its
        // loaded state when off screen.
        mainViewPager.setOffscreenPageLimit(5);
    }


    /**
     * Replaces each tab's default view with one built by getTabView, using the tab's index as the
     * adapter position.
     */
    private void setupTabLayout()
    {
        int length = mainTablayout.getTabCount();

        for (int i = 0; i < length; i++)
        {
            mainTablayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }


    /**
     * Inflates the tab layout without a parent, then takes the icon and title from the adapter for
     * the same position. All titles are empty strings, so the tabs show only icons.
     */
    public View getTabView(int position)
    {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tablayout, null, false);

        TextView title = view.findViewById(R.id.txtTitleCustomLayoutTabLayout);
        ImageView icon = view.findViewById(R.id.imgCustomLayoutTabLayout);
        ViewGroup layout=view.findViewById(R.id.layout);

        layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        icon.setImageDrawable(mainViewPagerAdapter.getImageDrawable(position));
        title.setText(mainViewPagerAdapter.getPageTitle(position));
        return view;
    }

    /**
     * A new banner request is made on every resume. The visibility chosen below is only a first
     * guess before the request finishes, and the AdMob listener may override it later.
     */
    @Override
    protected void onResume()
    {
        AdRequest adRequest = new AdRequest.Builder().setMaxAdContentRating(getResources().getString
                (R.string.content_rating)).build();
        mAdView.loadAd(adRequest);

        if (Pandora.get().is_Banner_Code_Ready()){
            // Right after loadAd the request is normally still pending, so isLoading is true and
            // the AdView is shown while the Pandora banner waits hidden.
            if (mAdView.isLoading()){
                mAdView.setVisibility(View.VISIBLE);
                pandora_banner.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            }
            else{
                pandora_banner.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            }
        }
        else{
            // Without Pandora, the AdView is shown even before it loads, and if it fails the
            // listener switches to AppBrain.
            mAdView.setVisibility(View.VISIBLE);
            pandora_banner.setVisibility(View.GONE);
            appBrain.setVisibility(View.GONE);
        }

        // The applist button appears if its status is ready and true. If the status is not ready,
        // one check runs again after 4000 ms and there is no further retry.
        if (Pandora.get().is_ApplistStatus_Ready()) {
            if (Pandora.get().get_ApplistStatus()){
                applist.setVisibility(View.VISIBLE);
                Log.i("mhs","mmmmmmm");
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (Pandora.get().is_ApplistStatus_Ready()) {
                        if (Pandora.get().get_ApplistStatus()){
                            applist.setVisibility(View.VISIBLE);
                            Log.i("mhs","ready");

                        }
                    }
                }
            }, 4000);
        }

        // Twenty seconds after each resume, the special-applist status can reveal and animate the
        // button. Each resume posts its own delayed check, and these checks are never removed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (Pandora.get().is_SpacialApplist_Ready()) {
                    if (Pandora.get().get_spacialApplist()){
                        applist.setVisibility(View.VISIBLE);
                        Animation myAnim = AnimationUtils.loadAnimation(Home.this, R.anim.anim3);
                        applist.startAnimation(myAnim);
                    }
                }
            }
        }, 20000);


        super.onResume();
        try
        {
            // Page 0 holds no content, so returning from Search restores the tab saved by
            // setSelectedTabPosition.
            if (mainViewPager.getCurrentItem() == 0 || mainViewPager.getCurrentItem() == 4)
            {
                int pos = sessionManager.getSelectedTab();
                mainViewPager.setCurrentItem(pos);
            }



        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * Checks only the write permission and, if it is not granted, requests both storage
     * permissions with REQUEST_EXTERNAL_STORAGE.
     */
    private void verifyStoragePermissions(Activity activity) {

        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and asks Pandora to show its app list.
     */
    public void applist(View view){
        Pandora.get().displayAppList();
    }

    /**
     * Click handler that uses the same AdMob-first, AppBrain-fallback interstitial choice as the
     * tab cases.
     */
    public void adss(View view){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN).preload(Home.this);
            interstitialBuilder.show(Home.this);
        }
    }

    /**
     * Builds a plain-text message that holds a store link made from this app's package name, and
     * lets the user choose the app to share it with.
     */
    public void share(View v){
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, " ");
        String sAux = "\n"+" من این برنامه را نصب کردم ... شما هم امتحان کنید \n\n" ;
        sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(i, "choose one"));
    }

    /**
     * Shows a dialog with only a neutral button, which opens this app's store page; no other
     * button is set, so cancelling is the only other way to close it.
     */
    public void rate(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.firstDialogMessage);

        builder.setNeutralButton("بله حتما", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goMarket);

            }

        });
        builder.create().show();
    }
    public void privacy(View v){
        String url = getString(R.string.privacy_link);
        Intent i1 = new Intent(Intent.ACTION_VIEW);
        i1.setData(Uri.parse(url));
        startActivity(i1);
    }

    /**
     * The counter is stored in preferences, so it carries over between launches. For example, at 0
     * a press makes it 1 and shows an interstitial; the next press makes it 2, which is not 1, so
     * it resets to 0 and shows the exit dialog.
     */
    @Override
    public void onBackPressed() {

        sp.edit().putInt("counter",sp.getInt("counter",0)+1).apply();

        if (sp.getInt("counter",0)==1){

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            else {
                interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN).preload(Home.this);
                interstitialBuilder.show(Home.this);
            }
        }
           else {

            sp.edit().putInt("counter", 0).apply();
        final Dialog dialog = showSingleOptionTextDialog(Home.this);

        TextView tvDialogSubmit = dialog.findViewById(R.id.tvDialogSubmit);
        TextView tvDialogText = dialog.findViewById(R.id.tvDialogText);
        TextView tvDialogdec = dialog.findViewById(R.id.tvDialogdecline);
        TextView rate_us = dialog.findViewById(R.id.rate_us);
               // Once the user has tapped rate in this dialog, the flag stays true and the rate
               // option is hidden from then on.
               if(sp.getBoolean("dad",false)){
                   rate_us.setVisibility(View.GONE);
               }
            rate_us.setText(R.string.rate_name);
        tvDialogSubmit.setText(R.string.Yes);
        tvDialogText.setText(R.string.exit1);
        tvDialogdec.setText(R.string.No);

        tvDialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On Jelly Bean and later, Pandora's end splash is shown before the default back
                // handling finishes the activity; older versions skip the splash.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Pandora.get().displayEndSplash();
                Home.super.onBackPressed();
                }else {
                    Home.super.onBackPressed();
                }
                dialog.dismiss();
            }
        });

        tvDialogdec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
            rate_us.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is saved before leaving, so the rate option does not come back in
                    // later exit dialogs.
                    sp.edit().putBoolean("dad",true).apply();

                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goMarket);

                    dialog.dismiss();
                    // finishAffinity, available from Jelly Bean, closes this activity and the ones
                    // below it in the task with the same affinity; older versions fall back to the
                    // default back handling.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        finishAffinity();
                    }else {
                        Home.super.onBackPressed();
                    }
                }
            });
        dialog.show();
        }
    }


    /**
     * Builds the exit dialog but does not show it, because the caller fills in its texts and
     * listeners first. The transparent window background lets only the layout's own drawing
     * appear, and setting it cancelable lets back or an outside tap dismiss it.
     */
    private Dialog showSingleOptionTextDialog(Context mContext) {

        Dialog textDialog = new Dialog(mContext, R.style.DialogAnimation);
        textDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.rate_dialog);
        textDialog.setCancelable(true);
        return textDialog;
    }

}
