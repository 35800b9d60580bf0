/*
 * View binding for SecondMenuFragment: the constructor finds the back button and list in the given
 * root view and stores them in the fragment's fields, and unbind sets those fields back to null.
 */
package com.transsion.shopnc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

/**
 * Binds the back button and the list of the second drawer menu.
 */
public class SecondMenuFragment_ViewBinding implements Unbinder {
  private SecondMenuFragment target;

  @UiThread
  public SecondMenuFragment_ViewBinding(SecondMenuFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondMenuFragment target = this.target;
    // Because target is set to null on the first unbind, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rv_content = null;
  }
}
