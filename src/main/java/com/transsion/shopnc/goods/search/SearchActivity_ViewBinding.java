/*
 * Binds the search screen with ButterKnife. The constructor looks up each view by id and stores it
 * in the activity's fields, then wires three tap targets to the activity's handlers; unbind undoes
 * both steps. The bound fields must be visible from this package, and every lookup throws if its
 * id is missing from the layout.
 */
package com.transsion.shopnc.goods.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;
import com.transsion.shopnc.goods.FlowTagView;

/**
 * Looks up the search screen's views and routes the search, back and clear-history taps.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View ivSearchView;

  private View btn_left_titlebarView;

  private View tv_searchdeleteallView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", GXListView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.flowtag_search, "field 'mTagView'", FlowTagView.class);
    // Field ivSearch comes from id iv_search_search, while the clickSearch listener below goes on
    // the view with id ivSearch; these are different views, so changing one id does not move the
    // other.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search_search, "field 'ivSearch'", ImageView.class);
    target.lineHistory = Utils.findRequiredViewAsType(source, R.id.line_history, "field 'lineHistory'", LinearLayout.class);
    target.lineTagview = Utils.findRequiredViewAsType(source, R.id.line_tagview, "field 'lineTagview'", LinearLayout.class);
    target.llSearchContent = Utils.findRequiredView(source, R.id.llSearchContent, "field 'llSearchContent'");
    // The three listener views are kept only in this binder, so unbind can detach them; the
    // activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'clickSearch'");
    ivSearchView = view;
    // The debouncing listener drops a tap that arrives after another one but before the main
    // thread's next posted task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left_titlebar, "method 'clickBack'");
    btn_left_titlebarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_searchdeleteall, "method 'clickDeleteAll'");
    tv_searchdeleteallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeleteAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.lvSearch = null;
    target.iv_delete = null;
    target.mTagView = null;
    target.ivSearch = null;
    target.lineHistory = null;
    target.lineTagview = null;
    target.llSearchContent = null;

    // Detaching the listeners releases the anonymous classes, which hold the final target.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    btn_left_titlebarView.setOnClickListener(null);
    btn_left_titlebarView = null;
    tv_searchdeleteallView.setOnClickListener(null);
    tv_searchdeleteallView = null;
  }
}
