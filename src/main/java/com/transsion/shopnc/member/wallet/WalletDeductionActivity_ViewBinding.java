/*
 * Connects WalletDeductionActivity's @BindView fields and its onViewClicked handler to the views
 * of its layout. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument constructor fills each field with a required view of the expected type and gives
 * the deny and agree views debouncing click listeners, both of which forward to onViewClicked.
 * unbind clears the fields and detaches those listeners, and may run only once.
 */
package com.transsion.shopnc.member.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class WalletDeductionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private WalletDeductionActivity target;

  /**
   * Holds the deny view so that unbind can detach its click listener.
   */
  private View view2131755734;

  /**
   * Holds the agree view for the same reason.
   */
  private View view2131755735;

  @UiThread
  public WalletDeductionActivity_ViewBinding(WalletDeductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDeductionActivity_ViewBinding(final WalletDeductionActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is absent from source or the view has a
    // different type, so a layout change surfaces here at bind time.
    target.tvWalletDeductionDesc = Utils.findRequiredViewAsType(source, R.id.tv_wallet_deduction_desc, "field 'tvWalletDeductionDesc'", TextView.class);
    target.tvWalletDeductionReason = Utils.findRequiredViewAsType(source, R.id.tv_wallet_deduction_reason, "field 'tvWalletDeductionReason'", TextView.class);
    target.tvWalletDeductionDate = Utils.findRequiredViewAsType(source, R.id.tv_wallet_deduction_date, "field 'tvWalletDeductionDate'", TextView.class);
    target.ivWalletDeductionStatus = Utils.findRequiredViewAsType(source, R.id.iv_wallet_deduction_status, "field 'ivWalletDeductionStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_wallet_deduction_deny, "field 'tvWalletDeductionDeny' and method 'onViewClicked'");
    target.tvWalletDeductionDeny = Utils.castView(view, R.id.tv_wallet_deduction_deny, "field 'tvWalletDeductionDeny'", TextView.class);
    view2131755734 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow too closely, so a quick
    // double tap does not send the deny or agree request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_deduction_agree, "field 'tvWalletDeductionAgree' and method 'onViewClicked'");
    target.tvWalletDeductionAgree = Utils.castView(view, R.id.tv_wallet_deduction_agree, "field 'tvWalletDeductionAgree'", TextView.class);
    view2131755735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llWalletDeductionBottomBnt = Utils.findRequiredViewAsType(source, R.id.ll_wallet_deduction_bottom_bnt, "field 'llWalletDeductionBottomBnt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDeductionActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWalletDeductionDesc = null;
    target.tvWalletDeductionReason = null;
    target.tvWalletDeductionDate = null;
    target.ivWalletDeductionStatus = null;
    target.tvWalletDeductionDeny = null;
    target.tvWalletDeductionAgree = null;
    target.llWalletDeductionBottomBnt = null;

    // Detaching the listeners drops their reference to the activity through target.
    view2131755734.setOnClickListener(null);
    view2131755734 = null;
    view2131755735.setOnClickListener(null);
    view2131755735 = null;
  }
}
