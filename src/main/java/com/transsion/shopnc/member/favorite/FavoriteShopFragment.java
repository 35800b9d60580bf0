/*
 * Shows a fixed layout for an empty list of favorite shops, whose only action sends the user back
 * to the home screen. The view is inflated and bound in onCreateView, and the button is wired
 * through ButterKnife to ALook. The lifecycle and visibility overrides only pass each change on to
 * VdsAgent after the normal Fragment handling.
 */
package com.transsion.shopnc.member.favorite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.control.IntentControl;

@Instrumented
public class FavoriteShopFragment extends Fragment {
    /**
     * Kept so it can be bound and returned; the fragment holds no other state.
     */
    View view;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fav_shop_isnull,container,false);
        ButterKnife.bind(this,view);
        return view;
    }
    
    public static FavoriteShopFragment createInstance() {
        FavoriteShopFragment fragment = new FavoriteShopFragment();
        return fragment;
    }
    
    /**
     * The isAdded check keeps getActivity from being used while the fragment is detached. The home
     * screen is opened with item 0 before this activity is finished.
     */
    @OnClick(R.id.shop_ALook) void ALook(){
        if(isAdded()){
            ShopApplicationLike.getInstance().finishAllActivityExcept(getActivity(),false);
            IntentControl.toHomeWithItem(getActivity(), 0);
            getActivity().finish();// 回主页--->显示'首页'
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
