/*
 * Fills the unpaid QR order activity's confirm button, total text and list fields from its layout
 * and empties them on unbind. The one-argument constructor searches the activity's whole window.
 * unbind may run only once.
 */
package com.transsion.shopnc.order.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

/**
 * Looks up the unpaid QR order screen's confirm button, total and list.
 */
public class QRUnpaidOrderActivity_ViewBinding implements Unbinder {
  private QRUnpaidOrderActivity target;

  @UiThread
  public QRUnpaidOrderActivity_ViewBinding(QRUnpaidOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRUnpaidOrderActivity_ViewBinding(final QRUnpaidOrderActivity target, View source) {
    this.target = target;

    // btConfirm is a TextView, not a Button. Each lookup throws if its id is missing or the view
    // has another type.
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.btConfirm, "field 'btConfirm'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTotalMoney, "field 'tvTotalMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRUnpaidOrderActivity target = this.target;
    // A second unbind finds target null and throws rather than silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btConfirm = null;
    target.tvTotalMoney = null;
    target.recyclerView = null;
  }
}
