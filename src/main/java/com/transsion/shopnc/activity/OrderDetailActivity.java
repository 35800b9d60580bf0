/*
 * Shows one order's details, fetched by id, and offers the action that order's state allows:
 * cancel, confirm delivery, review or repay. goOrderDetailActivity puts the id into the intent,
 * and loadData reads it and starts sendGetOrderDetailsUrl. Every network callback posts a Message
 * to netHandler, which stores the parsed bean and calls resetData; resetData fills the views, then
 * calls resetGoodsShow and resetButtonText. A cancel or confirm goes from the button to a dialog,
 * then to the request and back to the handler. The handler posts an EventBus event and fetches the
 * details again. Calling the store phone first asks for runtime permission on newer platforms, and
 * back navigation may clear the other activities when the screen was opened from checkout.
 */
package com.transsion.shopnc.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.transsion.shopnc.R;
import com.transsion.shopnc.bean.OrderEvent;
import com.transsion.shopnc.cart.CartCount;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.events.OrderListTypeChangeEvent;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.GXDialog;
import com.transsion.shopnc.goods.detail.PhoneListDialog;
import com.transsion.shopnc.order.CancelBean;
import com.transsion.shopnc.order.OrderDetailItemView;
import com.transsion.shopnc.order.OrderDetailPackageItem;
import com.transsion.shopnc.order.OrderDetailPackageTitleView;
import com.transsion.shopnc.order.OrderDetailsBean;
import com.transsion.shopnc.order.OrderListAdapter;
import com.transsion.shopnc.order.PayUtil;
import com.transsion.shopnc.order.confirm.OrderConfirmationActivity;
import com.transsion.shopnc.utils.GXDoubleUtils;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.util.JSON;
import zuo.biao.library.util.StringUtil;

/**
 * Implements PayUtil.Callback so the repay dialog can report back to this screen; onCallNext below
 * is the only callback method and returns false.
 */
public class OrderDetailActivity extends GXNewBaseActivity implements PayUtil.Callback {
    private static final String TAG = OrderDetailActivity.class.getSimpleName();
    /**
     * Intent extra key that goOrderDetailActivity writes and loadData reads back to get the order
     * id.
     */
    public static final String NAME_ORDER_ID = "ORDER_ID";
    /**
     * Passed as the category to tracking calls and to the pay selection dialog.
     */
    public static final String CATEGORY = "Order Details";//页面统计分类字段
    /********************* 权限问题****************************/
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    /********************* 权限问题****************************/
    @BindView(R.id.tv_orderdetail_createtime)
    TextView tvCreateTime;//下单时间
    @BindView(R.id.tv_orderdetail_receivetime)
    TextView tvReceiveTime;//收货时间
    @BindView(R.id.tv_orderdetail_number)
    TextView tvNumber;//订单编号
    @BindView(R.id.tv_orderdetail_paytime)
    TextView tvPayTime;
    @BindView(R.id.tv_orderdetails_payment)
    TextView tvPayment;//支付方式
    @BindView(R.id.tv_orderdetails_receiver)
    TextView tvReceive;//收货人(同时包括收货地址)
    @BindView(R.id.tv_orderdetails_invoce)
    TextView tvInvoice;//发票信息
    @BindView(R.id.tv_orderdetails_buymsg)
    TextView tvBuyMsg;//留言
    @BindView(R.id.tv_orderdetails_storename)
    TextView tvStoreName;//所属店铺名字
    @BindView(R.id.tv_orderdetails_cur)
    TextView tvOrderdetailsCur;
    @BindView(R.id.tv_orderdetails_pickupcode)
    TextView tvOrderdetailsPickupcode;
    @BindView(R.id.tv_orderdetails_goodstitle)
    TextView tvGoodsTitle;//商品标题
    @BindView(R.id.tv_orderdetails_goodstotalprice)
    TextView tvGoodsTotalPrice;//商品总价
    @BindView(R.id.tv_orderdetails_total)
    TextView tvTotalOrigin;
    @BindView(R.id.tv_orderdetails_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_orderdetails_cashbackvalue)
    TextView tvCashBackValue;
    @BindView(R.id.tv_orderdetails_haveused)
    TextView tvHaveUsed;//已使用钱包金额
    @BindView(R.id.line_orderdetail_goodslist)
    LinearLayout lineGoodsListContain;//商品列表节点
    @BindView(R.id.line_orderdetail_chat)
    LinearLayout lineChat;//在线客服
    @BindView(R.id.line_orderdetail_phone)
    LinearLayout linePhone;//电话客服
    @BindView(R.id.line_orderdetails_ope)
    LinearLayout lineOpe;//底部操作
    @BindView(R.id.tv_orderdetails_state)
    TextView tvState;//订单状态
    @BindView(R.id.bt_button)
    Button btInfo;//操作按钮
    @BindView(R.id.ivCartListMenu)
    ImageView ivCartListMenu;//返回按钮
    @BindView(R.id.ll_orderdetails_delivery)
    RelativeLayout llOrderdetailsDelivery;//物流状态列表
    @BindView(R.id.rl_goodsdetail_discount)
    RelativeLayout rlDiscount;//优惠金额
    @BindView(R.id.rl_goodsdetail_haveused)
    RelativeLayout rlHaveUsed;//用于抵扣
    @BindView(R.id.rlCoupon)
    RelativeLayout rlCoupon;//优惠券
    @BindView(R.id.rlGift)
    RelativeLayout rlGift;//抽奖
    @BindView(R.id.rl_orderdetails_invoce)
    RelativeLayout rlInvoice;
    @BindView(R.id.rl_goodsdetail_total)
    RelativeLayout rlTotal;
    @BindView(R.id.line_orderdetails_invoce)
    LinearLayout lineInvoice;
    @BindView(R.id.tvDiscountName)
    TextView tvDiscountName;
    @BindView(R.id.tvMirabexDiscount)
    TextView tvMirabexDiscount;//mirabex 优惠券
    @BindView(R.id.tvCoupon)
    TextView tvCoupon;//优惠券
    @BindView(R.id.tvOrderDetailExplain)
    TextView tvOrderDetailExplain;//订单说明
    @BindView(R.id.rlMirabexDiscount)
    RelativeLayout rlMirabexDiscount;
    //处理中去支付信息
    @BindView(R.id.tv_orderdetails_counttime)
    TextView tv_orderdetails_counttime;
    @BindView(R.id.rl_orderdetails_counttime)
    View rl_orderdetails_counttime;
    @BindView(R.id.bt_orderdetails_processtopay)
    Button bt_orderdetails_processtopay;
    //领取件码
    @BindView(R.id.line_orderdetails_pickupcode)
    LinearLayout lineCollectCode;
    @BindView(R.id.tv_orderdetails_code1)
    TextView tvCode1;
    @BindView(R.id.tv_orderdetails_code2)
    TextView tvCode2;
    @BindView(R.id.tv_orderdetails_code3)
    TextView tvCode3;
    @BindView(R.id.tv_orderdetails_code4)
    TextView tvCode4;

