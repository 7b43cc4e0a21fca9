/*
 * Serves a fixed array of fragments and their tab titles to a ViewPager by position.
 */
package com.torbetix.brickie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 标签页适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * titles and fragments are read with the same position, so titles must be at least as long as
     * fragments; getCount uses only the fragment count.
     */
    private String[] titles;
    private Fragment[] fragments;

    public TabPagerAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
