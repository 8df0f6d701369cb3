/*
 * Feeds a ViewPager pages from a list filled by addFragment, where position 0 is the first
 * fragment added.
 */
package com.elvetor.fluidnavigation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over the added fragments; the tabs read "Actions" and "Apps", in the order added.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Actions", "Apps"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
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
        // Position must be 0 or 1. The title array does not grow with the fragment list, so a
        // third fragment would also need a third title.
        return TITLES[position];
    }
}
