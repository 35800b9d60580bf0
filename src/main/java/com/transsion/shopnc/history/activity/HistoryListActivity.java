/*
 * Shows two history lists, type 1 and type 2, as tabs of a pager that cannot be swiped, with tab
 * titles taken from the menuTitles array. onCreate builds one HistoryListFragment per type, sets
 * its type, and hands both to HistoryTabAdapter. It then links the TabLayout to the pager, and the
 * back icon closes the screen.
 */
package com.transsion.shopnc.history.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.goods.discover.NonSwipeViewPager;
import com.transsion.shopnc.history.adapter.HistoryTabAdapter;
import com.transsion.shopnc.history.fragment.HistoryListFragment;

//领取记录
public class HistoryListActivity extends GXNewBaseActivity {

    /**
     * Opens this screen with a plain explicit intent that carries no extras, so the screen always
     * starts with both tabs and their fixed types.
     */
    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, HistoryListActivity.class));
    }

    @BindView(R.id.tl_history_list)//列表头部Tab
    TabLayout tlHistoryList;
    @BindView(R.id.nsPager_history_list)//列表类
    NonSwipeViewPager nsPagerHistoryList;
    @BindView(R.id.back)
    ImageView back;

    private HistoryTabAdapter historyTabAdapter;
    private HistoryListFragment historyListFragment1;
    private HistoryListFragment historyListFragment2;

    @BindArray(R.array.menuTitles)
    String[] mTitles;

    @Override
    public int getGXContentView() {
        return R.layout.activity_history_list;
    }

    @Override
    public void initsViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The type must be set before the fragment builds its view, because onCreateView passes it
        // into HistoryListAdapter and also sends it in each request; setting it later would not
        // reach the adapter.
        historyListFragment1 = new HistoryListFragment();
        historyListFragment1.type = 1;
        historyListFragment2 = new HistoryListFragment();
        historyListFragment2.type = 2;
        Fragment[] homeFragments = new Fragment[]{historyListFragment1, historyListFragment2};
        // Page order follows this array, so position 0 is type 1 and position 1 is type 2;
        // getPageTitle reads mTitles by the same index, so menuTitles needs at least two entries.
        historyTabAdapter = new HistoryTabAdapter(getSupportFragmentManager(), homeFragments, mTitles);
        nsPagerHistoryList.setAdapter(historyTabAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // destroy the other list and its loaded pages.
        nsPagerHistoryList.setOffscreenPageLimit(2);
        // Builds the tabs from the adapter's page titles and keeps tab selection and pager
        // position in step.
        tlHistoryList.setupWithViewPager(nsPagerHistoryList);
        tlHistoryList.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
