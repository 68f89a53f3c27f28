package com.evberex.pickup.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @desc: Fragment vp的adapter
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Raw list: every element must be a Fragment, or getItem throws ClassCastException.
     */
    private List fragments;
    private CharSequence[] titles;

    public HomePagerAdapter(FragmentManager fragmentManager, List fragments, CharSequence[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        return  (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows fragments only. titles needs at least as many entries, or
        // getPageTitle(position) throws ArrayIndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
