/*
 * Pager adapter over a list of fragments in which one page can be swapped: updateNewFragment
 * records the replaced fragment, and getItemPosition then reports that fragment as gone so the
 * pager rebuilds the page.
 */
package com.transsion.shopnc.goods.discover;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class HomeTabAdapter extends FragmentStatePagerAdapter {
    private static final int FRAG_PAGE_COUNT = 4;//Fragment页面数量
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private Fragment oldFragment;
    private static final String TAG = "HomeTabAdapter";

    /**
     * The array is copied into the adapter's own list; a null array gives zero pages.
     */
    public HomeTabAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                mFragments.add(fragment);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        if (oldFragment != null) {
            if (object == oldFragment) {
                // POSITION_NONE makes the pager destroy the old page and call getItem again, which
                // now yields the new fragment.
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        } else {
            return super.getItemPosition(object);
        }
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

    public void updateNewFragment(int pos, Fragment fra) {
        // A pos outside the list throws from get; a null slot skips the swap, yet the pager is
        // still notified.
        if (mFragments != null && mFragments.get(pos) != null) {
            oldFragment = mFragments.get(pos);
            mFragments.remove(pos);
            mFragments.add(pos, fra);
        }
        notifyDataSetChanged();
    }

    public ArrayList<Fragment> getmFragments() {
        return mFragments;
    }
}
