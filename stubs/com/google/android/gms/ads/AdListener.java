package com.google.android.gms.ads;

/** Stand-in for AdMob's listener: the callbacks an ad reports, each doing nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