    //抽奖
    @BindView(R.id.ivGift)
    ImageView ivGift;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnDraw)
    TextView btnDraw;
    @BindView(R.id.btnDrawEd)
    TextView btnDrawEd;
    @BindView(R.id.vLine)
    View vLine;
    @BindView(R.id.locationArrow)
    ImageView locationArrow;

    /**
     * Assigned only by handler code 0, so it stays null until the first details reply arrives. The
     * repay, cancel, confirm and lucky-draw handlers all dereference it and so need a loaded
     * order.
     */
    public OrderDetailsBean orderDetailsBean;
    public String orderId;
    /**
     * Filled from the store phone description in resetData; until then a phone click passes the
     * empty string to the phone list dialog.
     */
    public String mobile = "";
    private Activity context;
    /**
     * Kept so handler code 2 can dismiss the dialog once the cancel reply arrives.
     */
    private GXDialog gxCancelOrderDialog;
    /**
     * Kept so handler code 3 can dismiss the dialog once the confirm reply arrives.
     */
    private GXDialog gxConfirmDeliveryDialog;
    /**
     * Set in initsViews; when true, leaving the screen posts an OrderEvent and finishes the other
     * activities so the user lands on the order list.
     */
    private boolean backToOrderList = false;
    /**
     * The last non-zero promotion id seen while building goods views. It is reset at the start of
     * each call to resetGoodsShow.
     */
    private int promotionId;

    /**
     * Dismissed and cleared in onBackPressed when it is showing.
     */
    private AlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored as the Activity that the dialog builders and PayUtil receive.
        this.context = this;
        ButterKnife.bind(this);

    }

    /**
     * Ignores every argument and returns false.
     */
    @Override
    public boolean onCallNext(Activity context, String orderId, String orderType, JSONObject orderDetails, String category, String action, String urlPay, boolean isTry, int count, String className, String payType, PayUtil.Callback callback) {
        return false;
    }

    /**
     * Opens the payment choice using the payment list of the loaded order, with this activity as
     * the callback.
     */
    @OnClick(R.id.bt_orderdetails_processtopay)
    public void onRepay() {
        // Needs orderDetailsBean with its order info loaded; the repay button only becomes visible
        // after resetData has run.
        PayUtil.showPaySelectionDialog(context, orderDetailsBean.getOrder_info().getPayment_list(), orderId, CATEGORY, "Click", TAG, this);
    }

    /**
     * Does nothing when context is null. When from is empty, the caller's class name is sent as
     * the source instead; for example, a call from OrderConfirmationActivity with a null from
     * sends that class name, which initsViews then matches.
     */
    public static void goOrderDetailActivity(Context context, String orderId, String from) {
        if (context != null) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra(NAME_ORDER_ID, orderId);
            intent.putExtra("GXNewBaseActivity_From", (TextUtils.isEmpty(from) ? context.getClass().getName() : from));
            context.startActivity(intent);
        }
    }

    /**
     * Created while the activity is being constructed, so it runs on the main thread; the network
     * callbacks post here so that all view updates happen on that thread. Codes: 0 is the details
     * bean, 1 is toast text, 2 is a cancel result, 3 is a confirm result and 5 is a cart count.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops replies that arrive after the activity started finishing, so no views are
            // touched once it is going away.
            if (OrderDetailActivity.this == null || OrderDetailActivity.this.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // A null bean also overwrites the stored field, but then the views are left as
                    // they were.
                    orderDetailsBean = (OrderDetailsBean) msg.obj;
                    if (orderDetailsBean != null) resetData();
                    break;
                case 1:
                    if (msg.obj != null) showToast(msg.obj.toString());
                    break;
                case 2:
                    // The dialog is dismissed first, so the toast and the refreshed screen show
                    // without it.
                    if (gxCancelOrderDialog != null && gxCancelOrderDialog.isShowing()) {
                        gxCancelOrderDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        CancelBean cancelBean = (CancelBean) msg.obj;
                        if (cancelBean != null) {
                            if (cancelBean.getMessage() != null && cancelBean.getMessage().length() > 0) {
                                showToast(cancelBean.getMessage());
                            }
                            // Sends one tracking event per promotion report entry, each carrying
                            // that entry's order, goods and promotion fields.
                            if (cancelBean.getReport() != null && cancelBean.getReport().size() > 0) {
                                for (int i = 0; i < cancelBean.getReport().size(); i++) {
                                    CancelBean.PromotionReport promotionReport = cancelBean.getReport().get(i);
                                    TrackHelper.track().dimension(22, promotionReport.getOrder_id())
                                            .dimension(20, promotionReport.getGoods_id())
                                            .dimension(21, promotionReport.getGoods_name())
                                            .dimension(44, promotionReport.getPromotion_type())
                                            .dimension(45, promotionReport.getPromotion_id())
                                            .dimension(46, promotionReport.getPromotion_name())
                                            .event(CATEGORY, "click").name("Order Details_Cancel")
                                            .with(ShopApplicationLike.getInstance().getTracker());
                                }
                            }
                        }
                    }
                    // Runs even when the cancel result is null; the event tells order lists to
                    // update, and the fresh fetch redraws this screen with the new state.
                    EventBus.getDefault().post(new OrderListTypeChangeEvent(OrderListTypeChangeEvent.OrderEventEnum.CANCEL));
                    sendGetOrderDetailsUrl();
                    break;
                case 3:
                    if (gxConfirmDeliveryDialog != null && gxConfirmDeliveryDialog.isShowing()) {
                        gxConfirmDeliveryDialog.dismiss();
                    }
                    // Same pattern as a cancel: notify the order lists with a CONFIRM event, then
                    // fetch the details again to show the new state and buttons.
                    EventBus.getDefault().post(new OrderListTypeChangeEvent(OrderListTypeChangeEvent.OrderEventEnum.CONFIRM));
                    sendGetOrderDetailsUrl();
                    break;
                case 5:
                    if (msg.obj != null) {
                        CartCount cartCount = (CartCount) msg.obj;
                        if (cartCount != null && cartCount.getCart_count() > 0) {
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public int getGXContentView() {
        return R.layout.ac_orderdetail;
    }

    @Override
    public void initsViews() {
        // The explain note starts hidden and only resetData can reveal it. backToOrderList is true
        // only when the inherited from value is "Check Out" or the class name of
        // OrderConfirmationActivity.
        ButterKnife.bind(this);
        tvOrderDetailExplain.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(from)) {
            backToOrderList = "Check Out".equals(from) || OrderConfirmationActivity.class.getName().equals(from);
        }//从结算或订单确认页进入时　返回需回到订单列表
    }

    @Override
    public void loadData() {
        super.loadData();
        // An empty id sends no request, so the screen stays unfilled.
        orderId = getIntent().getStringExtra(NAME_ORDER_ID);
        if (!TextUtils.isEmpty(orderId)) {
            sendGetOrderDetailsUrl();
        }
    }

    //取第position位字符，为空或越界时返回"-"
    public String getMChar(String value, int position) {
        if (!TextUtils.isEmpty(value)) {
            if (position < value.length()) {
                return value.charAt(position) + "";
            } else {
                return "-";
            }
        }
        return "-";
    }

    /**
     * Reads everything from orderDetailsBean. A null bean or null order info leaves the text
     * untouched, while the pickup code row is still hidden and its four cells still set to "-".
     */
    public void resetData() {
        OrderDetailsBean.OrderInfoBean orderInfoBean = null;
        OrderDetailsBean.Promotion promotion = null;
        String strCollectCode = "";
        if (orderDetailsBean != null) {
            orderInfoBean = orderDetailsBean.getOrder_info();
            if (orderInfoBean != null) {
                promotion = orderInfoBean.getPromotion();
                OrderDetailsBean.OrderInfoBean.ExtendOrderCommon orderCommon = orderInfoBean.getExtend_order_common();
                if (orderCommon != null) {
                    strCollectCode = orderCommon.getDlyo_pickup_code();
                }
            }
        }
        boolean isIndia = Config.isIndiaNew(OrderDetailActivity.this);
        // The pickup code row appears only on the India market with a non-empty code, but the four
        // cells are filled either way.
        if (isIndia && !StringUtil.isEmpty(strCollectCode))//印度市场，并且领取码不为空
            lineCollectCode.setVisibility(View.VISIBLE);
        else {
            lineCollectCode.setVisibility(View.GONE);
        }
        // Shows one character per cell: "1234" gives 1, 2, 3, 4; "12" gives 1, 2, -, -; a longer
        // code shows only its first four characters.
        if (!TextUtils.isEmpty(strCollectCode)) {
            tvCode1.setText(getMChar(strCollectCode, 0));
            tvCode2.setText(getMChar(strCollectCode, 1));
            tvCode3.setText(getMChar(strCollectCode, 2));
            tvCode4.setText(getMChar(strCollectCode, 3));
        } else {
            tvCode1.setText("-");
            tvCode2.setText("-");
            tvCode3.setText("-");
            tvCode4.setText("-");
        }
        if (promotion != null) {
            String explain = promotion.getExplain();
            // The note is shown only for a non-empty explain, and the label is prefixed to the
            // trimmed text.
            tvOrderDetailExplain.setVisibility(StringUtil.isEmpty(explain) ? View.GONE : View.VISIBLE);
            tvOrderDetailExplain.setText(getString(R.string.note)+":"+ StringUtil.trim(explain));
        }
        if (orderInfoBean != null) {
            tvCreateTime.setText(getString(R.string.created) + ": " + orderInfoBean.getAdd_time());
            tvNumber.setText(getString(R.string.order_no) + ": " + orderInfoBean.getOrder_sn());
            tvPayment.setText(getString(R.string.payment) + ": " + orderInfoBean.getPayment_name());
            tvBuyMsg.setText(getString(R.string.buyer_messages) + ": " + orderInfoBean.getOrder_message());
            // Name and phone are joined with no separator, and the address goes on a second line.
            tvReceive.setText(getString(R.string.receiver) + ": " + orderInfoBean.getReciver_name() + orderInfoBean.getReciver_phone() + "\n" + getString(R.string.address_address) + ": " + orderInfoBean.getReciver_addr());
            tvStoreName.setText(orderInfoBean.getStore_name());
            tvState.setText(orderInfoBean.getState_desc());
            tvGoodsTitle.setText(orderInfoBean.getStore_name());
            // Only this notice ends up in tvOrderdetailsCur; the currency goes into the price
            // strings instead.
            String shippingNoticeStr = "(" + getString(R.string.including_shipping_fee) + ") ";
            // The payment discount row shows only when the string is non-empty and parses to more
            // than zero; "0" or "-2" hide it.
            if (!TextUtils.isEmpty(orderInfoBean.getPayment_discount()) && !(Double.parseDouble(orderInfoBean.getPayment_discount()) <= 0)) {
                rlMirabexDiscount.setVisibility(View.VISIBLE);
                tvDiscountName.setText(orderInfoBean.getPayment_name() + " " + getString(R.string.discount));
                tvMirabexDiscount.setText("-" + orderInfoBean.getCurrency() + " " + PriceUtil.getPriceDisplay(OrderDetailActivity.this, orderInfoBean.getPayment_discount()));
            } else {
                rlMirabexDiscount.setVisibility(View.GONE);
            }
            if (orderInfoBean.getOrder_amount() != null && orderInfoBean.getOrder_amount().length() > 0) {
                tvGoodsTotalPrice.setText(orderInfoBean.getCurrency() + " " + PriceUtil.getPriceDisplay(OrderDetailActivity.this, orderInfoBean.getOrder_amount()));
            } else {
                // An empty or null amount shows "0.00" with no currency prefix.
                tvGoodsTotalPrice.setText("0.00");
            }
            tvOrderdetailsCur.setText(shippingNoticeStr);
            mobile = orderInfoBean.getStore_phone_desc();

            // Wallet use is the sum of the two wallet amounts: "10" and "5.5" give 15.5, shown as
            // minus, currency, then the price with no space after the currency.
            Double wallet = GXDoubleUtils.getDoubleValue(orderInfoBean.getPay_wallet_amount()) + GXDoubleUtils.getDoubleValue(orderInfoBean.getDbr_wallet_amount());
            if (wallet > 0) {
                rlHaveUsed.setVisibility(View.VISIBLE);
                // The cashback view is made visible here along with the wallet row.
                tvCashBackValue.setVisibility(View.VISIBLE);
                tvHaveUsed.setText("-" + orderInfoBean.getCurrency() + PriceUtil.getPriceDisplay(wallet.doubleValue()));
            }
            // The original total, discount, coupon and cashback rows below are each made visible
            // only when their amount is above zero; this code never hides them again.
            if (GXDoubleUtils.getDoubleValue(orderInfoBean.getOrder_origin_amount()) > 0) {
                rlTotal.setVisibility(View.VISIBLE);
                tvTotalOrigin.setText(orderInfoBean.getCurrency() + " " + PriceUtil.getPriceDisplay(orderInfoBean.getOrder_origin_amount()));
            }
            if (GXDoubleUtils.getDoubleValue(orderInfoBean.getOrder_discount_amount()) > 0) {
                rlDiscount.setVisibility(View.VISIBLE);
                tvDiscount.setText("-" + orderInfoBean.getCurrency() + " " + PriceUtil.getPriceDisplay(orderInfoBean.getOrder_discount_amount()));
            }
            if (GXDoubleUtils.getDoubleValue(orderInfoBean.getOrder_coupon_amount()) > 0) {
                rlCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setText("- " + orderInfoBean.getCurrency() + " " + PriceUtil.getPriceDisplay(OrderDetailActivity.this, orderInfoBean.getOrder_coupon_amount()));
            }
            if (GXDoubleUtils.getDoubleValue(orderInfoBean.getOrder_cashback_amount()) > 0) {
                tvCashBackValue.setVisibility(View.VISIBLE);
                // Wraps the cashback in parentheses, for example "(label:currency 3.00)", and
                // overwrites whatever text the view had before.
                tvCashBackValue.setText("(" + getString(R.string.cash_back_upper) + ":" + orderInfoBean.getCurrency() + " " + PriceUtil.getPriceDisplay(OrderDetailActivity.this, orderInfoBean.getOrder_cashback_amount()) + ")");
            }
            // The received and paid time lines show only when their timestamps are present, so an
            // order that is not yet finished hides the received line.
            if (!TextUtils.isEmpty(orderInfoBean.getFinnshed_time())) {
                tvReceiveTime.setVisibility(View.VISIBLE);
                tvReceiveTime.setText(getString(R.string.received) + ": " + orderInfoBean.getFinnshed_time());
            } else {
                tvReceiveTime.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderInfoBean.getPayment_time())) {
                tvPayTime.setVisibility(View.VISIBLE);
                tvPayTime.setText(getString(R.string.paid) + ": " + orderInfoBean.getPayment_time());
            } else {
                tvPayTime.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(orderInfoBean.getInvoice())) {
                rlInvoice.setVisibility(View.GONE);
                lineInvoice.setVisibility(View.GONE);
            } else {
                rlInvoice.setVisibility(View.VISIBLE);
                lineInvoice.setVisibility(View.VISIBLE);
                // Concatenating the Spanned from Html.fromHtml with a String keeps only its plain
                // text, so the HTML tags are gone but any styling is dropped too.
                tvInvoice.setText(getString(R.string.invoice) + ": " + Html.fromHtml(orderInfoBean.getInvoice()));
            }
            //设置待支付处理逻辑
            if (orderInfoBean.getExtend_payment() != null) {
                // A pending payment shows the countdown row and the repay button. When
                // extend_payment is null, both keep their previous visibility.
                if (orderInfoBean.getExtend_payment().isProcess_to_pay()) {
                    rl_orderdetails_counttime.setVisibility(View.VISIBLE);
                    bt_orderdetails_processtopay.setVisibility(View.VISIBLE);
                    bt_orderdetails_processtopay.setText(getResources().getText(R.string.proceed_to_pay));
                    // Fills the waittime format with the hour and minute; without remaining_time
                    // the countdown text is not changed.
                    if (orderInfoBean.getExtend_payment().getRemaining_time() != null)
                        tv_orderdetails_counttime.setText(getString(R.string.waittime, orderInfoBean.getExtend_payment().getRemaining_time().getHour(), orderInfoBean.getExtend_payment().getRemaining_time().getMinute()));
                } else {
                    rl_orderdetails_counttime.setVisibility(View.GONE);
                    bt_orderdetails_processtopay.setVisibility(View.GONE);
                }
            }
            // Goods are rebuilt before the buttons. resetButtonText reads the repay button's
            // visibility at click time, set just above.
            resetGoodsShow(orderInfoBean);
            resetButtonText(orderInfoBean.getOrder_state());
            rlGift.setVisibility(orderInfoBean.getLucky_draw() != null ? View.VISIBLE : View.GONE);
            if (orderInfoBean.getLucky_draw() != null) {
                tvTitle.setText(orderInfoBean.getLucky_draw().getLucky_draw_title());
                tvContent.setText(orderInfoBean.getLucky_draw().getLucky_draw_desc());
                // Draw status 1 shows btnDraw and any other status shows btnDrawEd, so exactly one
                // of the two is visible.
                btnDrawEd.setVisibility(orderInfoBean.getLucky_draw().getDraw_status() != 1 ? View.VISIBLE : View.GONE);
                btnDraw.setVisibility(orderInfoBean.getLucky_draw().getDraw_status() == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Order states "0" and "50" hide the action bar. "40" shows the review button only when
     * evaluation is allowed. "30" shows confirm delivery and "20" or "10" show cancel. Any other
     * state leaves the bar and its listener as they were.
     */
    public void resetButtonText(String orderState) {
        if ("0".equals(orderState) || ("50".equals(orderState))) {
            lineOpe.setVisibility(View.GONE);
        } else if ("40".equals(orderState)) {
            if (orderDetailsBean != null && orderDetailsBean.getOrder_info() != null && orderDetailsBean.getOrder_info().isIf_evaluation()) {
                lineOpe.setVisibility(View.VISIBLE);
                btInfo.setTextColor(Color.parseColor("#f1453d"));
                btInfo.setText(getString(R.string.customer_reviews));
                btInfo.setBackgroundResource(R.drawable.shape_btorderlist_red);
                // setOnClickListener replaces the earlier listener, so after a refresh only the
                // latest state's action fires.
                btInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tracking label depends on whether the repay button is hidden at
                        // click time.
                        if (bt_orderdetails_processtopay.getVisibility() == View.GONE) {
                            StatisticsUtil.clickEvent(CATEGORY, "OrderDetailCustomeReview", orderId, 1);
                        } else {
                            StatisticsUtil.clickEvent(CATEGORY, "OrderDetailActivity_Wait for payment_Cancel", orderId, 1);
                        }

                        // Opens the review web page built from the order id.
                        IntentControl.toH5Activity(OrderDetailActivity.this,
                                ApiUrl.getDiscussGoodsHtmlUrl(orderDetailsBean.getOrder_info().getOrder_id()));
                    }
                });
            } else {
                lineOpe.setVisibility(View.GONE);
            }
        } else if ("30".equals(orderState)) {
            lineOpe.setVisibility(View.VISIBLE);
            btInfo.setTextColor(Color.parseColor("#f1453d"));

            btInfo.setText(getString(R.string.confirm_delivery));
            btInfo.setBackgroundResource(R.drawable.shape_btorderlist_red);
            btInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends a tracking event with the order id before the confirm dialog opens.
                    TrackHelper.track().dimension(22, orderId)
                            .event(CATEGORY, "Click").name("Order Details_Confirm").value(1f)
                            .with(ShopApplicationLike.getInstance().getTracker());
                    showReceiveGoodsDialog();
                }
            });

        } else if ("20".equals(orderState) || ("10".equals(orderState))) {
            lineOpe.setVisibility(View.VISIBLE);
            btInfo.setTextColor(Color.parseColor("#000000"));
            btInfo.setText(getString(R.string.cancelorder));
            btInfo.setBackgroundResource(R.drawable.shape_btorderlist_gray);
            btInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens a confirmation first; the cancel request is sent only from the
                    // dialog's positive button.
                    showCancelOrderDialog();
                }
            });
        }
    }

    /**
     * Clears the container first, so repeated refreshes do not stack duplicate rows. Example: a
     * bundle with two goods followed by one plain item gives a title view, two package items and
     * one item view, which makes four children.
     */
    public void resetGoodsShow(OrderDetailsBean.OrderInfoBean orderInfoBean) {
        lineGoodsListContain.removeAllViews();
        promotionId = 0;
        if (orderInfoBean != null && orderInfoBean.getGoods_list() != null && orderInfoBean.getGoods_list().size() > 0) {
            for (int i = 0; i < orderInfoBean.getGoods_list().size(); i++) {
                String blId = orderInfoBean.getGoods_list().get(i).getBl_id();
                // A bl_id that is non-empty and not "0" marks a bundle: a title view, then one
                // package item per bundled goods entry.
                if (!TextUtils.isEmpty(blId) && !"0".equals(blId)) {
                    OrderDetailsBean.OrderInfoBean.GoodsListBean orderGoodsBean = orderInfoBean.getGoods_list().get(i);
                    lineGoodsListContain.addView(new OrderDetailPackageTitleView(OrderDetailActivity.this, orderInfoBean.getGoods_list().get(i)));
                    // Each bundle entry needs a non-null bl_goods_list.
                    for (int j = 0; j < orderGoodsBean.getBl_goods_list().size(); j++) {
                        lineGoodsListContain.addView(new OrderDetailPackageItem(OrderDetailActivity.this, orderInfoBean.getGoods_list().get(i), j));
                    }
                } else {
                    OrderDetailsBean.OrderInfoBean.GoodsListBean orderGoodsBean = orderInfoBean.getGoods_list().get(i);
                    int currentPromotionId = orderGoodsBean.getPromotion_id();
                    // promotionId is a field that is reset at the start of each call, so it carries
                    // over between items. The activity flag marks only the first item of a run with the same
                    // non-zero id. Example: ids 7, 7, 0, 9 flag items 0 and 3. Ids 7, 7, 0, 7 flag
                    // only item 0, because the 0 item leaves 7 stored.
                    if (currentPromotionId != 0 && promotionId != currentPromotionId) {
                        orderInfoBean.getGoods_list().get(i).setShowActivity(true);
                        promotionId = currentPromotionId;
                    }
                    // Copies the order-level deposited_at onto each plain item before its view is
                    // built.
                    orderGoodsBean.setDeposited_at(orderInfoBean.getDeposited_at());
                    // i is the position in the whole goods list, counting bundles too, not the
                    // count of plain items.
                    lineGoodsListContain.addView(new OrderDetailItemView(OrderDetailActivity.this, orderGoodsBean, i));
                }
            }
        }
    }

    /**
     * Requires a loaded orderDetailsBean. A non-empty datas.error becomes a toast (code 1);
     * otherwise the parsed cancel result goes out as code 2. A parse exception is toasted as
     * tipNetError (code 1).
     */
    public void sendCancelRequest() {
        HashMap<String, String> requestForm = new HashMap<String, String>();
        // The user key is read from shared preferences under "USERKEY" and sent with the order id.
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("order_id", orderDetailsBean.getOrder_info().getOrder_id());
        HttpNetwork.asyncPost(ApiUrl.getCancelOrderUrl(), requestForm, new HttpCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    Message msg = netHandler.obtainMessage();
                    // nullToEmpty turns a missing body or a missing datas object into an empty
                    // object, so the error lookup runs without a null check.
                    JSONObject orderListJson = JSON.nullToEmpty(JSON.parseObject(response));
                    JSONObject dataJson = orderListJson.getJSONObject("datas");
                    dataJson = JSON.nullToEmpty(dataJson);
                    String strError = dataJson.getString("error");
                    if (!StringUtil.isEmpty(strError)) {
                        msg.what = 1;
                        msg.obj = strError;
                    } else {
                        msg.what = 2;
                        // Parses the whole response again, this time into CancelBean from its
                        // "datas" object.
                        CancelBean cancelResponse = GXJsonUtils.getBeanFromJson(response, CancelBean.class, "datas");
                        msg.obj = cancelResponse;
                    }
                    netHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = netHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = tipNetError;
                    netHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int code, Exception error) {
                // Transport failures send the generic network error text as a toast.
                Message msg = netHandler.obtainMessage();
                msg.what = 1;
                msg.obj = tipNetError;
                netHandler.sendMessage(msg);
            }

        });
    }

    /**
     * Requires a loaded orderDetailsBean. A non-empty datas.error becomes a toast (code 1);
     * otherwise the reply goes out as code 3. Any parse exception is swallowed, and then no message
     * reaches the handler.
     */
    public void sendConfirmDeliveryRequest() {
        HashMap<String, String> requestForm = new HashMap<String, String>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("order_id", orderDetailsBean.getOrder_info().getOrder_id());
        HttpNetwork.asyncPost(ApiUrl.getConfirmReceiveUrl(), requestForm, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Message msg = netHandler.obtainMessage();
                    // The error is read through OrderListAdapter.getDatasError instead of the
                    // inline parsing used for cancel.
                    String strError = OrderListAdapter.getDatasError(response);
                    if (!StringUtil.isEmpty(strError)) {
                        msg.what = 1;
                        msg.obj = strError;
                    } else {
                        msg.what = 3;
                        msg.obj = GXJsonUtils.getBeanFromJson(response, OrderDetailsBean.class, "datas");
                    }
                    netHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, Exception error) {
                Message msg = netHandler.obtainMessage();
                msg.what = 1;
                msg.obj = tipNetError;
                netHandler.sendMessage(msg);
            }
        });
    }


    /**
     * Needs orderId to be set, as loadData does. A reply that fails to parse is only logged, so no
     * message is sent and the screen keeps its earlier content.
     */
    public void sendGetOrderDetailsUrl() {
        HttpNetwork.asyncGet(ApiUrl.getOrderDetailsUrl(HttpNetwork.key, orderId),
                new HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Message msg = netHandler.obtainMessage();
                            msg.what = 0;
                            // Parses the "datas" object of the reply into OrderDetailsBean;
                            // handler code 0 then stores it and redraws the screen.
                            msg.obj = GXJsonUtils.getBeanFromJson(response, OrderDetailsBean.class, "datas");
                            netHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, Exception error) {
                        Message msg = netHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = tipNetError;
                        netHandler.sendMessage(msg);
                    }
                });
    }

    @OnClick(R.id.line_orderdetail_phone)
    public void onCallPhoneClick() {
        // Records the click before any permission check, so it is counted even if permission is
        // then denied.
        StatisticsUtil.clickEvent2(CATEGORY, "Order Details_Phone");
        /********************* 权限问题****************************/
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //是否获取了许可 返回0标示已获得 -1标示未获得
            int callPhonePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE);
            if (callPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CODE_ASK_CALL_PHONE);
            } else {
                //权限已获得 显示拨号列表
                showCallPhoneList(mobile);
            }
        } else {
            showCallPhoneList(mobile);
        }

    }

    public void showCallPhoneList(String phoneList) {
        // Hands the store phone text to PhoneListDialog as it is, together with mode 2.
        PhoneListDialog dialog = new PhoneListDialog.Builder(this).create(phoneList, 2);
        dialog.show();
    }

    public void callSomeonePhone(String phoneNo) {
        // ACTION_CALL dials at once instead of opening the dialer, so the app needs CALL_PHONE
        // granted.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNo));
        startActivity(intent);
    }

    @OnClick(R.id.line_orderdetail_chat)
    public void onChatClick() {
        // Chat shows a tip toast only.
        GXToast.showToast(this, getString(R.string.chat_tip));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, returns before the request
        // code is checked.
        if (grantResults == null || grantResults.length < 1) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // Only the first result is read, because the request asks for CALL_PHONE alone.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCallPhoneList(mobile);
                } else {
                    showToast(getString(R.string.call_phone_denied));
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void showCancelOrderDialog() {
        // context is already this activity, and the builder needs an Activity.
        GXDialog.Builder builder = new GXDialog.Builder((Activity) context);
        // The dialog is stored in the field so that handler code 2 can dismiss it after the reply.
        gxCancelOrderDialog = builder.create(getString(R.string.cancelorder) + "?", getString(R.string.yes), getString(R.string.no),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendCancelRequest();
                    }
                });
        gxCancelOrderDialog.show();
    }

    public void showReceiveGoodsDialog() {
        GXDialog.Builder builder = new GXDialog.Builder((Activity) context);
        // The dialog is stored in the field so that handler code 3 can dismiss it after the reply.
        gxConfirmDeliveryDialog = builder.create(getString(R.string.received_goods) + "?", getString(R.string.t_confirm),
                getString(R.string.t_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendConfirmDeliveryRequest();
                    }
                });
        gxConfirmDeliveryDialog.show();
    }

    @Override
    public void onBackPressed() {
        //返回时先关闭弹窗
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            alertView = null;
        }
        // Coming from checkout, this posts OrderEvent and finishes every other activity except
        // mActivity before finishing itself; super.onBackPressed still runs afterwards.
        if (backToOrderList) {
            EventBus.getDefault().post(new OrderEvent());
            ShopApplicationLike.getInstance().finishAllActivityExcept(mActivity, false);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * The gift and draw cases need lucky_draw to be present; resetData shows rlGift only when it
     * is.
     */
    @OnClick({R.id.ivCartListMenu, R.id.ll_orderdetails_delivery, R.id.rlGift, R.id.btnDraw, R.id.btnDrawEd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCartListMenu:
                // Same clean-up as back navigation, but it only calls finish, not
                // super.onBackPressed.
                if (backToOrderList) {
                    EventBus.getDefault().post(new OrderEvent());
                    ShopApplicationLike.getInstance().finishAllActivityExcept(mActivity, false);
                }
                finish();
                break;
            case R.id.ll_orderdetails_delivery:
                // Opens the delivery list for the current order id.
                startActivity(DeliveryListActivity.createIntent(this, orderId));
                break;
            case R.id.rlGift:
                // The gift row appends "&type=2" to the draw URL, so the URL is assumed to already
                // contain a query string; the two draw buttons open it unchanged.
                IntentControl.toH5Activity(this, orderDetailsBean.getOrder_info().getLucky_draw().getLucky_draw_url() + "&type=2");
                break;
            case R.id.btnDraw:
                IntentControl.toH5Activity(this, orderDetailsBean.getOrder_info().getLucky_draw().getLucky_draw_url());
                break;
            case R.id.btnDrawEd:
                IntentControl.toH5Activity(this, orderDetailsBean.getOrder_info().getLucky_draw().getLucky_draw_url());
                break;
        }
    }
}
