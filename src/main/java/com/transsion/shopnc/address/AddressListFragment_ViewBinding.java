/*
 * Binds the address list fragment's title and RecyclerView and wires two debounced taps: the
 * finishActivity view calls back() and the newAddress view calls goAddAddress(). The fragment has
 * no fields for the two clicked views, so only this binder keeps them, which lets unbind() remove
 * their listeners. The binder has only the two-argument constructor, so the caller must pass the
 * view tree that holds these ids.
 */
package com.transsion.shopnc.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

/**
 * Binds the address list's title and list, and the back and new-address taps.
 */
public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  private View finishActivityView;

  private View newAddressView;

  /**
   * target is final because the click listeners capture it; there is no decor-view constructor,
   * since source must be given explicitly.
   */
  @UiThread
  public AddressListFragment_ViewBinding(final AddressListFragment target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The description names only the method, because this view is not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.finishActivity, "method 'back'");
    finishActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.newAddress, "method 'goAddAddress'");
    newAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAddAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListFragment target = this.target;
    // Calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.recyclerView = null;

    // Listener removal uses the binder's own references, which are the only ones that still reach
    // these views.
    finishActivityView.setOnClickListener(null);
    finishActivityView = null;
    newAddressView.setOnClickListener(null);
    newAddressView = null;
  }
}
