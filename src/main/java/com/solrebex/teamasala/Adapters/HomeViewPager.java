/*
 * Serves a fixed list of Content fragments to a ViewPager: getItem returns the list entry at the
 * page position and getCount the list size, while FragmentStatePagerAdapter may drop and restore
 * pages that are off screen.
 */
package com.solrebex.teamasala.Adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrebex.teamasala.Fragments.Content;

import java.util.List;

/**
 * A pager adapter of Content pages, one item each.
 */
public class HomeViewPager extends FragmentStatePagerAdapter {
    private final List<Content> fragments;

    public HomeViewPager(FragmentManager fm, List<Content> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Content getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
