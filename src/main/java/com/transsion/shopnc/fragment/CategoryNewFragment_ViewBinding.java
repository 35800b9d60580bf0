/*
 * Wires CategoryNewFragment's annotated fields to its view tree. The constructor looks up each
 * required view by id, casts it to the field's type and resolves netError from the view's
 * resources. unbind later clears the view fields and drops the target reference, so one instance
 * serves exactly one bind.
 */
package com.transsion.shopnc.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class CategoryNewFragment_ViewBinding implements Unbinder {
  private CategoryNewFragment target;

  @UiThread
  public CategoryNewFragment_ViewBinding(CategoryNewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    target.iv_chat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'iv_chat'", ImageView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.view_status = Utils.findRequiredView(source, R.id.view_status, "field 'view_status'");
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.chatIndicator = Utils.findRequiredViewAsType(source, R.id.chatIndicator, "field 'chatIndicator'", TextView.class);
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);

    Context context = source.getContext();
    target.netError = context.getResources().getString(R.string.notice_getinfofromnet_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryNewFragment target = this.target;
    // A second unbind throws rather than doing nothing; netError is left as it is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_menu = null;
    target.iv_chat = null;
    target.rv_content = null;
    target.view_status = null;
    target.rl_search = null;
    target.chatIndicator = null;
    target.ivCart = null;
    target.tvCartNum = null;
  }
}
