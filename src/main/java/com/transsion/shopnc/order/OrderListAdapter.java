/*
 * Binds each order in the order list to one row: a header with order number, store name, state
 * text and pickup code, one inflated child view per goods entry, the totals, and a single action
 * button whose label and handler are chosen by order_state. The button leads to a buy-again,
 * cancel or confirm-receipt flow. Cancel and confirm first open a GXDialog. Each flow then shows
 * the progress dialog, posts the stored user key and the order id, and reports back through
 * netHandler by message code: 1 shows a toast, 2 means cancel finished, 3 means confirm finished.
 * A successful buy-again skips netHandler and goes straight to the home screen. The progress
 * dialog and both confirmation dialogs are fields shared by all rows, so only the most recently
 * created one of each can be dismissed.
 */
package com.transsion.shopnc.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.OrderDetailActivity;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.events.OrderListTypeChangeEvent;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.GXDialog;
import com.transsion.shopnc.utils.GXDoubleUtils;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.util.JSON;
import zuo.biao.library.util.StringUtil;

public class OrderListAdapter extends BaseQuickAdapter<OrderStateListBeans.OrderGroupListBean.OrderListBean, BaseViewHolder> implements PayUtil.Callback {
    /**
     * Kept so that netHandler code 2 can dismiss it; each call to showCancelOrderDialog replaces
     * it.
     */
    private GXDialog gxCancelOrderDialog;
    private GXDialog gxConfirmDeliveryDialog;
    private OrderStateListBeans.OrderGroupListBean.OrderListBean orderListBean;
    /**
     * Prefix for tracking event names and for action, taken from the constructor's TAG argument.
     */
    private String tempTAG = "";
    /**
     * Created on the UI thread by showProgressDialog and set to null by dismissProgressDialog; it
     * holds only the most recently shown dialog.
     */
    ProgressDialog mProgressDialog;
    private Activity context;
    /**
     * For example, a TAG of "All" gives "All_Order Detail", which is passed to the payment
     * selection dialog.
     */
    private String action = "";

    private static final String TAGS = "Order List";
    private static final String CATEGORY = TAGS;
    /**
     * Passed to PayUtil as the "from" value of the payment dialog.
     */
    private static final String FROM = OrderListActivity.class.getSimpleName();

    /**
     * The adapter starts without a data list and inflates item_orderlist for every row.
     */
    public OrderListAdapter(String TAG, Activity context) {
        super(R.layout.item_orderlist, null);
        this.context = context;
        tempTAG = TAG;
        action = tempTAG + "_Order Detail";
    }

    /**
     * Rows are recycled, so every branch sets the visibility, text and listener of each view it
     * touches rather than relying on earlier state; for example, ll_content is cleared when the
     * order has no goods.
     */
    @Override
    protected void convert(BaseViewHolder holder, OrderStateListBeans.OrderGroupListBean.OrderListBean orderListBean) {
        // rlCode and rl_orderlist_collectcode come from the same view id, so when the bean is
        // non-null the pickup-code check below overrides this India-based visibility.
        RelativeLayout rlCode = (RelativeLayout) holder.getView(R.id.rl_orderlist_collectcode);

        TextView tvStoreName = (TextView) holder.getView(R.id.tv_orderlistitemhead_storename);
        TextView tvPaySn = (TextView) holder.getView(R.id.tv_orderlistitemhead_paysn);
        TextView tvOrderState = (TextView) holder.getView(R.id.tv_orderlistitemhead_orderstate);
        TextView tvCode = (TextView) holder.getView(R.id.tv_orderlistitemhead_code);
        RelativeLayout rl_orderlist_collectcode = (RelativeLayout) holder.getView(R.id.rl_orderlist_collectcode);
        LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_content);
        LinearLayout llBottom = (LinearLayout) holder.getView(R.id.line_orderlistchild_bottom);
        TextView tvTotalMoney = (TextView) holder.getView(R.id.line_orderlistchild_totalmoney);
        TextView tvFinalMoney = (TextView) holder.getView(R.id.line_orderlistchild_finalprice);
        TextView tvSendFee = (TextView) holder.getView(R.id.line_orderlistchild_sendfee);
        TextView btButton = (TextView) holder.getView(R.id.bt_orderlistchild_bottom);
        RelativeLayout rlCashback = (RelativeLayout) holder.getView(R.id.rl_orderlistchild_cashback);
        Button bt_proceed_pay = holder.getView(R.id.bt_proceed_pay);


