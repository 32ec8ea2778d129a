/*
 * A FragmentPagerAdapter over a caller-supplied list of fragments and an optional parallel list of
 * tab titles. Both lists are stored by reference, so the adapter reflects later changes to them
 * once the pager is notified.
 */
package com.sylavia.lily_base.viewutils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @description: 通用ViewPager Adapter
 */
public class PageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public PageAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    public PageAdapter(FragmentManager fm, int behavior, List<Fragment> fragments, List<String> titles) {
        super(fm, behavior);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when there is no list, but getCount is then 0, so the pager does not ask
        // for items.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles every page gets an empty title. With titles, the list needs an entry for
        // each position that is asked for.
        return titles == null ? "" : titles.get(position);
    }
}
