/*
 * Binds HistoryListFragment's four view fields by id from a root view. Each lookup throws if the
 * view is missing or has the wrong type. unbind nulls those fields again, and the fragment's null
 * checks rely on that to detect a destroyed view.
 */
package com.transsion.shopnc.history.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.transsion.shopnc.R;

public class HistoryListFragment_ViewBinding implements Unbinder {
  private HistoryListFragment target;

  @UiThread
  public HistoryListFragment_ViewBinding(HistoryListFragment target, View source) {
    this.target = target;

    target.rvHistoryList = Utils.findRequiredViewAsType(source, R.id.rv_history_list, "field 'rvHistoryList'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, ug.transsion.shopnc.R.id.vs, "field 'tvNoData'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, ug.transsion.shopnc.R.id.ia, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvGetHistory = Utils.findRequiredViewAsType(source, R.id.tvGetHistory, "field 'tvGetHistory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields become null here, which is what the fragment's reply callbacks test before they
    // update any view.
    target.rvHistoryList = null;
    target.tvNoData = null;
    target.smartRefreshLayout = null;
    target.tvGetHistory = null;
  }
}