        boolean isIndia = Config.isIndiaNew(context);
        if (context != null && isIndia) {
            rlCode.setVisibility(View.VISIBLE);
        } else {
            rlCode.setVisibility(View.GONE);
        }

        if (orderListBean != null) {
            tvPaySn.setText(PriceUtil.getStringByid(mContext, R.string.order_no) + ":" + orderListBean.getOrder_sn());
            tvStoreName.setText(orderListBean.getStore_name());
            tvOrderState.setText(orderListBean.getState_desc());
            // The "----" placeholder is set when the pickup code is empty, but the next line hides
            // the whole row in that same case.
            tvCode.setText(TextUtils.isEmpty(orderListBean.getDlyo_pickup_code()) ? "----" : orderListBean.getDlyo_pickup_code());
            rl_orderlist_collectcode.setVisibility(TextUtils.isEmpty(orderListBean.getDlyo_pickup_code()) ? View.GONE : View.VISIBLE);
        }

        // Totals, price and the action button are bound only when goods data is present; otherwise
        // these views keep whatever a recycled row last showed.
        if (orderListBean != null && orderListBean.getExtend_order_goods() != null) {
            if (orderListBean.getExtend_order_goods() != null && orderListBean.getExtend_order_goods().size() > 0) {
                initChildView(orderListBean, orderListBean.getExtend_order_goods(), ll_content);
            } else {
                ll_content.removeAllViews();
            }
            // For example, total_num 3 gives the total_colon text, a space, then "3pcs    " with
            // trailing spaces.
            tvTotalMoney.setText(PriceUtil.getStringByid(R.string.total_colon) + " " + orderListBean.getTotal_num() + "pcs    ");
            tvFinalMoney.setText(orderListBean.getCurrency() + " " + PriceUtil.getPriceDisplay(mContext, orderListBean.getOrder_amount()));
            // A missing shipping fee is shown as a formatted "0.00" in the order currency, so the
            // bracketed line is always filled.
            if (!TextUtils.isEmpty(orderListBean.getShipping_fee())) {
                tvSendFee.setText("(" + PriceUtil.getStringByid(R.string.including_shipping_fee) + " " + orderListBean.getCurrency() + " " + PriceUtil.getPriceDisplay(mContext, orderListBean.getShipping_fee()) + ")");
            } else {
                tvSendFee.setText("(" + PriceUtil.getStringByid(R.string.including_shipping_fee) + " " + orderListBean.getCurrency() + " " + PriceUtil.getPriceDisplay(mContext, "0.00") + ")");
            }

            // States "0", "40" and "50" get the red buy-again button, "30" gets the red confirm
            // button, and any other value, including null, gets the gray cancel button.
            if ("0".equals(orderListBean.getOrder_state()) || "40".equals(orderListBean.getOrder_state()) || "50".equals(orderListBean.getOrder_state())) {

                btButton.setText(PriceUtil.getStringByid(mContext, R.string.buy_again));
                btButton.setTextColor(Color.parseColor("#f1453d"));
                btButton.setBackgroundResource(R.drawable.shape_btorderlist_red);
                btButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dimension 22 carries the order id. The name joins tempTAG and "Buy
                        // Again" with no separator.
                        TrackHelper.track()
                                .dimension(22, orderListBean.getOrder_id())
                                .event(CATEGORY + "", "Click")
                                .name(tempTAG + "Buy Again")
                                .with(ShopApplicationLike.getInstance().getTracker());

                        buyAgain(orderListBean.getOrder_id());
                    }
                });
            } else if ("30".equals(orderListBean.getOrder_state())) {

                btButton.setTextColor(Color.parseColor("#f1453d"));
                btButton.setBackgroundResource(R.drawable.shape_btorderlist_red);
                btButton.setText(PriceUtil.getStringByid(R.string.t_confirm));

                btButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // TAGS and CATEGORY hold the same text, so this event uses the same
                        // category as the buy-again event.
                        TrackHelper.track()
                                .dimension(22, orderListBean.getOrder_id())
                                .event(TAGS + "", "Click")
                                .name(tempTAG + "Confirm")
                                .with(ShopApplicationLike.getInstance().getTracker());
                        // Nothing is sent until the confirm dialog's listener calls
                        // sendConfirmDeliveryRequest.
                        showReceiveGoodsDialog(orderListBean.getOrder_id());
                    }
                });
            } else {
                btButton.setTextColor(Color.parseColor("#000000"));
                btButton.setBackgroundResource(R.drawable.shape_btorderlist_gray);
                btButton.setText(PriceUtil.getStringByid(R.string.cancel_order));
                btButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clicks send no tracking event; the request starts only from the
                        // dialog's listener.
                        showCancelOrderDialog(orderListBean.getOrder_id());
                    }
                });
            }


            // Proceed-to-pay is hidden unless extend_payment asks for it.
            if (orderListBean.getExtend_payment() != null) {
                if (orderListBean.getExtend_payment().isProcess_to_pay()) {
                    bt_proceed_pay.setVisibility(View.VISIBLE);
                    bt_proceed_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click is ignored while the base adapter's mContext is null. The
                            // dialog itself is built from the activity field, and this adapter is
                            // passed in as the PayUtil callback.
                            if (mContext != null) {
                                PayUtil.showPaySelectionDialog(context, orderListBean.getPayment_list(), orderListBean.getOrder_id(), CATEGORY, action ,FROM,OrderListAdapter.this);
                            }
                        }
                    });
                    // The label is set on every bind because recycled rows may have shown the
                    // button for another order.
                    bt_proceed_pay.setText(context.getResources().getText(R.string.proceed_to_pay));
                } else {
                    bt_proceed_pay.setVisibility(View.GONE);
                }
            } else {
                bt_proceed_pay.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Ignores all of its arguments and returns false.
     */
    @Override
    public boolean onCallNext(Activity context, String bizOrderId,String payOrderId, JSONObject request, String category, String action,String from, boolean isPaytm, int state, String message, String function, PayUtil.Callback callback) {
        return false;
    }

    /**
     * Rebuilds ll_content from scratch on every bind. It removes all child views, then inflates
     * one item_orderlist_child per goods entry in list order. A bundle entry (non-empty
     * bl_goods_list) shows only the first bundle item's image, price and name. Any other entry
     * shows its name with a tag icon chosen by goods_type, deposit lines for promotion_type 11,
     * and its own prices.
     */
    private void initChildView(OrderStateListBeans.OrderGroupListBean.OrderListBean orderListBean, List<OrderStateListBeans.OrderGroupListBean.OrderListBean.ExtendOrderGoodsBean> tempBeanList, final LinearLayout ll_content) {

        ll_content.removeAllViews();
        for (int i = 0; i < tempBeanList.size(); i++) {
            final View childView = View.inflate(context, R.layout.item_orderlist_child, null);
            ImageView ivGoodsPic = (ImageView) childView.findViewById(R.id.iv_itemorderlist_goodpic);
            TextView tvGoodsName = (TextView) childView.findViewById(R.id.tv_itemorderlist_name);
            TextView tv_promotion = (TextView) childView.findViewById(R.id.tv_promotion);
            final TextView tv_orderdetails_delivery = (TextView) childView.findViewById(R.id.tv_orderdetails_delivery);
            TextView tvCurrency = (TextView) childView.findViewById(R.id.tv_itemorderlist_currency);

            TextView tvOriginPrice = (TextView) childView.findViewById(R.id.tv_origin_price);

            TextView tvPcs = (TextView) childView.findViewById(R.id.tv_itemorderlist_pcs);
            TextView tvStatus = (TextView) childView.findViewById(R.id.tv_itemorderlist_status);

            RelativeLayout rl_content = (RelativeLayout) childView.findViewById(R.id.rl_content);

            TextView tvDeposit = childView.findViewById(R.id.tvDeposit);
            TextView tvDepositPaid = childView.findViewById(R.id.tvDepositPaid);
            TextView tvRestPayment = childView.findViewById(R.id.tvRestPayment);
            OrderStateListBeans.OrderGroupListBean.OrderListBean.ExtendOrderGoodsBean tempBean = tempBeanList.get(i);

            String promotion = tempBeanList.get(i).getPromotions();
            tv_promotion.setVisibility(TextUtils.isEmpty(promotion) ? View.INVISIBLE : View.VISIBLE);
            promotion = TextUtils.isEmpty(promotion) ? "" : promotion;
            tv_promotion.setText(promotion);

            // A goods_num of zero or less marks the item as removed: the status line appears, the
            // background turns light and the text turns grey. For example, goods_num 0 shows
            // Removed_by_Seller, ": " and the remark.
            tvStatus.setVisibility(tempBean.getGoods_num() <= 0 ? View.VISIBLE : View.GONE);
            childView.setBackgroundColor(Color.parseColor((tempBean.getGoods_num() <= 0 ? "#f9f9f9" : "#ffffff")));//背景色
            tvGoodsName.setTextColor(Color.parseColor((tempBean.getGoods_num() <= 0 ? "#c9c9c9" : "#424242")));//商品名
            tvCurrency.setTextColor(Color.parseColor((tempBean.getGoods_num() <= 0 ? "#c9c9c9" : "#424242")));//字体色
            tvPcs.setTextColor(Color.parseColor((tempBean.getGoods_num() <= 0 ? "#c9c9c9" : "#424242")));//数量
            tvStatus.setText(context.getResources().getString(R.string.Removed_by_Seller) + ": " + StringUtil.get(tempBean.getRemark()));

            if (tempBean != null) {
                //增值组包组
                if (tempBean.getBl_goods_list() != null && tempBean.getBl_goods_list().size() > 0) {
                    // Only element 0 of the bundle list is shown; it is cast from the list's
                    // element type.
                    OrderStateListBeans.OrderGroupListBean.OrderListBean.BlGoodsItem blGoodsItem = (OrderStateListBeans.OrderGroupListBean.OrderListBean.BlGoodsItem) tempBean.getBl_goods_list().get(0);

                    if (blGoodsItem != null) {
                        Glide.with(ivGoodsPic.getContext()).load(blGoodsItem.getGoods_image()).into(ivGoodsPic);
                        // For example, bl_num 2 and goods_num 3 give "2pcs x3".
                        tvPcs.setText(blGoodsItem.getBl_num() + "pcs x" + tempBean.getGoods_num());
                        tvCurrency.setText(orderListBean.getCurrency() + "  " + PriceUtil.getPriceDisplay(context, blGoodsItem.getShow_price()));
                        // childView is freshly inflated, so append adds to the layout's initial
                        // text, not to text from an earlier bind.
                        if ("1".equals(blGoodsItem.getIs_master())) {
                            tvGoodsName.append(StringUtil.getSpannedString(mContext, blGoodsItem.getGoods_name(), R.mipmap.package_offer));
                        } else {
                            tvGoodsName.setText(blGoodsItem.getGoods_name());
                        }
                        Double originPrice = GXDoubleUtils.getDoubleValue(blGoodsItem.getOrigin_price());
                        Double goodsShowPrice = GXDoubleUtils.getDoubleValue(blGoodsItem.getShow_price());
                        // The struck-through original price shows only when it is above the show
                        // price. For example, 120 against 99 shows it, while 99 against 99 hides
                        // it.
                        tvOriginPrice.setVisibility(originPrice > goodsShowPrice ? View.VISIBLE : View.GONE);
                        tvOriginPrice.setText(orderListBean.getCurrency() + " " + PriceUtil.getPriceDisplay(mContext, originPrice));
                        // setFlags replaces every paint flag with strike-through alone, which is
                        // why anti-aliasing is switched back on on the next line.
                        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvOriginPrice.getPaint().setAntiAlias(true);
                    }
                }
                //非增值组包
                else {
                    if (!TextUtils.isEmpty(tempBean.getGoods_type())) {
                        // The name is cleared first because every tagged branch below appends
                        // rather than sets.
                        tvGoodsName.setText("");
                        // Goods types "6", "8" and "9" share the cashback tag icon.
                        if (("6".equals(tempBean.getGoods_type())) || (("8".equals(tempBean.getGoods_type())) || (("9".equals(tempBean.getGoods_type()))))) {
                            tvGoodsName.append(StringUtil.getSpannedString(context, tempBean.getGoods_name(), R.mipmap.cashback_tag));
                        } else if ("3".equals(tempBean.getGoods_type())) {
                            //限时折扣
                            tvGoodsName.append(StringUtil.getSpannedString(context, tempBean.getGoods_name(), R.mipmap.img_discount));
                        } else if ("7".equals(tempBean.getGoods_type())) {
                            //限时抢购
                            tvGoodsName.append(StringUtil.getSpannedString(context, tempBean.getGoods_name(), R.mipmap.img_flashsale));
                        } else if ("2".equals(tempBean.getGoods_type())) {
                            //闪购
                            tvGoodsName.append(StringUtil.getSpannedString(context, tempBean.getGoods_name(), R.mipmap.img_quicksale));
                        } else {
                            tvGoodsName.setText(tempBean.getGoods_name());
                        }
                    } else {
                        tvGoodsName.setText(tempBean.getGoods_name());
                    }
                    // isEmpty is checked before parseDouble, so an empty deposit string never
                    // reaches the parse. The deposit lines appear only for promotion_type 11 with
                    // a deposit above zero.
                    if (tempBean.getPromotion_type() == 11 && !TextUtils.isEmpty(tempBean.getGoods_deposit()) && Double.parseDouble(tempBean.getGoods_deposit()) > 0) {
                        tvDeposit.setVisibility(View.VISIBLE);
                        // Rest payment is hidden when it is empty or at most zero; for example,
                        // "0.00" hides it.
                        tvRestPayment.setVisibility(TextUtils.isEmpty(tempBean.getRest_payment()) || Double.parseDouble(tempBean.getRest_payment()) <= 0 ? View.GONE : View.VISIBLE);
                        tvDeposit.setText(TextUtils.isEmpty(tempBean.getGoods_deposit()) ? "" : mContext.getString(R.string.deposit) + " " + tempBean.getCurrency() + " " + PriceUtil.getPriceDisplay(mContext, tempBean.getGoods_deposit()));
                        tvRestPayment.setText(TextUtils.isEmpty(tempBean.getRest_payment()) || Double.parseDouble(tempBean.getRest_payment()) <= 0 ? "" : mContext.getString(R.string.rest_payment) + " " + tempBean.getCurrency() + " " + PriceUtil.getPriceDisplay(mContext, tempBean.getRest_payment()));
                        // The "Paid" marker depends on the order-level deposited_at, not on the
                        // goods entry, so every deposit item in a paid order shows it.
                        if (orderListBean.getDeposited_at() > 0) {
                            tvDepositPaid.setVisibility(View.VISIBLE);
                            tvDepositPaid.setText(Html.fromHtml("(<font color=\"#f1453d\">Paid</font>)"));
                        } else {
                            tvDepositPaid.setVisibility(View.GONE);
                        }

                    } else {
                        tvDeposit.setVisibility(View.GONE);
                        tvRestPayment.setVisibility(View.GONE);
                    }
                    if (tempBean.getPromotion_type() == 11) {
                        // Delivery text is used only for promotion_type 11 and is hidden when it
                        // is empty.
                        tv_orderdetails_delivery.setVisibility(TextUtils.isEmpty(tempBean.getDelivery()) ? View.GONE : View.VISIBLE);
                        tv_orderdetails_delivery.setText(TextUtils.isEmpty(tempBean.getDelivery()) ? "" : tempBean.getDelivery());
                    } else {
                        tv_orderdetails_delivery.setVisibility(View.GONE);
                    }

                    Glide.with(ivGoodsPic.getContext()).load(tempBean.getGoods_image_url()).into(ivGoodsPic);
                    // For example, goods_num 3 gives "3pcs"; unlike the bundle case, no multiplier
                    // is shown.
                    tvPcs.setText(tempBean.getGoods_num() + "pcs");

                    Double originPrice = GXDoubleUtils.getDoubleValue(tempBean.getOrigin_price());
                    Double goodsShowPrice = GXDoubleUtils.getDoubleValue(tempBean.getGoods_show_price());
                    tvOriginPrice.setVisibility(originPrice > goodsShowPrice ? View.VISIBLE : View.GONE);
                    // This branch formats prices in the item's own currency, while the bundle
                    // branch uses the order's currency.
                    tvOriginPrice.setText(tempBean.getCurrency() + " " + PriceUtil.getPriceDisplay(mContext, originPrice));
                    tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    //抗锯齿
                    tvOriginPrice.getPaint().setAntiAlias(true);

                    tvCurrency.setText(tempBean.getCurrency() + " " + PriceUtil.getPriceDisplay(mContext, goodsShowPrice));
                }

                // The content area and the goods name both open the order detail for this order
                // and log the same click event.
                rl_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticsUtil.clickEvent(TAGS + "", tempTAG + "_Order Detail");
                        OrderDetailActivity.goOrderDetailActivity(context, orderListBean.getOrder_id(), "GXNewBaseActivity_From");
                    }
                });

                tvGoodsName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticsUtil.clickEvent(TAGS + "", tempTAG + "_Order Detail");
                        OrderDetailActivity.goOrderDetailActivity(context, orderListBean.getOrder_id(), "GXNewBaseActivity_From");
                    }
                });

            }
            // Each child view is added after it is bound, so the list order matches tempBeanList.
            ll_content.addView(childView);
        }
    }


    /**
     * Posts the user key and order id to the buy-again endpoint. A failure or a datas.error shows
     * a toast through netHandler code 1. Otherwise it calls finishAllActivityExcept with the
     * activity and false, then opens home at item 3.
     */
    public void buyAgain(String orderId) {
        showProgressDialog();
        HashMap<String, String> requestForm = new HashMap<>();
        // The user key is read from shared preferences on every request.
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("order_id", orderId);

        HttpNetwork.asyncPost(ApiUrl.getOrderBuyAgainUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception exception) {
                // The progress dialog is dismissed before any result is posted, so an error toast
                // never appears behind it.
                dismissProgressDialog();
                Message msg = netHandler.obtainMessage();
                msg.what = 1;
                msg.obj = context.getString(R.string.notice_getinfofromnet_error);
                netHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String back) {
                dismissProgressDialog();
                if (postDatasError(netHandler, back)) {
                    return;
                }
                ShopApplicationLike.getInstance().finishAllActivityExcept(context, false);
                IntentControl.toHomeWithItem(context, 3);
            }
        });
    }


    /**
     * The listener passed to create sends the cancel request. The dialog stays in
     * gxCancelOrderDialog until netHandler code 2 dismisses it.
     */
    public void showCancelOrderDialog(final String orderId) {
        GXDialog.Builder builder = new GXDialog.Builder(context);
        gxCancelOrderDialog = builder.create(PriceUtil.getStringByid(context, R.string.cancelorder) + "?", PriceUtil.getStringByid(context, R.string.yes), PriceUtil.getStringByid(context, R.string.no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendCancelRequest(orderId);
            }
        });
        gxCancelOrderDialog.show();
    }

    /**
     * Same pattern as the cancel dialog; netHandler code 3 dismisses gxConfirmDeliveryDialog.
     */
    public void showReceiveGoodsDialog(final String orderId) {
        GXDialog.Builder builder = new GXDialog.Builder(context);
        gxConfirmDeliveryDialog = builder.create(PriceUtil.getStringByid(context, R.string.received_goods), PriceUtil.getStringByid(context, R.string.t_confirm), PriceUtil.getStringByid(context, R.string.t_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendConfirmDeliveryRequest(orderId);
            }
        });
        gxConfirmDeliveryDialog.show();
    }


    /**
     * Unlike the other requests, this one parses the reply itself. A reply without an error is
     * sent as code 2 carrying a CancelBean.
     */
    public void sendCancelRequest(String OrderId) {
        showProgressDialog();

        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("order_id", OrderId);

        HttpNetwork.asyncPost(ApiUrl.getCancelOrderUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception exception) {
                // The log tag is taken from OrderListExpandListAdapter's class name, not from this
                // class.
                LogUtils.i(OrderListExpandListAdapter.class.getSimpleName(), "sendCancelRequest-onFailure");
                dismissProgressDialog();
                Message msg = netHandler.obtainMessage();
                msg.what = 1;
                msg.obj = context.getString(R.string.notice_getinfofromnet_error);
                netHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String back) {
                LogUtils.i(OrderListExpandListAdapter.class.getSimpleName(), "sendCancelRequest-onSuccess: " + back);
                dismissProgressDialog();
                // obtainMessage starts with what = 0. If parsing throws, the message goes out as
                // 1 with a generic network error, so the user sees a toast.
                Message msg = netHandler.obtainMessage();
                JSONObject jsonObject = null;
                try {
                    // Reads the error string inside the datas object of the reply; any exception
                    // from this parse falls through to the catch below.
                    jsonObject = JSON.nullToEmpty(JSON.nullToEmpty(JSON.parseObject(back)).getJSONObject("datas"));
                    String error = jsonObject.getString("error");
                    if (!StringUtil.isEmpty(error)) {
                        msg.what = 1;
                        msg.obj = error;
                    } else {
                        msg.what = 2;
                        // The whole reply is parsed again, this time into a CancelBean taken from
                        // its datas object.
                        msg.obj = GXJsonUtils.getBeanFromJson(back, CancelBean.class, "datas");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 1;
                    msg.obj = context.getString(R.string.notice_getinfofromnet_error);
                }
                netHandler.sendMessage(msg);

            }
        });
    }




    /**
     * Same request shape as sendCancelRequest, sent to the confirm-receive endpoint.
     */
    public void sendConfirmDeliveryRequest(String orderId) {
        showProgressDialog();

        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("order_id", orderId);

        HttpNetwork.asyncPost(ApiUrl.getConfirmReceiveUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception exception) {
                dismissProgressDialog();
                Message msg = netHandler.obtainMessage();
                msg.what = 1;
                msg.obj = context.getString(R.string.notice_getinfofromnet_error);
                netHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String back) {
                // A non-empty datas.error is toasted as code 1. Otherwise the reply is passed on
                // as code 3, which closes the dialog and posts CONFIRM.
                dismissProgressDialog();

                if (postDatasError(netHandler, back)) {
                    return;
                }
                Message msg = netHandler.obtainMessage();
                msg.what = 3;
                // The OrderDetailsBean parsed from datas travels as msg.obj.
                msg.obj = GXJsonUtils.getBeanFromJson(back, OrderDetailsBean.class, "datas");
                netHandler.sendMessage(msg);
            }
        });
    }

    /** Sends a non-empty datas.error of back to handler as code 1, and says whether it did. */
    static boolean postDatasError(Handler handler, String back) {
        String error = getDatasError(back);
        if (StringUtil.isEmpty(error)) {
            return false;
        }
        // Equivalent to setting what = 1 and obj = error, then calling sendMessage.
        handler.obtainMessage(1, error).sendToTarget();
        return true;
    }

    /**
     * Returns the error string inside datas of back, or null after printing the stack trace when
     * parsing throws.
     */
    public static String getDatasError(String back) {
        try {
            return JSON.nullToEmpty(JSON.nullToEmpty(JSON.parseObject(back)).getJSONObject("datas")).getString("error");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that constructs the adapter. Code 0 does nothing, and codes other than 0 to 3 reach only the
     * superclass.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {

                    }
                    break;
                case 1:
                    // Every sender of code 1 sets a non-null obj, either the network error string
                    // or a non-empty datas.error, so toString is never reached with a null obj.
                    GXToast.showToast(context, msg.obj.toString());
                    break;
                case 2:
                    if (gxCancelOrderDialog != null) {
                        gxCancelOrderDialog.dismiss();
                    }
                    // Subscribers to OrderListTypeChangeEvent are told about the cancel before the
                    // reply's message and reports are handled.
                    EventBus.getDefault().post(new OrderListTypeChangeEvent(OrderListTypeChangeEvent.OrderEventEnum.CANCEL));
                    CancelBean bean = (CancelBean) msg.obj;
                    // The bean can be null when GXJsonUtils yields nothing; then only the dismiss
                    // and the event happen.
                    if (bean != null) {
                        if (bean.getMessage() != null) {
                            GXToast.showToast(context, bean.getMessage());
                        }
                        if (bean.getReport() != null && bean.getReport().size() > 0) {
                            for (int i = 0; i < bean.getReport().size(); i++) {
                                CancelBean.PromotionReport report = (CancelBean.PromotionReport) bean.getReport().get(i);
                                // One tracking event is sent per report entry, using dimensions
                                // 22, 20, 21, 44, 45 and 46. TAG is not declared in this class, so
                                // it resolves to an inherited field, which is different from TAGS.
                                TrackHelper.track().dimension(22, report.getOrder_id())
                                        .dimension(20, report.getGoods_id())
                                        .dimension(21, report.getGoods_name())
                                        .dimension(44, report.getPromotion_type())
                                        .dimension(45, report.getPromotion_id())
                                        .dimension(46, report.getPromotion_name())
                                        .event(OrderListAdapter.TAG, "click")
                                        .name("Order List_Cancel").with(ShopApplicationLike.getInstance().getTracker());

                            }
                        }
                    }
                    break;
                case 3:
                    if (gxConfirmDeliveryDialog != null) {
                        gxConfirmDeliveryDialog.dismiss();
                    }
                    EventBus.getDefault().post(new OrderListTypeChangeEvent(OrderListTypeChangeEvent.OrderEventEnum.CONFIRM));
                    break;

            }
            super.handleMessage(msg);
        }
    };


    /**
     * Declared by a supertype; the progress dialog shown here cannot be cancelled with the back
     * button.
     */
    @Override
    public void showProgressDialog() {
        showProgressDialog(false);
    }

    @Override
    public void showProgressDialog(final boolean cancelable) {
        // The whole call is skipped while the activity is finishing, so mProgressDialog keeps its
        // previous value.
        if (!context.isFinishing()) {
            // runOnUiThread lets network callbacks call this from any thread, while the dialog is
            // still built and shown on the UI thread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog = new ProgressDialog(context);
                    mProgressDialog.setIndeterminate(true);
                    mProgressDialog.setMessage(context.getString(R.string.please_wait));
                    mProgressDialog.setCancelable(cancelable);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mProgressDialog.show();
                }
            });

        }
    }

    @Override
    public void dismissProgressDialog() {
        // Also runs on the UI thread. Setting the field to null makes a second dismiss do nothing.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }


}
