/*
 * Binds HomeNewFragment's views and routes its click and long-click handlers. The clickable views
 * forward taps to onViewClicked through debouncing listeners, and iv_quicklist and iv_chat also
 * hand long presses to testCouponWindow and testMirabex. Each clickable view is also kept in a
 * field here, so unbind can detach its listeners after clearing the fragment's fields. The refresh
 * layout is found through R.id.ia from the ug.transsion.shopnc R class, while every other id and
 * the netError string come from com.transsion.shopnc.R.
 */
package com.transsion.shopnc.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ug.transsion.shopnc.R;

public class HomeNewFragment_ViewBinding implements Unbinder {
  private HomeNewFragment target;

  /**
   * The clickable views are held here, apart from the fragment's fields, so unbind can remove the
   * listeners whose anonymous classes capture the target.
   */
  private View ivMenuView;
  private View ivQuicklistView;
  private View ivScanView;
  private View ivChatView;
  private View etSearchView;
  private View ivCloseTipsView;
  private View ivHomeIndexCartView;
  private View ivGotopView;

  @UiThread
  public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ia, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.view_status = Utils.findRequiredView(source, com.transsion.shopnc.R.id.view_status, "field 'view_status'");
    View view;
    // For a view bound to both a field and a method, findRequiredView fetches the untyped view
    // first, with an error text naming the field and methods. castView then checks the type before
    // the field is assigned.
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.iv_menu, "field 'iv_menu' and method 'onViewClicked'");
    target.iv_menu = Utils.castView(view, com.transsion.shopnc.R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    ivMenuView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and turns it back
    // on through a post to the view. Two rapid taps, even on different views here, therefore reach
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.iv_quicklist, "field 'iv_quicklist', method 'onViewClicked', and method 'testCouponWindow'");
    target.iv_quicklist = Utils.castView(view, com.transsion.shopnc.R.id.iv_quicklist, "field 'iv_quicklist'", ImageView.class);
    ivQuicklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Returning true from onLongClick consumes the press, so onViewClicked does not also fire on
    // release; returning false lets the normal click follow.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.testCouponWindow();
      }
    });
    target.ll_search_content = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.ll_search_content, "field 'll_search_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.iv_scan, "field 'iv_scan' and method 'onViewClicked'");
    target.iv_scan = Utils.castView(view, com.transsion.shopnc.R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.iv_chat, "field 'iv_chat', method 'onViewClicked', and method 'testMirabex'");
    target.iv_chat = Utils.castView(view, com.transsion.shopnc.R.id.iv_chat, "field 'iv_chat'", ImageView.class);
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same rule applies here: testMirabex's return value decides whether the click also fires.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.testMirabex();
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.topBar, "field 'topBar'", LinearLayout.class);
    target.ll_title_bg = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.ll_title_bg, "field 'll_title_bg'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.et_search, "field 'et_search' and method 'onViewClicked'");
    target.et_search = Utils.castView(view, com.transsion.shopnc.R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.iv_close_tips, "field 'iv_close_tips' and method 'onViewClicked'");
    target.iv_close_tips = Utils.castView(view, com.transsion.shopnc.R.id.iv_close_tips, "field 'iv_close_tips'", ImageView.class);
    ivCloseTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chatIndicator = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.chatIndicator, "field 'chatIndicator'", TextView.class);
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.iv_home_index_cart, "field 'ivHomeIndexCart' and method 'onViewClicked'");
    target.ivHomeIndexCart = Utils.castView(view, com.transsion.shopnc.R.id.iv_home_index_cart, "field 'ivHomeIndexCart'", ImageView.class);
    ivHomeIndexCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_tips = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.rlCart = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.rl_cart, "field 'rlCart'", RelativeLayout.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.llTopView = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.ll_top_view, "field 'llTopView'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.transsion.shopnc.R.id.iv_gotop, "field 'ivGotop' and method 'onViewClicked'");
    target.ivGotop = Utils.castView(view, com.transsion.shopnc.R.id.iv_gotop, "field 'ivGotop'", ImageView.class);
    ivGotopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // netError is a plain string, resolved once from the source view's context at bind time.
    Context context = source.getContext();
    target.netError = context.getResources().getString(com.transsion.shopnc.R.string.notice_getinfofromnet_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first; the views stored in this class are handled after.
    target.smartRefreshLayout = null;
    target.rv_content = null;
    target.view_status = null;
    target.iv_menu = null;
    target.iv_quicklist = null;
    target.ll_search_content = null;
    target.iv_scan = null;
    target.iv_chat = null;
    target.topBar = null;
    target.ll_title_bg = null;
    target.et_search = null;
    target.iv_close_tips = null;
    target.chatIndicator = null;
    target.ivHomeIndexCart = null;
    target.ll_tips = null;
    target.rlCart = null;
    target.tvCartNum = null;
    target.llTopView = null;
    target.ivGotop = null;

    // Listeners are detached before each stored view is dropped, so the views stop referencing the
    // fragment through the anonymous listeners. Only iv_quicklist and iv_chat also have long-click
    // listeners to clear.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    ivQuicklistView.setOnClickListener(null);
    ivQuicklistView.setOnLongClickListener(null);
    ivQuicklistView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    ivChatView.setOnClickListener(null);
    ivChatView.setOnLongClickListener(null);
    ivChatView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    ivCloseTipsView.setOnClickListener(null);
    ivCloseTipsView = null;
    ivHomeIndexCartView.setOnClickListener(null);
    ivHomeIndexCartView = null;
    ivGotopView.setOnClickListener(null);
    ivGotopView = null;
  }
}
