/*
 * Connects a PersonalInfoFragment to the views of its layout and routes taps on those views to the
 * fragment's handler methods. The constructor finds each required view by id under the source
 * view, stores it in the matching fragment field and attaches debounced click listeners where a
 * handler is named. Views that take clicks are also kept here, so unbind can later detach their
 * listeners and clear every fragment field it set. The object is usable for one bind and one
 * unbind, in that order.
 */
package com.transsion.shopnc.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.widget.TitleViewToHome;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, held until unbind; null marks the bindings as cleared, which is how a
   * second unbind is detected.
   */
  private PersonalInfoFragment target;

  /**
   * The six clickable views are kept only so unbind can remove their listeners; headImg and
   * genderArea have no field on the fragment, so this is the only reference to them.
   */
  private View membercenterView;

  private View rlShopDetailView;

  private View headImgView;

  private View genderAreaView;

  private View rlPhoneView;

  private View rlEmailView;

  /**
   * Each lookup requires its id to exist under source, and the quoted description names the field
   * or method in the error raised when the view is missing or has the wrong type.
   */
  @UiThread
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    target.userHead = Utils.findRequiredViewAsType(source, R.id.userHead, "field 'userHead'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleview_feedback, "field 'mTitleView'", TitleViewToHome.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    // membercenter is stored as a plain View, both as a fragment field and as the source of clicks
    // to goMemberCenter.
    View view = Utils.findRequiredView(source, R.id.membercenter, "field 'membercenter' and method 'goMemberCenter'");
    target.membercenter = view;
    membercenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMemberCenter();
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_owner = Utils.findRequiredViewAsType(source, R.id.tv_shop_owner, "field 'tv_shop_owner'", TextView.class);
    target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
    target.ivPhoneWarning = Utils.findRequiredViewAsType(source, R.id.ivPhoneWarning, "field 'ivPhoneWarning'", ImageView.class);
    target.ivEmailWarning = Utils.findRequiredViewAsType(source, R.id.ivEmailWarning, "field 'ivEmailWarning'", ImageView.class);
    // The view is found once and then cast, so the same RelativeLayout serves as the rlShopDetail
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.rlShopDetail, "field 'rlShopDetail' and method 'onViewClicked'");
    target.rlShopDetail = Utils.castView(view, R.id.rlShopDetail, "field 'rlShopDetail'", RelativeLayout.class);
    rlShopDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // rlShopDetail, rlPhone and rlEmail all call onViewClicked with the tapped view, so the
        // fragment must tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // headImg and genderArea are bound only for their clicks, to selectAvatar and selectGender,
    // and get no fragment field.
    view = Utils.findRequiredView(source, R.id.headImg, "method 'selectAvatar'");
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.genderArea, "method 'selectGender'");
    genderAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPhone, "method 'onViewClicked'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlEmail, "method 'onViewClicked'");
    rlEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Fields are nulled first, then listeners are detached; nulling this.target before either step
   * makes any later call throw instead of repeating the work.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.mTitleView = null;
    target.tvAccount = null;
    target.tvGender = null;
    target.membercenter = null;
    target.tv_phone = null;
    target.tv_email = null;
    target.tv_shop_name = null;
    target.tv_shop_owner = null;
    target.tv_region = null;
    target.ivPhoneWarning = null;
    target.ivEmailWarning = null;
    target.rlShopDetail = null;

    // Removing each listener drops the anonymous listener that captured the fragment, so the views
    // no longer refer back to it.
    membercenterView.setOnClickListener(null);
    membercenterView = null;
    rlShopDetailView.setOnClickListener(null);
    rlShopDetailView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
    genderAreaView.setOnClickListener(null);
    genderAreaView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlEmailView.setOnClickListener(null);
    rlEmailView = null;
  }
}
