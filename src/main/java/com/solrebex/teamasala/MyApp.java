/*
 * At application start, after the base onCreate, initializes AppBrain, then Mobile Ads with the
 * app ID from string resources.
 */
package com.solrebex.teamasala;

import android.app.Application;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.MobileAds;

public class MyApp extends Application {

    @Override
    public void onCreate() {

        super.onCreate();
        AppBrain.init(this);
        MobileAds.initialize(this, getResources().getString(R.string.admob_appid));

    }
}
