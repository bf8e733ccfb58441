package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob's SDK entry point: there is no ad network here, so there is nothing to set up. */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
