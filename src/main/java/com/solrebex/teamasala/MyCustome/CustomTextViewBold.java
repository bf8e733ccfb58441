/*
 * Loads the bold typeface from the app's assets in the constructor, so each inflated instance
 * reads that font file again.
 */
package com.solrebex.teamasala.MyCustome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's bold font.
 */
public class CustomTextViewBold extends TextView {

    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/iran_yekan_bold.ttf"));
    }
}
