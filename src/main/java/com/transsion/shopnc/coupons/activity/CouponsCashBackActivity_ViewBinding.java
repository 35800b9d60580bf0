/*
 * Binds the views of a CouponsCashBackActivity to its fields by id when constructed, and sets them
 * back to null in unbind. Each lookup must find a view of the stated type, so the activity's
 * layout has to be in place before binding.
 */
package com.transsion.shopnc.coupons.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.transsion.shopnc.R;

/**
 * Looks up the coupon goods screen's title bar, cart icon, refresh layout and list.
 */
public class CouponsCashBackActivity_ViewBinding implements Unbinder {
  private CouponsCashBackActivity target;

  @UiThread
  public CouponsCashBackActivity_ViewBinding(CouponsCashBackActivity target) {
    // Uses the window's decor view as the root, so call this only after the activity has set its
    // content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsCashBackActivity_ViewBinding(final CouponsCashBackActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in its message, when the id is
    // missing from the layout.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, ug.transsion.shopnc.R.id.ia, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.linelayoutContain = Utils.findRequiredViewAsType(source, R.id.linelayout_contain, "field 'linelayoutContain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsCashBackActivity target = this.target;
    // Clearing target first makes a second unbind throw, instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once they are no longer
    // used.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.llCart = null;
    target.smartRefreshLayout = null;
    target.rvContent = null;
    target.linelayoutContain = null;
  }
}
