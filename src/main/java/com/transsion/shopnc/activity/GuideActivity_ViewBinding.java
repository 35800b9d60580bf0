/*
 * Fills the start screen's fields: the guide pager, the circular countdown bar, the ad banner, the
 * skip area, the icon row, the start button, the progress area and the countdown text. It also
 * reads the localized network-error message from resources. unbind() clears only the view fields,
 * and only once. A missing id or a view of the wrong class makes construction throw.
 */
package com.transsion.shopnc.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;
import com.transsion.shopnc.widget.CircleProgressBar;
import com.transsion.shopnc.widget.MyViewPager;

/**
 * Binds the guide pager, the ad countdown views and the network error text.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Searches the decor view, so this must run after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", MyViewPager.class);
    target.circle_bar = Utils.findRequiredViewAsType(source, R.id.circle_bar, "field 'circle_bar'", CircleProgressBar.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    target.rl_skip = Utils.findRequiredViewAsType(source, R.id.rl_skip, "field 'rl_skip'", RelativeLayout.class);
    target.ll_icon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'll_icon'", LinearLayout.class);
    target.btn_start = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btn_start'", Button.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);

    // The message is read through the source view's context, so it follows that context's locale
    // and configuration.
    Context context = source.getContext();
    target.netError = context.getResources().getString(R.string.notice_getinfofromnet_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // netError is not reset below; it holds a string, not a view, so only the views are released.
    target.view_pager = null;
    target.circle_bar = null;
    target.iv_banner = null;
    target.rl_skip = null;
    target.ll_icon = null;
    target.btn_start = null;
    target.rl_progress = null;
    target.tv_count_down = null;
  }
}
