/*
 * Shows the cart screen, which is a single CartListFragment placed in R.id.fl_cart. The static
 * entry point reports a browse event tagged with the previous page name to the analytics tracker,
 * then starts the activity with that name as an extra. initsViews adds the fragment only when the
 * container is empty.
 */
package com.transsion.shopnc.cart;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;

import org.piwik.sdk.extra.TrackHelper;

public class CartListActivity extends GXNewBaseActivity {
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    /**
     * 打开购物车页面，并上报浏览统计
     */

    public static void toCartListActivity(Context context, String previousPageName) {
        //Piwik统计
        TrackHelper.track().dimension(43, previousPageName)
                .event("Cart", "Browse")
                .name("Cart")
                .with(ShopApplicationLike.getInstance().getTracker());
        // The previous page name travels as the "previousPageName" extra.
        Intent intent = new Intent(context, CartListActivity.class);
        intent.putExtra("previousPageName",previousPageName);
        context.startActivity(intent);
    }

    @Override
    public int getGXContentView() {
        return R.layout.activity_cart_list;
    }

    @Override
    public void initsViews() {
        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        // After the activity is recreated the fragment manager already holds the fragment, so
        // returning here keeps a second copy from being added.
        if (mFragmentManager.findFragmentById(R.id.fl_cart) != null) {
            return;
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        CartListFragment cartListFragment = new CartListFragment();
        FragmentTransaction transaction = mFragmentTransaction.add(R.id.fl_cart, cartListFragment);
        VdsAgent.onFragmentTransactionAdd(mFragmentTransaction, R.id.fl_cart, cartListFragment, transaction);
        // commitAllowingStateLoss does not throw when the state is already saved, but the commit
        // can then be lost.
        transaction.commitAllowingStateLoss();
        VdsAgent.onFragmentShow(mFragmentTransaction, cartListFragment, mFragmentTransaction.show(cartListFragment));

    }




}
