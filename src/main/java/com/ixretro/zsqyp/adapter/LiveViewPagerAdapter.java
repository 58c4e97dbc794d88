/*
 * Pager adapter over a caller-supplied list of fragments, where page i is the fragment at index i
 * and the page count is the list size.
 */
package com.ixretro.zsqyp.adapter;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class LiveViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public LiveViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps a reference to the caller's list rather than a copy.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
