/*
 * Serves a fixed list of fragments to a pager, with a parallel list of titles. getCount follows
 * the fragments while getPageTitle indexes the titles by the same position, so titles must have at
 * least as many entries as fragments.
 */
package com.zalsano.hetcongres.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalsano.hetcongres.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a screen's pager: the fragments given, each under the title at its index.
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {

    private final ArrayList<BaseFragment> fragments;
    private final List<String> titles;

    public FragmentPageAdapter(FragmentManager manager, ArrayList<BaseFragment> fragments, List<String> titles) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when its fragment is not yet in the manager,
        // so these instances are the pages themselves.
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
}
