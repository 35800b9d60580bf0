/*
 * Connects an OrderDetailActivity to its layout using ButterKnife helpers. The constructor looks
 * up each view by resource id under a root view and stores it in a field of the target. For eight
 * of those views it also attaches a debounced click listener that forwards to one of four handler
 * methods on the target. unbind() reverses all of this by clearing the target's fields and
 * removing the listeners. The binding holds the target until unbind() runs, and unbind() may
 * succeed only once.
 */
package com.transsion.shopnc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value means the bindings are gone, and
   * unbind() uses that to refuse a second call.
   */
  private OrderDetailActivity target;

  /**
   * These eight fields keep the views that got listeners. unbind() nulls the target's fields
   * first, so it needs these separate references to detach the listeners afterwards.
   */
  private View ivCartListMenuView;
  private View llOrderdetailsDeliveryView;
  private View btnDrawView;
  private View rlGiftView;
  private View btnDrawEdView;
  private View linePhoneView;
  private View lineChatView;
  private View btOrderdetailsProcessToPayView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's window can be
    // found. The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Temporary slot, reused for each view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType finds the view by id and casts it in one step. The quoted description
    // goes into the exception message when the id is missing or the type does not match.
    target.tvMirabexDiscount = Utils.findRequiredViewAsType(source, R.id.tvMirabexDiscount, "field 'tvMirabexDiscount'", TextView.class);
    target.rlMirabexDiscount = Utils.findRequiredViewAsType(source, R.id.rlMirabexDiscount, "field 'rlMirabexDiscount'", RelativeLayout.class);
    target.tvDiscountName = Utils.findRequiredViewAsType(source, R.id.tvDiscountName, "field 'tvDiscountName'", TextView.class);
    target.tvOrderdetailsCur = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_cur, "field 'tvOrderdetailsCur'", TextView.class);
    target.tvOrderdetailsPickupcode = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_pickupcode, "field 'tvOrderdetailsPickupcode'", TextView.class);
    // Bound as a plain View, so no cast is checked.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", TextView.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rlCoupon, "field 'rlCoupon'", RelativeLayout.class);
    // Lookup and cast are split here because the uncast view is also kept and given a listener.
    // The description names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.ivCartListMenu, "field 'ivCartListMenu' and method 'onViewClicked'");
    target.ivCartListMenu = Utils.castView(view, R.id.ivCartListMenu, "field 'ivCartListMenu'", ImageView.class);
    ivCartListMenuView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked must tell its five sources apart by the
        // view it receives. Those sources are the menu icon, the delivery row, the two draw
        // buttons and the gift row.
        target.onViewClicked(p0);
      }
    });
    target.locationArrow = Utils.findRequiredViewAsType(source, R.id.locationArrow, "field 'locationArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_orderdetails_delivery, "field 'llOrderdetailsDelivery' and method 'onViewClicked'");
    // The cast succeeds only if the layout gives this id a RelativeLayout or one of its
    // subclasses. Otherwise castView throws during binding.
    target.llOrderdetailsDelivery = Utils.castView(view, R.id.ll_orderdetails_delivery, "field 'llOrderdetailsDelivery'", RelativeLayout.class);
    llOrderdetailsDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDraw, "field 'btnDraw' and method 'onViewClicked'");
    // Cast to TextView, so any TextView subclass declared in the layout, such as a Button, is
    // accepted.
    target.btnDraw = Utils.castView(view, R.id.btnDraw, "field 'btnDraw'", TextView.class);
    btnDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGift, "field 'rlGift' and method 'onViewClicked'");
    // The gift row and the two draw buttons inside it each have their own listener, all routed to
    // the same onViewClicked.
    target.rlGift = Utils.castView(view, R.id.rlGift, "field 'rlGift'", RelativeLayout.class);
    rlGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDrawEd, "field 'btnDrawEd' and method 'onViewClicked'");
    target.btnDrawEd = Utils.castView(view, R.id.btnDrawEd, "field 'btnDrawEd'", TextView.class);
    btnDrawEdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups with no listener. The target fills these four text fields itself.
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_createtime, "field 'tvCreateTime'", TextView.class);
    target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_receivetime, "field 'tvReceiveTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_paytime, "field 'tvPayTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_number, "field 'tvNumber'", TextView.class);
    // This click goes to onCallPhoneClick, which takes no argument, so the clicked view is not
    // forwarded.
    view = Utils.findRequiredView(source, R.id.line_orderdetail_phone, "field 'linePhone' and method 'onCallPhoneClick'");
    target.linePhone = Utils.castView(view, R.id.line_orderdetail_phone, "field 'linePhone'", LinearLayout.class);
    linePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallPhoneClick();
      }
    });
    target.tvOrderDetailExplain = Utils.findRequiredViewAsType(source, R.id.tvOrderDetailExplain, "field 'tvOrderDetailExplain'", TextView.class);
    // Same pattern as the phone row, but this click goes to the no-argument onChatClick.
    view = Utils.findRequiredView(source, R.id.line_orderdetail_chat, "field 'lineChat' and method 'onChatClick'");
    target.lineChat = Utils.castView(view, R.id.line_orderdetail_chat, "field 'lineChat'", LinearLayout.class);
    lineChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_payment, "field 'tvPayment'", TextView.class);
    target.tvBuyMsg = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_buymsg, "field 'tvBuyMsg'", TextView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_invoce, "field 'tvInvoice'", TextView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_receiver, "field 'tvReceive'", TextView.class);
    // Four separate text views are bound here, one for each numbered code field, each with its own
    // id.
    target.tvCode1 = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_code1, "field 'tvCode1'", TextView.class);
    target.tvCode2 = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_code2, "field 'tvCode2'", TextView.class);
    target.tvCode3 = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_code3, "field 'tvCode3'", TextView.class);
    target.tvCode4 = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_code4, "field 'tvCode4'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_storename, "field 'tvStoreName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_state, "field 'tvState'", TextView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_goodstitle, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_goodstotalprice, "field 'tvGoodsTotalPrice'", TextView.class);
    // btInfo is bound without a click listener here, so clicks on it are not handled by this
    // binding.
    target.btInfo = Utils.findRequiredViewAsType(source, R.id.bt_button, "field 'btInfo'", Button.class);
    target.lineCollectCode = Utils.findRequiredViewAsType(source, R.id.line_orderdetails_pickupcode, "field 'lineCollectCode'", LinearLayout.class);
    target.lineOpe = Utils.findRequiredViewAsType(source, R.id.line_orderdetails_ope, "field 'lineOpe'", LinearLayout.class);
    target.rlInvoice = Utils.findRequiredViewAsType(source, R.id.rl_orderdetails_invoce, "field 'rlInvoice'", RelativeLayout.class);
    target.lineInvoice = Utils.findRequiredViewAsType(source, R.id.line_orderdetails_invoce, "field 'lineInvoice'", LinearLayout.class);
    target.lineGoodsListContain = Utils.findRequiredViewAsType(source, R.id.line_orderdetail_goodslist, "field 'lineGoodsListContain'", LinearLayout.class);
    target.tvTotalOrigin = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_total, "field 'tvTotalOrigin'", TextView.class);
    target.tvHaveUsed = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_haveused, "field 'tvHaveUsed'", TextView.class);
    target.tvCashBackValue = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_cashbackvalue, "field 'tvCashBackValue'", TextView.class);
    target.rlTotal = Utils.findRequiredViewAsType(source, R.id.rl_goodsdetail_total, "field 'rlTotal'", RelativeLayout.class);
    target.rlHaveUsed = Utils.findRequiredViewAsType(source, R.id.rl_goodsdetail_haveused, "field 'rlHaveUsed'", RelativeLayout.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rl_goodsdetail_discount, "field 'rlDiscount'", RelativeLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_discount, "field 'tvDiscount'", TextView.class);
    // Bound as a plain View like vLine, so the layout may declare any view type for this id.
    target.rl_orderdetails_counttime = Utils.findRequiredView(source, R.id.rl_orderdetails_counttime, "field 'rl_orderdetails_counttime'");
    // The pay button's click goes to onRepay, which takes no argument. The Button cast must also
    // match the layout.
    view = Utils.findRequiredView(source, R.id.bt_orderdetails_processtopay, "field 'bt_orderdetails_processtopay' and method 'onRepay'");
    target.bt_orderdetails_processtopay = Utils.castView(view, R.id.bt_orderdetails_processtopay, "field 'bt_orderdetails_processtopay'", Button.class);
    btOrderdetailsProcessToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepay();
      }
    });
    // Last lookup. Any missing id above stops the constructor before this line, leaving the target
    // partly bound.
    target.tv_orderdetails_counttime = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_counttime, "field 'tv_orderdetails_counttime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so it can be cleared right away, while the rest of the method
    // still reaches the activity. A later call then sees null.
    OrderDetailActivity target = this.target;
    // A second unbind() throws here instead of failing with a NullPointerException on the saved
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity give up its references to the view tree. All 51
    // fields set in the constructor are cleared.
    target.tvMirabexDiscount = null;
    target.rlMirabexDiscount = null;
    target.tvDiscountName = null;
    target.tvOrderdetailsCur = null;
    target.tvOrderdetailsPickupcode = null;
    target.vLine = null;
    target.tvCoupon = null;
    target.rlCoupon = null;
    target.ivCartListMenu = null;
    target.locationArrow = null;
    target.llOrderdetailsDelivery = null;
    target.ivGift = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnDraw = null;
    target.rlGift = null;
    target.btnDrawEd = null;
    target.tvCreateTime = null;
    target.tvReceiveTime = null;
    target.tvPayTime = null;
    target.tvNumber = null;
    target.linePhone = null;
    target.tvOrderDetailExplain = null;
    target.lineChat = null;
    target.tvPayment = null;
    target.tvBuyMsg = null;
    target.tvInvoice = null;
    target.tvReceive = null;
    target.tvCode1 = null;
    target.tvCode2 = null;
    target.tvCode3 = null;
    target.tvCode4 = null;
    target.tvStoreName = null;
    target.tvState = null;
    target.tvGoodsTitle = null;
    target.tvGoodsTotalPrice = null;
    target.btInfo = null;
    target.lineCollectCode = null;
    target.lineOpe = null;
    target.rlInvoice = null;
    target.lineInvoice = null;
    target.lineGoodsListContain = null;
    target.tvTotalOrigin = null;
    target.tvHaveUsed = null;
    target.tvCashBackValue = null;
    target.rlTotal = null;
    target.rlHaveUsed = null;
    target.rlDiscount = null;
    target.tvDiscount = null;
    target.rl_orderdetails_counttime = null;
    target.bt_orderdetails_processtopay = null;
    target.tv_orderdetails_counttime = null;

    // Listeners are removed through the saved views, because the target's fields are already null.
    // Removing a listener also drops the anonymous object that held the target.
    ivCartListMenuView.setOnClickListener(null);
    ivCartListMenuView = null;
    llOrderdetailsDeliveryView.setOnClickListener(null);
    llOrderdetailsDeliveryView = null;
    btnDrawView.setOnClickListener(null);
    btnDrawView = null;
    rlGiftView.setOnClickListener(null);
    rlGiftView = null;
    btnDrawEdView.setOnClickListener(null);
    btnDrawEdView = null;
    linePhoneView.setOnClickListener(null);
    linePhoneView = null;
    lineChatView.setOnClickListener(null);
    lineChatView = null;
    // After the last listener is removed, this binding holds no views and no activity.
    btOrderdetailsProcessToPayView.setOnClickListener(null);
    btOrderdetailsProcessToPayView = null;
  }
}
