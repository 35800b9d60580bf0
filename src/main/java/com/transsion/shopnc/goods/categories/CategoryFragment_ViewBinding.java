/*
 * Wires a CategoryFragment to its layout. The constructor looks up eight required views and stores
 * them in the fragment's fields. It attaches click listeners to four more views, which call
 * goMenu, goSearch, goChat and goCart, and it reads the brands string into brandsStr. The four
 * clicked views are kept in fields so that unbind can detach their listeners later. unbind may run
 * only once after construction: it clears the fragment's view fields and the stored views, and a
 * second call throws.
 */
package com.transsion.shopnc.goods.categories;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

/**
 * Holds the target and the clicked views between the constructor and unbind; a null target marks
 * the bindings as already cleared.
 */
public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  private View view2131755932;

  private View view2131755933;

  private View view2131755934;

  private View view2131755382;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with that id or the view has the wrong type, and
    // the quoted text names the field in that error.
    target.categoryLeftRv = Utils.findRequiredViewAsType(source, R.id.categoryLeftRv, "field 'categoryLeftRv'", RecyclerView.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.contentRv, "field 'contentRv'", RecyclerView.class);
    target.tvLoading = Utils.findRequiredView(source, R.id.tvLoading, "field 'tvLoading'");
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ViewGroup.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", LinearLayout.class);
    target.categoryView = Utils.findRequiredView(source, R.id.categoryView, "field 'categoryView'");
    target.chatIndicator = Utils.findRequiredViewAsType(source, R.id.chatIndicator, "field 'chatIndicator'", TextView.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    // The same local is reused for each click target, so each view is also copied into its own
    // field, because unbind needs it after the constructor returns.
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'goMenu'");
    view2131755932 = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a rapid
    // double tap calls goMenu only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'goSearch'");
    view2131755933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "method 'goChat'");
    view2131755934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart, "method 'goCart'");
    view2131755382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCart();
      }
    });
    // The string is resolved through the source view's context, so brandsStr comes from the same
    // resources as the inflated layout.
    Context context = source.getContext();
    target.brandsStr = context.getResources().getString(R.string.brands);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // Copying target to a local before nulling the field lets the rest of the method clear the
    // fragment's fields, while any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryLeftRv = null;
    target.contentRv = null;
    target.tvLoading = null;
    target.right = null;
    target.topBar = null;
    target.categoryView = null;
    target.chatIndicator = null;
    target.tvCartNum = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // view reference itself is released.
    view2131755932.setOnClickListener(null);
    view2131755932 = null;
    view2131755933.setOnClickListener(null);
    view2131755933 = null;
    view2131755934.setOnClickListener(null);
    view2131755934 = null;
    view2131755382.setOnClickListener(null);
    view2131755382 = null;
  }
}
