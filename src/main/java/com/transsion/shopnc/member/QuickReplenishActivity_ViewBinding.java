/*
 * Fills the view fields and the netError string of a QuickReplenishActivity from its layout and
 * clears the view fields again on unbind. The constructor looks up seven required views by id
 * under the source view and reads the string from the source's resources. Click listeners are not
 * set here; the activity attaches its own in initsViews. One unbind is allowed per binding, and a
 * second throws.
 */
package com.transsion.shopnc.member;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.widget.TitleViewToHome;

public class QuickReplenishActivity_ViewBinding implements Unbinder {
  private QuickReplenishActivity target;

  @UiThread
  public QuickReplenishActivity_ViewBinding(QuickReplenishActivity target) {
    // With no source given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickReplenishActivity_ViewBinding(QuickReplenishActivity target, View source) {
    this.target = target;

    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleViewToHome.class);
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    target.tv_hide_no_stock = Utils.findRequiredViewAsType(source, R.id.tv_hide_no_stock, "field 'tv_hide_no_stock'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, ug.transsion.shopnc.R.id.ia, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rv_quicklist = Utils.findRequiredViewAsType(source, R.id.rv_quicklist, "field 'rv_quicklist'", RecyclerView.class);
    target.ll_quick_replenish = Utils.findRequiredViewAsType(source, R.id.ll_quick_replenish, "field 'll_quick_replenish'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The string comes from the source view's context, so it is read once at bind time.
    Context context = source.getContext();
    target.netError = context.getResources().getString(R.string.notice_getinfofromnet_error);
  }

  /**
   * Clears the view fields but not netError, and nulls this.target first so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    QuickReplenishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_view = null;
    target.tv_filter = null;
    target.tv_hide_no_stock = null;
    target.smartRefreshLayout = null;
    target.rv_quicklist = null;
    target.ll_quick_replenish = null;
    target.ll_content = null;
  }
}
