/*
 * Binds the views of an OrderConfirmationActivity to its fields and routes clicks on two views to
 * its submitOrder method. The constructor looks up each view by id under the given root, failing
 * at once if any is missing, and keeps the two clickable views so unbind can detach their
 * listeners later. unbind clears everything and may run only once per binding; a second call
 * throws.
 */
package com.transsion.shopnc.order.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class OrderConfirmationActivity_ViewBinding implements Unbinder {
  private OrderConfirmationActivity target;

  private View view2131755591;

  private View view2131755598;

  @UiThread
  public OrderConfirmationActivity_ViewBinding(OrderConfirmationActivity target) {
    // The window's decor view is used as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmationActivity_ViewBinding(final OrderConfirmationActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.orderConfirmGoodsRv, "field 'recyclerView'", RecyclerView.class);
    target.totalArea = Utils.findRequiredView(source, R.id.totalArea, "field 'totalArea'");
    target.finalTv = Utils.findRequiredViewAsType(source, R.id.finalTv, "field 'finalTv'", TextView.class);
    target.orderFinalTv = Utils.findRequiredViewAsType(source, R.id.orderFinalTv, "field 'orderFinalTv'", TextView.class);
    target.llOrderConfirmDeposit = Utils.findRequiredViewAsType(source, R.id.llOrderConfirmDeposit, "field 'llOrderConfirmDeposit'", ViewGroup.class);
    target.tvOrderConfirmDeposit = Utils.findRequiredViewAsType(source, R.id.tvOrderConfirmDeposit, "field 'tvOrderConfirmDeposit'", TextView.class);
    target.tvOrderConfirmRest = Utils.findRequiredViewAsType(source, R.id.tvOrderConfirmRest, "field 'tvOrderConfirmRest'", TextView.class);
    // One lookup serves both the orderSubmit field and its click handler, so the view is found
    // once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.orderSubmit, "field 'orderSubmit' and method 'submitOrder'");
    target.orderSubmit = Utils.castView(view, R.id.orderSubmit, "field 'orderSubmit'", TextView.class);
    view2131755591 = view;
    // Debouncing listeners drop a click that arrives right after another one, which keeps a quick
    // double tap from calling submitOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOrder();
      }
    });
    // This view gets only a click handler and no field, so both the orderSubmit button and this
    // view lead to the same submitOrder call.
    view = Utils.findRequiredView(source, R.id.tvOrderConfirmSubmit, "method 'submitOrder'");
    view2131755598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmationActivity target = this.target;
    // The nulled target works as the "already unbound" marker, which is why it is cleared before
    // the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.totalArea = null;
    target.finalTv = null;
    target.orderFinalTv = null;
    target.llOrderConfirmDeposit = null;
    target.tvOrderConfirmDeposit = null;
    target.tvOrderConfirmRest = null;
    target.orderSubmit = null;

    // Removing the listeners keeps the views from holding a reference to the activity through the
    // anonymous handlers.
    view2131755591.setOnClickListener(null);
    view2131755591 = null;
    view2131755598.setOnClickListener(null);
    view2131755598 = null;
  }
}
