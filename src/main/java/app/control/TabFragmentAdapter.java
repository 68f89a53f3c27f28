/*
 * Feeds a ViewPager from two parallel collections, the fragment at position i and the title at
 * titles[i]. The page count comes from the fragment list, so titles needs at least as many
 * entries.
 */
package app.control;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private final List fragments;
    private final CharSequence[] titles;

    public TabFragmentAdapter(FragmentManager fragmentManager, List fragments, CharSequence[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override 
    public int getCount() {
        return fragments.size();
    }

    @Override 
    public CharSequence getPageTitle(int i) {
        return this.titles[i];
    }

    @Override 
    public Fragment getItem(int i) {
        return (Fragment) fragments.get(i);
    }
}
