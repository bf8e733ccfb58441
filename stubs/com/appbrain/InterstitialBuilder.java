package com.appbrain;

import android.content.Context;

/** Stand-in for AppBrain's full-screen ad: there is no ad network here, so nothing is ready and show shows nothing. */
public class InterstitialBuilder {
    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        return this;
    }

    public boolean show(Context context) {
        return false;
    }
}
