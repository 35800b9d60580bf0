/*
 * Binds OrderFragment's view fields to views found in the given root and sends clicks on
 * ivOrderClose and btnOrderAllow to onViewClicked. The constructor stores the target and both
 * clickable views. unbind sets every field to null and removes both listeners, so it must run
 * after the constructor, and only once.
 */
package com.transsion.shopnc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;
import com.transsion.shopnc.order.ColumnHorizontalScrollView;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here tells unbind that the bindings were
   * already cleared.
   */
  private OrderFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View ivOrderCloseView;

  private View btnOrderAllowView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    target.rlNotification = Utils.findRequiredViewAsType(source, R.id.rlNotification, "field 'rlNotification'", RelativeLayout.class);
    // viewStatus is bound as a plain View, so no cast to another type is needed.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.rlQuicklistTitle = Utils.findRequiredViewAsType(source, R.id.rl_quicklist_title, "field 'rlQuicklistTitle'", RelativeLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", LinearLayout.class);
    View view;
    // Each clickable view is looked up once, then cast into its field and given a listener; the
    // description names both the field and the method for the failure message.
    view = Utils.findRequiredView(source, R.id.ivOrderClose, "field 'ivOrderClose' and method 'onViewClicked'");
    target.ivOrderClose = Utils.castView(view, R.id.ivOrderClose, "field 'ivOrderClose'", ImageView.class);
    ivOrderCloseView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, then passes the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOrderAllow, "field 'btnOrderAllow' and method 'onViewClicked'");
    target.btnOrderAllow = Utils.castView(view, R.id.btnOrderAllow, "field 'btnOrderAllow'", Button.class);
    btnOrderAllowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each required lookup throws if the id is missing from source or the view has a different
    // type.
    target.titleScrollView = Utils.findRequiredViewAsType(source, R.id.title_scrollview, "field 'titleScrollView'", ColumnHorizontalScrollView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_orderdetail_title, "field 'viewPager'", ViewPager.class);
    target.iv_quicklist_search = Utils.findRequiredViewAsType(source, R.id.iv_quicklist_search, "field 'iv_quicklist_search'", ImageView.class);
    target.iv_productlist_left = Utils.findRequiredViewAsType(source, R.id.iv_productlist_left, "field 'iv_productlist_left'", ImageView.class);
    target.ivQuickListMenu = Utils.findRequiredViewAsType(source, R.id.ivQuickListMenu, "field 'ivQuickListMenu'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_quicklist_search, "field 'etSearch'", EditText.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNotification = null;
    target.viewStatus = null;
    target.rlQuicklistTitle = null;
    target.topView = null;
    target.ivOrderClose = null;
    target.btnOrderAllow = null;
    target.titleScrollView = null;
    target.viewPager = null;
    target.iv_quicklist_search = null;
    target.iv_productlist_left = null;
    target.ivQuickListMenu = null;
    target.etSearch = null;
    target.iv_delete = null;
    target.ll_search = null;

    // Both listeners are removed before the view references are dropped, so a later click cannot
    // reach the unbound fragment.
    ivOrderCloseView.setOnClickListener(null);
    ivOrderCloseView = null;
    btnOrderAllowView.setOnClickListener(null);
    btnOrderAllowView = null;
  }
}
