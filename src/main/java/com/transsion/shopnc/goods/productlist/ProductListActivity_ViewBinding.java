/*
 * Binds ProductListActivity's view fields and click handlers from a view tree, and undoes it in
 * unbind. Views that get a click handler are also kept in the numbered fields so unbind can detach
 * each listener; plain field bindings are only nulled on the activity. Each handler calls one
 * activity method.
 */
package com.transsion.shopnc.goods.productlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class ProductListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as
   * released.
   */
  private ProductListActivity target;

  private View view2131755324;

  private View view2131755330;

  private View view2131755327;

  private View view2131755346;

  private View view2131755334;

  private View view2131755326;

  private View view2131755323;

  private View view2131755331;

  private View view2131755337;

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have its
    // content view set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductListActivity_ViewBinding(final ProductListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the member for that error message.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // This view is both assigned to ivMore as a plain View and wired to showMore.
    view = Utils.findRequiredView(source, R.id.rl_productlist_more, "field 'ivMore' and method 'showMore'");
    target.ivMore = view;
    view2131755324 = view;
    // A click turns off all such debouncing listeners until the main thread runs the re-enable
    // step it posts, so a quick double tap calls showMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_productlist_change, "field 'ivChange' and method 'changeOriStyle'");
    // castView checks that the view already found is an ImageView before assigning it.
    target.ivChange = Utils.castView(view, R.id.iv_productlist_change, "field 'ivChange'", ImageView.class);
    view2131755330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOriStyle();
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_productlist, "field 'rvContent'", RecyclerView.class);
    // Bound as a plain View with no class check; the same holds for llProductListContent, gotop,
    // emptyView and viewBottomHeight.
    target.rlContainTitle = Utils.findRequiredView(source, R.id.line_contain_title, "field 'rlContainTitle'");
    target.llProductListContent = Utils.findRequiredView(source, R.id.llProductListContent, "field 'llProductListContent'");
    target.tvOverAll = Utils.findRequiredViewAsType(source, R.id.tv_quicklist_phone, "field 'tvOverAll'", TextView.class);
    target.saleTv = Utils.findRequiredViewAsType(source, R.id.tv_quicklist_sales, "field 'saleTv'", TextView.class);
    target.filterTv = Utils.findRequiredViewAsType(source, R.id.tv_quicklist_filter, "field 'filterTv'", TextView.class);
    target.gotop = Utils.findRequiredView(source, R.id.gotop, "field 'gotop'");
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.viewBottomHeight = Utils.findRequiredView(source, R.id.view_bottom_height, "field 'viewBottomHeight'");
    view = Utils.findRequiredView(source, R.id.et_product_search, "field 'etKeyword' and method 'goToSearch'");
    target.etKeyword = Utils.castView(view, R.id.et_product_search, "field 'etKeyword'", EditText.class);
    view2131755327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearch();
      }
    });
    // From here on, views get only a click handler and no activity field, so the numbered field is
    // the sole reference unbind can use.
    view = Utils.findRequiredView(source, R.id.history, "method 'history'");
    view2131755346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_productlist_sales, "method 'sale'");
    view2131755334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sale();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_search, "method 'goToSearchs'");
    view2131755326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearchs();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_productlist_left, "method 'callBack'");
    view2131755323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_productlist_overall, "method 'clickOverAll'");
    view2131755331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOverAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_productlist_filter, "method 'showFilter'");
    view2131755337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilter();
      }
    });
  }

  /**
   * CallSuper requires any subclass override to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductListActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the rest keeps the binding marked released even if a later
    // step throws.
    this.target = null;

    // Clearing the activity's view fields drops its references to the view tree once it is
    // unbound.
    target.appBar = null;
    target.ivMore = null;
    target.ivChange = null;
    target.rvContent = null;
    target.rlContainTitle = null;
    target.llProductListContent = null;
    target.tvOverAll = null;
    target.saleTv = null;
    target.filterTv = null;
    target.gotop = null;
    target.emptyView = null;
    target.viewBottomHeight = null;
    target.etKeyword = null;

    // Each listener holds the activity through its inner class, so it is removed before the view
    // reference is dropped.
    view2131755324.setOnClickListener(null);
    view2131755324 = null;
    view2131755330.setOnClickListener(null);
    view2131755330 = null;
    view2131755327.setOnClickListener(null);
    view2131755327 = null;
    view2131755346.setOnClickListener(null);
    view2131755346 = null;
    view2131755334.setOnClickListener(null);
    view2131755334 = null;
    view2131755326.setOnClickListener(null);
    view2131755326 = null;
    view2131755323.setOnClickListener(null);
    view2131755323 = null;
    view2131755331.setOnClickListener(null);
    view2131755331 = null;
    view2131755337.setOnClickListener(null);
    view2131755337 = null;
  }
}
