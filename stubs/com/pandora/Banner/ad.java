package com.pandora.Banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the Pandora banner view: an empty view, since there is no ad network here. */
public class ad extends View {
    public ad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
