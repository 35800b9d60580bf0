/*
 * Connects PersonalInterestActivity's views to its fields and sends clicks on the back icon and
 * the next label to its onViewClicked, through ButterKnife's Unbinder contract. The constructor
 * finds each required view under the given root, casts it and stores it on the target. It also
 * keeps the two clickable views so that unbind can detach their listeners later. Call unbind at
 * most once per binding, because the first call clears target.
 */
package com.transsion.shopnc.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class PersonalInterestActivity_ViewBinding implements Unbinder {
  private PersonalInterestActivity target;

  private View view2131755394;

  private View view2131755649;

  @UiThread
  public PersonalInterestActivity_ViewBinding(PersonalInterestActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInterestActivity_ViewBinding(final PersonalInterestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ug.transsion.shopnc.R.id.jq, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, ug.transsion.shopnc.R.id.jq, "field 'ivBack'", ImageView.class);
    view2131755394 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so a fast double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    view2131755649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTypeContent = Utils.findRequiredViewAsType(source, R.id.llTypeContent, "field 'llTypeContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInterestActivity target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNext = null;
    target.llTypeContent = null;

    // Removes the listeners from the stored views so the views stop holding the activity through
    // the anonymous listeners.
    view2131755394.setOnClickListener(null);
    view2131755394 = null;
    view2131755649.setOnClickListener(null);
    view2131755649 = null;
  }
}
