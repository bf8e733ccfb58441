package com.solrebex.teamasala;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid laid out right to left, for the app's Persian lists.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
