/*
 * Serves a fixed list of fragments to a ViewPager, with titles taken from a parallel array by
 * position. updateNewFragment swaps the fragment at one position and remembers the replaced one.
 * getItemPosition then reports it as POSITION_NONE, so the pager removes it and asks getItem for
 * the new fragment.
 */
package com.transsion.shopnc.history.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class HistoryTabAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "HomeTabAdapter";

    private static final int FRAG_PAGE_COUNT = 4;
    /**
     * Filled once from the constructor's array; a null array gives zero pages.
     */
    private ArrayList<Fragment> mFragments = new ArrayList();
    private Fragment oldFragment;
    private String[] mTitles;

    public HistoryTabAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                this.mFragments.add(fragment);
            }
        }
        this.mTitles = titles;
    }

    /**
     * Only the most recently replaced fragment reports POSITION_NONE; every other fragment gets
     * the default answer, so its page stays where it is.
     */
    @Override
    public int getItemPosition(Object object) {
        if (oldFragment != null) {
            return object == oldFragment ? POSITION_NONE : super.getItemPosition(object);
        }
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);

        return fragment;
    }

    @Override
    public int getCount() {
        int count = mFragments.size();

        return count;
    }

    /**
     * pos must lie in 0..size-1, or get throws; removing and then inserting at the same index
     * keeps every other page in its place.
     */
    public void updateNewFragment(int pos, Fragment fra) {
        if (mFragments != null && mFragments.get(pos) != null) {
            oldFragment = mFragments.get(pos);
            mFragments.remove(pos);
            mFragments.add(pos, fra);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it also change what the pager sees.
     */
    public ArrayList<Fragment> getmFragments() {
        return mFragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles must have an entry for every page position, or this throws.
        return mTitles[position];
    }

}
