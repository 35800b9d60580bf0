/*
 * Binds the home shell's main page container, menu container, drawer layout, cart area and
 * floating cart button into the activity's fields, each found as a required view of the stated
 * class; unbind() nulls them again. No click listeners are set here, so unbind() has nothing to
 * detach, and taps on these views have to be wired by the activity itself.
 */
package com.transsion.shopnc.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

/**
 * Binds the page and menu containers, the drawer and the cart button.
 */
public class HomeNewActivity_ViewBinding implements Unbinder {
  private HomeNewActivity target;

  @UiThread
  public HomeNewActivity_ViewBinding(HomeNewActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeNewActivity_ViewBinding(HomeNewActivity target, View source) {
    this.target = target;

    target.fragment_main = Utils.findRequiredViewAsType(source, R.id.fragment_main, "field 'fragment_main'", FrameLayout.class);
    target.rl_cart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rl_cart'", RelativeLayout.class);
    target.cartBtn = Utils.findRequiredViewAsType(source, R.id.cartBtn, "field 'cartBtn'", FloatingActionButton.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.fragment_menu = Utils.findRequiredViewAsType(source, R.id.fragment_menu, "field 'fragment_menu'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewActivity target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_main = null;
    target.rl_cart = null;
    target.cartBtn = null;
    target.drawer_layout = null;
    target.fragment_menu = null;
  }
}
