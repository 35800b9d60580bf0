/*
 * Connects a HelpCenterActivity to its layout. The constructor looks up three views under the
 * given root, stores them in the activity's fields and hooks a debounced click on the "more" view.
 * unbind undoes this, and it can run only once.
 */
package com.transsion.shopnc.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.widget.TitleViewToHome;

/**
 * Binds the title, the video list and the loading area, and sends "more" clicks to
 * articleCenter.
 */
public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  private View viewGetMoreHelpCenter;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing or the view has
    // another type; the quoted text names the field or method in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleview_feedback, "field 'mTitleView'", TitleViewToHome.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingArea = Utils.findRequiredView(source, R.id.loadingArea, "field 'loadingArea'");
    view = Utils.findRequiredView(source, R.id.getMore_HelpCenter, "method 'articleCenter'");
    // Kept so unbind can detach the click listener.
    viewGetMoreHelpCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.articleCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails the null check above.
    this.target = null;

    target.mTitleView = null;
    target.recyclerView = null;
    target.loadingArea = null;

    viewGetMoreHelpCenter.setOnClickListener(null);
    viewGetMoreHelpCenter = null;
  }
}
