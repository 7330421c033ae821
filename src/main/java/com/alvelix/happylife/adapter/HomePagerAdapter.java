/*
 * Serves a list of Fragments to a ViewPager through FragmentStatePagerAdapter. updatePager swaps
 * the whole list, and getItemPosition then makes the pager rebuild every page.
 */
package com.alvelix.happylife.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Fragment 分页适配器。updatePager 替换全部页面后刷新，被替换的页面会重建。
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts empty so getCount works before any pages arrive; neither constructor nor updatePager
     * ever sets it to null.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public HomePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        if (fragments != null) {
            this.fragments = fragments;
        }
    }

    public void updatePager(ArrayList<Fragment> fragments) {
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        notifyDataSetChanged();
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
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that every current page is gone, so after
        // notifyDataSetChanged it destroys them all and asks getItem again.
        return POSITION_NONE;
    }
}
