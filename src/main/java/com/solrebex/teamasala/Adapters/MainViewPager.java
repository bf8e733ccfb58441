/*
 * Builds the pager's pages from addFragment calls, keeping each page's fragment, title and tab
 * icon in three parallel lists that share one index, so page n's title and icon sit at position n
 * of the other two lists. FragmentPagerAdapter keeps each page it has created in memory.
 */
package com.solrebex.teamasala.Adapters;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Home's pager adapter: pages in the order they are added, each with a title and a tab icon.
 */
public class MainViewPager extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Drawable> icons = new ArrayList<>();

    public MainViewPager(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to all three lists in one step, which keeps them the same length so getPageTitle and
     * getImageDrawable answer for every page getItem can return.
     */
    public void addFragment(Fragment fragment, String title, Drawable icon) {
        fragments.add(fragment);
        titles.add(title);
        icons.add(icon);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public Drawable getImageDrawable(int position) {
        return icons.get(position);
    }
}
