package com.appbrain;

import android.content.Context;

/** Stand-in for AppBrain's SDK entry point: there is no ad network here, so there is nothing to set up. */
public class AppBrain {
    public static void init(Context context) {
    }
}
