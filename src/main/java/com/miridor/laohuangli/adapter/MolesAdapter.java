/*
 * Pages a caller-built list of fragments in a ViewPager and names each page from a fixed table of
 * string resources.
 */
package com.miridor.laohuangli.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.miridor.laohuangli.App;
import com.miridor.laohuangli.R;

import java.util.List;

/**
 * The pages of the mole reading: men's moles, then women's.
 */
public class MolesAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by page position, so it needs one entry per fragment. A third fragment would make
     * getPageTitle throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] TITLES = {R.string.mole_man, R.string.mole_woman};
    private final List<Fragment> fragments;

    public MolesAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read through the application-wide App.instance, not through the pager's host.
        return App.instance.getString(TITLES[position]);
    }
}
