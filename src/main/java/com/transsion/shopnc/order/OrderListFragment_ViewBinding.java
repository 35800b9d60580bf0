/*
 * Supplies OrderListFragment.netError from string resources when ButterKnife binds the fragment,
 * and the View-based constructor only forwards that view's Context. No views or listeners are
 * bound, so unbind has nothing to release.
 */
package com.transsion.shopnc.order;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.transsion.shopnc.R;

public class OrderListFragment_ViewBinding implements Unbinder {
    @UiThread
    @Deprecated
    public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public OrderListFragment_ViewBinding(OrderListFragment target, Context context) {
        Resources res = context.getResources();
        target.netError = res.getString(R.string.notice_getinfofromnet_error);
    }

    @CallSuper
    @Override
    public void unbind() {

    }
}
