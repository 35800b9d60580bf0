/*
 * Wires six tappable views of the shop image screen to one onViewClicked handler, which receives
 * the tapped view to tell them apart. Four of the views are also stored on the activity as
 * ImageView fields; jq and Next are bound only for their taps. Each tapped view is kept in a field
 * here so unbind can remove its listener after the activity references are gone. unbind may run
 * only once.
 */
package com.transsion.shopnc.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

/**
 * Routes the two pictures, their delete icons, back and Next to onViewClicked.
 */
public class ShopImageActivity_ViewBinding implements Unbinder {
  private ShopImageActivity target;

  /**
   * One field per listened view; the constructor sets all six and unbind clears them.
   */
  private View ivFrontSignageView;

  private View ivFrontSignageDeleteView;

  private View ivShopImageDeleteView;

  private View ivShopImageView;

  private View jqView;

  private View tvNextView;

  @UiThread
  public ShopImageActivity_ViewBinding(ShopImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopImageActivity_ViewBinding(final ShopImageActivity target, View source) {
    this.target = target;

    View view;
    // Each step finds the view, casts it for the activity field, keeps it here and attaches the
    // shared click forwarder. A missing id or a wrong type throws at once.
    view = Utils.findRequiredView(source, R.id.ivFrontSignage, "field 'ivFrontSignage' and method 'onViewClicked'");
    target.ivFrontSignage = Utils.castView(view, R.id.ivFrontSignage, "field 'ivFrontSignage'", ImageView.class);
    ivFrontSignageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFrontSignageDelete, "field 'ivFrontSignageDelete' and method 'onViewClicked'");
    target.ivFrontSignageDelete = Utils.castView(view, R.id.ivFrontSignageDelete, "field 'ivFrontSignageDelete'", ImageView.class);
    ivFrontSignageDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShopImageDelete, "field 'ivShopImageDelete' and method 'onViewClicked'");
    target.ivShopImageDelete = Utils.castView(view, R.id.ivShopImageDelete, "field 'ivShopImageDelete'", ImageView.class);
    ivShopImageDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShopImage, "field 'ivShopImage' and method 'onViewClicked'");
    target.ivShopImage = Utils.castView(view, R.id.ivShopImage, "field 'ivShopImage'", ImageView.class);
    ivShopImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from a different R class than the others. The view gets no field on the
    // activity, only its listener.
    view = Utils.findRequiredView(source, ug.transsion.shopnc.R.id.jq, "method 'onViewClicked'");
    jqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Next likewise has no field, and its taps reach onViewClicked like the others.
    view = Utils.findRequiredView(source, R.id.tvNext, "method 'onViewClicked'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four picture fields exist on the activity, so only they are cleared there.
    target.ivFrontSignage = null;
    target.ivFrontSignageDelete = null;
    target.ivShopImageDelete = null;
    target.ivShopImage = null;

    // Each listener is removed before its view reference is dropped; the order between the views
    // does not matter.
    ivFrontSignageView.setOnClickListener(null);
    ivFrontSignageView = null;
    ivFrontSignageDeleteView.setOnClickListener(null);
    ivFrontSignageDeleteView = null;
    ivShopImageDeleteView.setOnClickListener(null);
    ivShopImageDeleteView = null;
    ivShopImageView.setOnClickListener(null);
    ivShopImageView = null;
    jqView.setOnClickListener(null);
    jqView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
