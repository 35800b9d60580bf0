/*
 * Binds PrimaryMenuFragment's annotated members: it finds the required rv_content RecyclerView in
 * the source view and loads the netError string resource. unbind clears the view reference and may
 * run only once.
 */
package com.transsion.shopnc.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class PrimaryMenuFragment_ViewBinding implements Unbinder {
  private PrimaryMenuFragment target;

  @UiThread
  public PrimaryMenuFragment_ViewBinding(PrimaryMenuFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    Context context = source.getContext();
    target.netError = context.getResources().getString(R.string.notice_getinfofromnet_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrimaryMenuFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
