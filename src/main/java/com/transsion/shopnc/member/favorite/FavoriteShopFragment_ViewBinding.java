/*
 * Attaches FavoriteShopFragment's ALook handler to the shop_ALook button and removes it again on
 * unbind.
 */
package com.transsion.shopnc.member.favorite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class FavoriteShopFragment_ViewBinding implements Unbinder {
  private FavoriteShopFragment target;

  /**
   * Holds the bound button so that unbind can remove its listener.
   */
  private View view2131755870;

  @UiThread
  public FavoriteShopFragment_ViewBinding(FavoriteShopFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shop_ALook, "method 'ALook'");
    view2131755870 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run ALook twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ALook();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeat unbind throw; then the listener and the stored view
    // are released.
    this.target = null;

    view2131755870.setOnClickListener(null);
    view2131755870 = null;
  }
}
