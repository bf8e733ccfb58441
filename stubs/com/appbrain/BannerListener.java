package com.appbrain;

/** Stand-in for AppBrain's banner callbacks. */
public interface BannerListener {
    void onAdRequestDone(boolean adAvailable);

    void onClick();
}
