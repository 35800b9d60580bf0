/*
 * Connects AddressEditFragment to its layout: the constructor looks up each required view in
 * source, assigns it to the fragment's field, and attaches click listeners to the save, back and
 * region views that call save, back and selectRegin. unbind reverses this, clearing the fields and
 * detaching the listeners so the fragment no longer holds the views.
 */
package com.transsion.shopnc.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class AddressEditFragment_ViewBinding implements Unbinder {
  private AddressEditFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131755886;

  private View view2131755258;

  private View view2131755895;

  @UiThread
  public AddressEditFragment_ViewBinding(final AddressEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_region = Utils.findRequiredViewAsType(source, R.id.et_region, "field 'et_region'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_pincode = Utils.findRequiredViewAsType(source, R.id.et_pincode, "field 'et_pincode'", EditText.class);
    target.et_landmark = Utils.findRequiredViewAsType(source, R.id.et_landmark, "field 'et_landmark'", EditText.class);
    target.linePincode = Utils.findRequiredView(source, R.id.linePincode, "field 'linePincode'");
    target.lineLandmark = Utils.findRequiredView(source, R.id.lineLandmark, "field 'lineLandmark'");
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switchDefault, "field 'switchDefault'", CheckBox.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.pinCodeArea = Utils.findRequiredView(source, R.id.pinCodeArea, "field 'pinCodeArea'");
    target.landmarkArea = Utils.findRequiredView(source, R.id.landmarkArea, "field 'landmarkArea'");
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    view2131755886 = view;
    // DebouncingOnClickListener ignores clicks arriving right after one it handled, so rapid
    // repeated taps on save collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131755258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.reginArea, "method 'selectRegin'");
    view2131755895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRegin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.et_phone = null;
    target.et_region = null;
    target.et_address = null;
    target.et_pincode = null;
    target.et_landmark = null;
    target.linePincode = null;
    target.lineLandmark = null;
    target.switchDefault = null;
    target.topTitle = null;
    target.pinCodeArea = null;
    target.landmarkArea = null;

    view2131755886.setOnClickListener(null);
    view2131755886 = null;
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755895.setOnClickListener(null);
    view2131755895 = null;
  }
}
