package com.appbrain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for AppBrain's banner view: an empty view, since there is no ad network here. */
public class AppBrainBanner extends View {
    public AppBrainBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(BannerListener bannerListener) {
    }
}
