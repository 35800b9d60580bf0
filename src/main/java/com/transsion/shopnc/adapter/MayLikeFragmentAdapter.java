/*
 * Pages through groups of recommended goods. Each page is a MayLikeFragment built from one list
 * entry and its 1-based page number, so position 0 gets 1; the fragment-state pager creates these
 * pages on demand.
 */
package com.transsion.shopnc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.transsion.shopnc.bean.HomeNewBean;
import com.transsion.shopnc.fragment.MayLikeFragment;

import java.util.List;

public class MayLikeFragmentAdapter extends FragmentStatePagerAdapter {
    private List<HomeNewBean> list;

    public MayLikeFragmentAdapter(FragmentManager fm, List<HomeNewBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return MayLikeFragment.getInstance(list.get(position),position+1);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return list == null ? 0 : list.size();
    }
}
