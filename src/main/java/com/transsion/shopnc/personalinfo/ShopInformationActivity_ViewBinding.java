/*
 * Connects ShopInformationActivity's annotated view fields to the views in its layout and routes
 * clicks on six of them to onViewClicked. The constructor looks up each id under source, which
 * fails when a required view is missing or has the wrong type, assigns it to the activity field,
 * and keeps the clickable views so unbind can later detach their listeners. unbind nulls every
 * bound field and kept view. A second call throws, because target is cleared first.
 */
package com.transsion.shopnc.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ug.transsion.shopnc.R;

public class ShopInformationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks a binding that has already been released.
   */
  private ShopInformationActivity target;

  /**
   * These six references exist only so unbind can remove the click listeners from the same views.
   */
  private View ivBackView;
  private View tvNextView;
  private View tvStartTimeView;
  private View tvCloseTimeView;
  private View rlMonthlySalesView;
  private View rlMonthlySales1View;

  @UiThread
  public ShopInformationActivity_ViewBinding(ShopInformationActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopInformationActivity_ViewBinding(final ShopInformationActivity target, View source) {
    this.target = target;

    View view;
    // The description string ends up in the error raised when the view is missing or cannot be
    // cast.
    view = Utils.findRequiredView(source, R.id.jq, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.jq, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a second click that arrives before the first one is handled,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, com.transsion.shopnc.R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.tvStartTime, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, com.transsion.shopnc.R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.tvCloseTime, "field 'tvCloseTime' and method 'onViewClicked'");
    target.tvCloseTime = Utils.castView(view, com.transsion.shopnc.R.id.tvCloseTime, "field 'tvCloseTime'", TextView.class);
    tvCloseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one step and are not kept for unbind.
    target.etOfflineStores = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.etOfflineStores, "field 'etOfflineStores'", EditText.class);
    target.etAreaSize = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.etAreaSize, "field 'etAreaSize'", EditText.class);
    target.tvSize = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.tvSize, "field 'tvSize'", TextView.class);
    target.tvMonthlyCurrency = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.tvMonthlyCurrency, "field 'tvMonthlyCurrency'", TextView.class);
    target.tvMonthlySales = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.tvMonthlySales, "field 'tvMonthlySales'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.rlMonthlySales, "field 'rlMonthlySales' and method 'onViewClicked'");
    target.rlMonthlySales = Utils.castView(view, com.transsion.shopnc.R.id.rlMonthlySales, "field 'rlMonthlySales'", RelativeLayout.class);
    rlMonthlySalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMonthlyCurrency1 = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.tvMonthlyCurrency1, "field 'tvMonthlyCurrency1'", TextView.class);
    target.tvMonthlySales1 = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.tvMonthlySales1, "field 'tvMonthlySales1'", TextView.class);
    target.ivArrow1 = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.ivArrow1, "field 'ivArrow1'", ImageView.class);
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.rlMonthlySales1, "field 'rlMonthlySales1' and method 'onViewClicked'");
    target.rlMonthlySales1 = Utils.castView(view, com.transsion.shopnc.R.id.rlMonthlySales1, "field 'rlMonthlySales1'", LinearLayout.class);
    rlMonthlySales1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopInformationActivity target = this.target;
    // Nulling target before the fields makes a repeated unbind fail immediately instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any access to these fields in the activity sees null.
    target.ivBack = null;
    target.tvNext = null;
    target.tvStartTime = null;
    target.tvCloseTime = null;
    target.etOfflineStores = null;
    target.etAreaSize = null;
    target.tvSize = null;
    target.tvMonthlyCurrency = null;
    target.tvMonthlySales = null;
    target.ivArrow = null;
    target.rlMonthlySales = null;
    target.tvMonthlyCurrency1 = null;
    target.tvMonthlySales1 = null;
    target.ivArrow1 = null;
    target.rlMonthlySales1 = null;

    // Listeners are detached through the saved views, because the target's fields were already
    // nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvCloseTimeView.setOnClickListener(null);
    tvCloseTimeView = null;
    rlMonthlySalesView.setOnClickListener(null);
    rlMonthlySalesView = null;
    rlMonthlySales1View.setOnClickListener(null);
    rlMonthlySales1View = null;
  }
}
