/*
 * Supplies the guide pager with one fragment per list entry. Only the list's size is used, and
 * each page receives just its position, so GuideFragment decides its content from that index.
 */
package com.transsion.shopnc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.transsion.shopnc.fragment.GuideFragment;

import java.util.List;

/**
 * One GuideFragment page per entry of the guide list, in its order.
 */
public class GuideFragmentAdapter extends FragmentPagerAdapter {
    private final List<String> guideList;

    public GuideFragmentAdapter(FragmentManager fm, List<String> guideList) {
        super(fm);
        this.guideList = guideList;
    }

    @Override
    public Fragment getItem(int position) {
        return GuideFragment.getInstance(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return guideList == null ? 0 : guideList.size();
    }
}
