/*
 * Binds MayLikeFragment's rv_content field to the RecyclerView in the given root view and sets it
 * to null again on unbind. unbind may run only once.
 */
package com.transsion.shopnc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class MayLikeFragment_ViewBinding implements Unbinder {
  private MayLikeFragment target;

  @UiThread
  public MayLikeFragment_ViewBinding(MayLikeFragment target, View source) {
    this.target = target;

    // The lookup fails if R.id.rv_content is missing from source or is not a RecyclerView.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MayLikeFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
