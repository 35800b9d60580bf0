/*
 * Connects FavoriteListFragment's annotated fields to the views and the string of its inflated
 * layout. ButterKnife.bind finds this class by its name and runs the constructor, and unbind
 * undoes the view part.
 */
package com.transsion.shopnc.member.favorite;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ug.transsion.shopnc.R;

public class FavoriteListFragment_ViewBinding implements Unbinder {
  private FavoriteListFragment target;

  @UiThread
  public FavoriteListFragment_ViewBinding(FavoriteListFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or has the wrong type,
    // so these three views are never null after binding.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ia, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ivBaseRecyclerTop = Utils.findRequiredViewAsType(source, com.transsion.shopnc.R.id.ivBaseRecyclerTop, "field 'ivBaseRecyclerTop'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.netError = res.getString(com.transsion.shopnc.R.string.notice_getinfofromnet_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteListFragment target = this.target;
    // A second unbind throws instead of passing silently. Only the three view fields are cleared;
    // netError keeps its string.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rv_list = null;
    target.ivBaseRecyclerTop = null;
  }
}
