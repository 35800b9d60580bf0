/*
 * Connects MyWalletDetailActivity's annotated view fields and its onViewClicked handler to the
 * views in the activity's layout, and can undo that link. The constructor looks up each required
 * view by id, casts it to the field's type and wires both clickable views to onViewClicked. unbind
 * reverses each of these steps and may be called only once.
 */
package com.transsion.shopnc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class MyWalletDetailActivity_ViewBinding implements Unbinder {
  private MyWalletDetailActivity target;

  private View view2131755028;

  private View view2131755587;

  @UiThread
  public MyWalletDetailActivity_ViewBinding(MyWalletDetailActivity target) {
    // With no source view given, lookups run against the window's decor view, so the layout must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletDetailActivity_ViewBinding(final MyWalletDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBaseReturn, "field 'ivBaseReturn' and method 'onViewClicked'");
    target.ivBaseReturn = Utils.castView(view, R.id.ivBaseReturn, "field 'ivBaseReturn'", ImageButton.class);
    // The clickable views are kept in fields so unbind can remove their listeners.
    view2131755028 = view;
    // Passes each click on to onViewClicked, with DebouncingOnClickListener ignoring rapid
    // repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWalletHeaderViewBalance = Utils.findRequiredViewAsType(source, R.id.tvWalletHeaderViewBalance, "field 'tvWalletHeaderViewBalance'", TextView.class);
    target.tvWalletHeaderViewCurrency = Utils.findRequiredViewAsType(source, R.id.tvWalletHeaderViewCurrency, "field 'tvWalletHeaderViewCurrency'", TextView.class);
    target.rlvWalletDetail = Utils.findRequiredViewAsType(source, R.id.rlv_wallet_detail, "field 'rlvWalletDetail'", RecyclerView.class);
    target.tvWalletName = Utils.findRequiredViewAsType(source, R.id.tv_wallet_name, "field 'tvWalletName'", TextView.class);
    target.tvWalletPrice = Utils.findRequiredViewAsType(source, R.id.tv_wallet_price, "field 'tvWalletPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tips, "field 'ivTips' and method 'onViewClicked'");
    target.ivTips = Utils.castView(view, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    view2131755587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletDetailActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseReturn = null;
    target.tvWalletHeaderViewBalance = null;
    target.tvWalletHeaderViewCurrency = null;
    target.rlvWalletDetail = null;
    target.tvWalletName = null;
    target.tvWalletPrice = null;
    target.ivTips = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    view2131755028.setOnClickListener(null);
    view2131755028 = null;
    view2131755587.setOnClickListener(null);
    view2131755587 = null;
  }
}
