package com.transsion.shopnc.fragment;

import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.base.GxNewBaseFragment;
import com.transsion.shopnc.member.favorite.FavoriteListFragment;

/**
 * Home page 5: the member's wish list (the favourite goods list) under a title bar whose menu
 * button opens the drawer.
 */
public class WishListFragment extends GxNewBaseFragment {

    @Override
    public int getGXContentView() {
        return R.layout.fragment_wish_list;
    }

    @Override
    protected void initsViews(Bundle savedInstanceState) {
        mRootView.findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mActivity instanceof HomeActivity) {
                    ((HomeActivity) mActivity).toggleDrawerLayout();
                }
            }
        });
        if (getChildFragmentManager().findFragmentById(R.id.fl_wish_list) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_wish_list, FavoriteListFragment.createInstance())
                    .commit();
        }
    }

    @Override
    protected void loadData() {
    }

    /** The pager keeps this page: shown again, it loads the list anew, as the other home pages do. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded() && isVisibleToUser && mRootView != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fl_wish_list, FavoriteListFragment.createInstance()).commit();
        }
    }
}
