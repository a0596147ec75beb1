/*
 * Feeds a ViewPager fragments by position and tab titles from two parallel lists. The page count
 * follows the title list, or is zero when it is null, so the fragment list needs at least as many
 * entries. setmTitles refreshes the pager but setFragments does not, so replace the fragments
 * first and the titles second.
 */
package com.example.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
* ViewPager适配器
*/
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    private List<String> mTitles = new ArrayList<>();

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> mTitles) {
        super(fm);
        this.fragments = fragments;
        this.mTitles = mTitles;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles == null ? 0 : mTitles.size();
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setmTitles(List<String> mTitles) {
        this.mTitles = mTitles;
        this.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position wraps around the title list; with 3 titles, position 4 gives index 1.
        return mTitles.get(position % mTitles.size());
    }
}
