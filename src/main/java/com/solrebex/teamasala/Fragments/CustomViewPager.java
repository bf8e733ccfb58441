/*
 * Gates both touch entry points of ViewPager with one flag; while it is false the pager neither
 * intercepts nor handles touches, so pages change only through calls such as setCurrentItem.
 */
package com.solrebex.teamasala.Fragments;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, leaving page changes to its tabs.
 */
public class CustomViewPager extends ViewPager {
    private boolean enableSwipe = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, super is never consulted, and returning false lets touches pass on to
        // child views.
        return enableSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableSwipe && super.onTouchEvent(ev);
    }
}
