/*
 * Wires ShopTypeActivity's views for ButterKnife. The constructor looks up R.id.jq, tvNext and
 * llTypeContent in the given root, assigns them to the activity fields, and routes both clicks to
 * onViewClicked through debouncing listeners. The two clicked views are kept in fields so unbind
 * can detach their listeners. unbind clears the activity fields and those listeners, and it can
 * run only once.
 */
package com.transsion.shopnc.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ug.transsion.shopnc.R;

public class ShopTypeActivity_ViewBinding implements Unbinder {
  private ShopTypeActivity target;

  private View view7f080022;

  private View view7f080431;

  @UiThread
  public ShopTypeActivity_ViewBinding(ShopTypeActivity target) {
    // This form searches the window's decor view, so the activity's layout must already be set, or
    // findRequiredView fails on the missing ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopTypeActivity_ViewBinding(final ShopTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.jq, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.jq, "field 'ivBack'", ImageView.class);
    view7f080022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, com.transsion.shopnc.R.id.tvNext, "field 'tvNext'", TextView.class);
    view7f080431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTypeContent = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.llTypeContent, "field 'llTypeContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTypeActivity target = this.target;
    // A second call throws IllegalStateException because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNext = null;
    target.llTypeContent = null;

    view7f080022.setOnClickListener(null);
    view7f080022 = null;
    view7f080431.setOnClickListener(null);
    view7f080431 = null;
  }
}
