/*
 * Looks up the cashback screen's list, back and cart icons, cart container and refresh layout in a
 * view tree and stores them in the activity's fields; unbind() later clears those fields so the
 * activity no longer holds the views. Every lookup is required, so a missing id or a view of the
 * wrong class makes the constructor throw before the activity can use the fields.
 */
package com.transsion.shopnc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.transsion.shopnc.R;

/**
 * Binds the cashback list, its refresh layout and the back and cart views.
 */
public class CashBackActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); null afterwards marks the binding as cleared.
   */
  private CashBackActivity target;

  @UiThread
  public CashBackActivity_ViewBinding(CashBackActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashBackActivity_ViewBinding(CashBackActivity target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_cart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'iv_cart'", ImageView.class);
    target.ll_cart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'll_cart'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, ug.transsion.shopnc.R.id.ia, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashBackActivity target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.iv_back = null;
    target.iv_cart = null;
    target.ll_cart = null;
    target.smartRefreshLayout = null;
  }
}
