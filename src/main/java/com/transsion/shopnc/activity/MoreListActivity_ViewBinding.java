/*
 * Binds the more-list screen. The back, search and delete icons and a cover view each get a
 * debounced click listener that hands the tapped view to onViewClicked, which can tell them apart
 * by the view's id. The search box, list, search bars, title, container and refresh layout are
 * bound as plain fields, and the network-error string is read from resources. The binder also
 * keeps the four clickable views itself, because unbind() must detach their listeners after
 * clearing the activity's fields; otherwise the listeners would keep referring to the activity.
 */
package com.transsion.shopnc.activity;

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
import com.transsion.shopnc.R;

/**
 * Binds the list, search and title views; back, cover, search and delete clicks go to
 * onViewClicked.
 */
public class MoreListActivity_ViewBinding implements Unbinder {
  private MoreListActivity target;

  /**
   * Kept so unbind() can still reach this view and remove its listener after the activity's field
   * has been nulled.
   */
  private View viewIvMorelistLeft;

  private View viewIvMorelistSearch;

  private View viewIvDelete;

  private View viewMorelistCover;

  @UiThread
  public MoreListActivity_ViewBinding(MoreListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreListActivity_ViewBinding(final MoreListActivity target, View source) {
    this.target = target;

    View view;
    // The view is found first and cast separately because it serves both as the field and as the
    // click source; the description names both, so a failure message says which binding broke.
    view = Utils.findRequiredView(source, R.id.iv_morelist_left, "field 'ivMorelistLeft' and method 'onViewClicked'");
    target.ivMorelistLeft = Utils.castView(view, R.id.iv_morelist_left, "field 'ivMorelistLeft'", ImageView.class);
    viewIvMorelistLeft = view;
    // The debouncing listener ignores a click that arrives right after another handled one, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_morelist_search, "field 'ivMorelistSearch' and method 'onViewClicked'");
    target.ivMorelistSearch = Utils.castView(view, R.id.iv_morelist_search, "field 'ivMorelistSearch'", ImageView.class);
    viewIvMorelistSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMorelistSearch = Utils.findRequiredViewAsType(source, R.id.et_morelist_search, "field 'etMorelistSearch'", EditText.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.llMoreSearch = Utils.findRequiredViewAsType(source, R.id.ll_more_search, "field 'llMoreSearch'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.linelayoutContain = Utils.findRequiredViewAsType(source, R.id.linelayout_contain, "field 'linelayoutContain'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_morelist_cover, "field 'viewMorelistCover' and method 'onViewClicked'");
    // The cover is bound as a plain View, so unlike the icons it needs no cast.
    target.viewMorelistCover = view;
    viewMorelistCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, ug.transsion.shopnc.R.id.ia, "field 'smartRefreshLayout'", SmartRefreshLayout.class);

    Context context = source.getContext();
    // The message is read through the source view's context, so it follows that context's locale.
    target.netError = context.getResources().getString(R.string.notice_getinfofromnet_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreListActivity target = this.target;
    // A second unbind() throws instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMorelistLeft = null;
    target.ivMorelistSearch = null;
    target.ivDelete = null;
    target.etMorelistSearch = null;
    target.rvContent = null;
    target.llMoreSearch = null;
    target.tvTitle = null;
    target.linelayoutContain = null;
    target.llSearch = null;
    target.viewMorelistCover = null;
    target.smartRefreshLayout = null;

    // Listeners are removed after the activity's fields are cleared; the binder's own references
    // are what still reach the views at this point.
    viewIvMorelistLeft.setOnClickListener(null);
    viewIvMorelistLeft = null;
    viewIvMorelistSearch.setOnClickListener(null);
    viewIvMorelistSearch = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewMorelistCover.setOnClickListener(null);
    viewMorelistCover = null;
  }
}
