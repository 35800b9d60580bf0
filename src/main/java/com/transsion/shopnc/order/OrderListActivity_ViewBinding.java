/*
 * Fills the order list activity's view fields from its layout and empties them again on unbind.
 * The one-argument constructor searches the activity's whole window and passes it to the
 * two-argument one. unbind must come after construction and may run only once.
 */
package com.transsion.shopnc.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.widget.TitleViewToHome;

/**
 * Looks up the order list screen's title, tab strip, pager and search field.
 */
public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so all five
    // views must exist in the layout with these types.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleview_orderlist, "field 'mTitleView'", TitleViewToHome.class);
    target.titleScrollView = Utils.findRequiredViewAsType(source, R.id.title_scrollview, "field 'titleScrollView'", ColumnHorizontalScrollView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_orderdetail_title, "field 'viewPager'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_quicklist_search, "field 'etSearch'", EditText.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected with the window even if the activity
    // object lives on.
    target.mTitleView = null;
    target.titleScrollView = null;
    target.viewPager = null;
    target.etSearch = null;
    target.iv_delete = null;
  }
}
