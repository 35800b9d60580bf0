/*
 * Wires the two tappable views of the personal success screen. It stores each one as a typed
 * field, keeps the plain view, and sends both taps to the same onViewClicked. The handler receives
 * the tapped view so it can tell the two apart. unbind clears the fields and listeners and may run
 * only once.
 */
package com.transsion.shopnc.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

/**
 * Looks up the close and enter buttons and routes both taps to onViewClicked.
 */
public class PersonalSuccessfulActivity_ViewBinding implements Unbinder {
  private PersonalSuccessfulActivity target;

  /**
   * Kept so unbind can detach the listener even after the activity field is cleared.
   */
  private View ivCloseView;

  private View tvEnterPageView;

  @UiThread
  public PersonalSuccessfulActivity_ViewBinding(PersonalSuccessfulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSuccessfulActivity_ViewBinding(final PersonalSuccessfulActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps because the same view serves as a field and as a
    // click source. Either step throws if the view is missing or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnterPage, "field 'tvEnterPage' and method 'onViewClicked'");
    target.tvEnterPage = Utils.castView(view, R.id.tvEnterPage, "field 'tvEnterPage'", TextView.class);
    tvEnterPageView = view;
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
    PersonalSuccessfulActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvEnterPage = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvEnterPageView.setOnClickListener(null);
    tvEnterPageView = null;
  }
}
