/*
 * Supplies a ViewPager with a fixed list of BaseFragment pages and their tab titles, and looks
 * both up by the same index.
 */
package com.quadatro.biz.module.main.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quadatro.biz.base.BaseFragment;

import java.util.List;

public class OrderFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    /**
     * Null until setTitles is called. It must hold at least getCount() entries before the pager
     * asks for page titles, or getTitle throws.
     */
    private String[] titles;

    public OrderFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public String getTitle(int index) {
        return titles[index];
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }
}
