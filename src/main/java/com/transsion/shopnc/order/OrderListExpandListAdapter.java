/*
 * Binds an expandable list where each group is one order and each child is one goods line of that
 * order. The group view shows the order header; the last child of every group also carries a
 * footer with totals, shipping fee and one action button chosen by the order state, plus an
 * optional proceed-to-pay button. Buy-again, cancel and confirm-receipt actions post to the
 * server, and replies come back through netHandler, which dismisses the matching dialog and posts
 * EventBus events so the list reloads. Proceed-to-pay fetches repay parameters, starts a Paytm
 * transaction on the UI thread and handles each gateway callback. The shared state is dataList,
 * the host Activity, the two dialog fields and the tracking prefix tempTAG.
 */
package com.transsion.shopnc.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.OrderDetailActivity;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.events.OrderListSearchEvent;
import com.transsion.shopnc.env.events.OrderListTypeChangeEvent;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.GXDialog;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.util.StringUtil;

public class OrderListExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * Used as the log tag and also as the event category and name prefix for the statistics calls
     * in the pay callbacks and the cancel reports.
     */
    private static final String TAG = "Order List";
    /**
     * Public and shared by reference with the caller. Click handlers read
     * dataList.get(groupPosition) when the tap happens, not when the row is bound, so a list
     * changed in between changes which order id is used.
     */
    public List<OrderStateListBeans.OrderGroupListBean.OrderListBean> dataList;
    /**
     * Host Activity. It inflates views, resolves strings, shows toasts and starts navigation. The
     * pay flow checks isFinishing on it before each UI step.
     */
    public Activity ac;

    /**
     * Keeps the caller's list as is, without copying it. tTag becomes the prefix of the Piwik
     * event names, e.g. tTag + "Buy Again".
     */
    public OrderListExpandListAdapter(Activity ac, List<OrderStateListBeans.OrderGroupListBean.OrderListBean> dataList, String tTag) {
        this.ac = ac;
        this.dataList = dataList;
        this.tempTAG = tTag;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so the other methods are not asked for positions.
        return (dataList == null ? 0 : dataList.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range groups report zero children. In-range orders must have a non-null goods
        // list, because size() is called on it directly.
        return (dataList != null && dataList.size() > groupPosition ? dataList.get(groupPosition).getExtend_order_goods().size() : 0);
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No bounds or null checks here; the list only asks for positions below getGroupCount().
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Same precondition: the position pair must fall within the counts reported above.
        return dataList.get(groupPosition).getExtend_order_goods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is just the position, so it shifts whenever dataList is reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups. For example, the first goods line of every order has id
        // 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, not order or goods keys, so they cannot be reported as stable.
        return false;
    }

    /**
     * Inflates a fresh header layout on every call and fills the order number, store name, state
     * text and pickup code.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_orderlist_head, null);
        // Registering a listener makes the header clickable, so the header takes taps itself and
        // this listener does nothing with them.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TextView tvStoreName = (TextView) view.findViewById(R.id.tv_orderlistitemhead_storename);
        TextView tvPaySn = (TextView) view.findViewById(R.id.tv_orderlistitemhead_paysn);
        TextView tvOrderState = (TextView) view.findViewById(R.id.tv_orderlistitemhead_orderstate);
        TextView tvCode = (TextView) view.findViewById(R.id.tv_orderlistitemhead_code);
        // The views are looked up before this check, so a null order still gets an unfilled header
        // layout instead of a crash.
        if (dataList == null || dataList.get(groupPosition) == null) {
            return view;
        }
        OrderStateListBeans.OrderGroupListBean.OrderListBean tempBean = dataList.get(groupPosition);
        // The text is the localized order_no label, a colon, then the order_sn, e.g.
        // "<label>:123456".
        tvPaySn.setText(PriceUtil.getStringByid(ac, R.string.order_no) + ":" + tempBean.getOrder_sn());
        tvStoreName.setText(tempBean.getStore_name());
        tvOrderState.setText(tempBean.getState_desc());
        // 判断自提码是否为空
        tvCode.setText(TextUtils.isEmpty(tempBean.getDlyo_pickup_code()) ? "----" : tempBean.getDlyo_pickup_code());
        return view;
    }

    /**
     * Loads a drawable and sets its bounds to its minimum width and height. Drawables passed to
     * TextView.setCompoundDrawables need explicit bounds or they are not drawn.
     */
    public Drawable getIdDrawble(int id) {
        Drawable drawable = ac.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_orderlist_child, null);
        ImageView ivGoodsPic = (ImageView) view.findViewById(R.id.iv_itemorderlist_goodpic);
        TextView tvGoodsName = (TextView) view.findViewById(R.id.tv_itemorderlist_name);
        TextView tvCurrency = (TextView) view.findViewById(R.id.tv_itemorderlist_currency);
        TextView tvPcs = (TextView) view.findViewById(R.id.tv_itemorderlist_pcs);
        LinearLayout lineBottom = (LinearLayout) view.findViewById(R.id.line_orderlistchild_bottom);
        TextView tvTotalMoney = (TextView) view.findViewById(R.id.line_orderlistchild_totalmoney);
        TextView tvSendFee = (TextView) view.findViewById(R.id.line_orderlistchild_sendfee);
        TextView btButton = (TextView) view.findViewById(R.id.bt_orderlistchild_bottom);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_orderlistchild_cashback);
        final Button bt_proceed_pay = (Button) view.findViewById(R.id.bt_proceed_pay);
        // If the list, the order, its goods list or this goods entry is null, the bare layout is
        // returned with no listeners attached.
        if (dataList == null || dataList.get(groupPosition) == null || dataList.get(groupPosition).getExtend_order_goods() == null || dataList.get(groupPosition).getExtend_order_goods().get(childPosition) == null) {
            return view;
        }
        final OrderStateListBeans.OrderGroupListBean.OrderListBean.ExtendOrderGoodsBean tempBean = dataList.get(groupPosition).getExtend_order_goods().get(childPosition);
        // Bundle goods are shown from the first bl_goods_list entry only. The quantity reads
        // "<bl_num>pcs x<goods_num>", e.g. bl_num 2 and goods_num 3 give "2pcs x3". The price uses
        // the order's currency, not the goods' own currency.
        if (tempBean.getBl_goods_list() != null && tempBean.getBl_goods_list().size() > 0) {
            // 拆分套餐商品
            OrderStateListBeans.OrderGroupListBean.OrderListBean.BlGoodsItem blGoodsItem = tempBean.getBl_goods_list().get(0);
            if (blGoodsItem != null) {
                Glide.with(ivGoodsPic.getContext()).load(blGoodsItem.getGoods_image()).into(ivGoodsPic);
                tvPcs.setText(blGoodsItem.getBl_num() + "pcs x" + tempBean.getGoods_num());
                tvCurrency.setText(dataList.get(groupPosition).getCurrency() + "  " + PriceUtil.getPriceDisplay(ac, blGoodsItem.getShow_price()));
                // A master entry ("1") gets its name with the package_offer icon span. Because the
                // view is freshly inflated, append adds to whatever text the layout starts with.
                if ("1".equals(blGoodsItem.getIs_master())) {
                    tvGoodsName.append(StringUtil.getSpannedString(ac, blGoodsItem.getGoods_name(), R.mipmap.package_offer));
                } else {
                    tvGoodsName.setText(blGoodsItem.getGoods_name());
                }
            }
        } else {
            // 正常商品
            if (!TextUtils.isEmpty(tempBean.getGoods_type())) {
                // Cleared first so that the appended spanned name is the only text in the view.
                tvGoodsName.setText("");
                if ("6".equals(tempBean.getGoods_type()) || "8".equals(tempBean.getGoods_type()) || "9".equals(tempBean.getGoods_type())) {
                    tvGoodsName.append(StringUtil.getSpannedString(ac, tempBean.getGoods_name(), R.mipmap.cashback_tag));
                } else if ("3".equals(tempBean.getGoods_type())) {
                    tvGoodsName.append(StringUtil.getSpannedString(ac, tempBean.getGoods_name(), R.mipmap.img_discount));
                } else if ("7".equals(tempBean.getGoods_type())) {
                    tvGoodsName.append(StringUtil.getSpannedString(ac, tempBean.getGoods_name(), R.mipmap.img_flashsale));
                } else if ("2".equals(tempBean.getGoods_type())) {
                    tvGoodsName.append(StringUtil.getSpannedString(ac, tempBean.getGoods_name(), R.mipmap.img_quicksale));
                } else {
                    tvGoodsName.setText(tempBean.getGoods_name());
                }
            } else {
                tvGoodsName.setText(tempBean.getGoods_name());
            }
            // Normal goods use their own image URL and their own currency field. The quantity has
            // no multiplier, e.g. "3pcs".
            Glide.with(ivGoodsPic.getContext()).load(tempBean.getGoods_image_url()).into(ivGoodsPic);
            tvPcs.setText(tempBean.getGoods_num() + "pcs");
            tvCurrency.setText(tempBean.getCurrency() + " " + PriceUtil.getPriceDisplay(ac, tempBean.getGoods_show_price()));
        }


        // Tapping anywhere on the row records the OrderListItemOrder click and opens the order
        // detail for this group's order, passing "GXNewBaseActivity_From" as the source.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //  item 商品统计 点击跳转
                StatisticsUtil.clickEvent(TAG, "OrderListItemOrder");
                //item 订单跳转
                OrderDetailActivity.goOrderDetailActivity(ac, dataList.get(groupPosition).getOrder_id(), "GXNewBaseActivity_From");
            }
        });
        //item 商品统计
        tvGoodsName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.clickEvent(TAG, "OrderListItemOrder");
                OrderDetailActivity.goOrderDetailActivity(ac, dataList.get(groupPosition).getOrder_id(), "GXNewBaseActivity_From");
            }
        });

        // The footer appears only on the last goods line. For example, an order with 3 goods shows
        // it when childPosition is 2.
        if ((childPosition + 1) == dataList.get(groupPosition).getExtend_order_goods().size()) {
            lineBottom.setVisibility(View.VISIBLE);
            // Reads as the final_price label, a colon, then the currency and the formatted
            // order_amount.
            tvTotalMoney.setText(PriceUtil.getStringByid(R.string.final_price) + ":" + dataList.get(groupPosition).getCurrency() + " " + PriceUtil.getPriceDisplay(ac, dataList.get(groupPosition).getOrder_amount()));
            // An empty or null shipping fee is shown as a formatted "0.00" in the same bracketed
            // format.
            if (!TextUtils.isEmpty(dataList.get(groupPosition).getShipping_fee())) {
                tvSendFee.setText("(" + PriceUtil.getStringByid(R.string.including_shipping_fee) + " " + dataList.get(groupPosition).getCurrency() + " " + PriceUtil.getPriceDisplay(ac, dataList.get(groupPosition).getShipping_fee()) + ")");
            } else {
                tvSendFee.setText("(" + PriceUtil.getStringByid(R.string.including_shipping_fee) + " " + dataList.get(groupPosition).getCurrency() + " " + PriceUtil.getPriceDisplay(ac, "0.00") + ")");
            }
            //  item 按钮 状态设置
            if ("0".equals(dataList.get(groupPosition).getOrder_state()) || "40".equals(dataList.get(groupPosition).getOrder_state()) || "50".equals(dataList.get(groupPosition).getOrder_state())) {
                btButton.setText(PriceUtil.getStringByid(ac, R.string.buy_again));
                btButton.setTextColor(Color.parseColor("#f1453d"));
                btButton.setBackgroundResource(R.drawable.shape_btorderlist_red);
                btButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dimension 22 carries this goods line's order id. The event name is
                        // tempTAG followed by "Buy Again".
                        TrackHelper.track().dimension(22, tempBean.getOrder_id()).event("Order List", "Click").name(tempTAG + "Buy Again").with(ShopApplicationLike.getInstance().getTracker());
                        buyAgain(dataList.get(groupPosition).getOrder_id());
                    }
                });
            } else if ("30".equals(dataList.get(groupPosition).getOrder_state())) {
                //item 统计
                btButton.setTextColor(Color.parseColor("#f1453d"));
                btButton.setBackgroundResource(R.drawable.shape_btorderlist_red);
                btButton.setText(PriceUtil.getStringByid(R.string.t_confirm));
                btButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TrackHelper.track().dimension(22, tempBean.getOrder_id()).event("Order List", "Click").name(tempTAG + "Confirm").with(ShopApplicationLike.getInstance().getTracker());
                        // Only opens the confirmation dialog. The confirm-receipt request is sent
                        // from the dialog's positive button.
                        showReceiveGoodsDialog(dataList.get(groupPosition).getOrder_id());

                    }
                });
            } else {
                btButton.setTextColor(Color.parseColor("#000000"));
                btButton.setBackgroundResource(R.drawable.shape_btorderlist_gray);
                btButton.setText(PriceUtil.getStringByid(R.string.cancel_order));
                btButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The visibility is read at click time and set by the proceed-to-pay block
                        // below for the same row. A hidden pay button logs the Piwik cancel event;
                        // otherwise the wait-for-payment cancel statistic is logged.
                        if (bt_proceed_pay.getVisibility() == View.GONE) {
                            TrackHelper.track().dimension(22, tempBean.getOrder_id()).event("Order List", "Click").name(tempTAG + "Cancel").with(ShopApplicationLike.getInstance().getTracker());
                        } else {
                            StatisticsUtil.event("Order Details", "Click", "Order List_All_Wait for payment_Cancel");
                        }
                        showCancelOrderDialog(dataList.get(groupPosition).getOrder_id());
                    }
                });
            }
            // When extend_payment is null, bt_proceed_pay is left untouched and keeps the
            // visibility from the layout.
            if (dataList.get(groupPosition).getExtend_payment() != null) {
                if (dataList.get(groupPosition).getExtend_payment().isProcess_to_pay()) {
                    bt_proceed_pay.setVisibility(View.VISIBLE);
                    bt_proceed_pay.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The tap may arrive after the Activity started finishing, and the
                            // flow below shows toasts and launches payment on it.
                            if (ac == null || ac.isFinishing()) {
                                return;
                            }
                            StatisticsUtil.event("Order List", "Click", "Order List_All_Wait for payment_Proceed to Pay");

                            // Filled inside the network callback and read later inside
                            // runOnUiThread. It is final so both inner classes can capture the
                            // same map.
                            final Map<String, String> paytmTransaction = new HashMap<>();

                            // The repay form carries the stored USERKEY, the order id and pay_name
                            // "Paytm". Every reply field is then passed on to the payment SDK.
                            Map<String, String> form = new HashMap<>();
                            String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
                            form.put("key", userKey);
                            form.put("order_id", dataList.get(groupPosition).getOrder_id());
                            form.put("pay_name", "Paytm");

                            String url = ApiUrl.getRepay();
                            HttpNetwork.asyncPost(url, form, new HttpCallback() {
                                @Override
                                public void onFailure(int code, Exception e) {
                                    // A transport failure shows the generic pay_failed message.
                                    // Server-side errors are handled in onSuccess.
                                    GXToast.showToast(ac, PriceUtil.getStringByid(ac, R.string.pay_failed));
                                }

                                @Override
                                public void onSuccess(String result) {

                                    Log.e("OrderList", "onRepay: " + result);

                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        if (jsonObject != null) {
                                            // There are two layers of errors. A non-empty
                                            // top-level "error" is shown and stops the flow; then
                                            // a non-empty datas.error does the same.
                                            String error = jsonObject.optString("error");
                                            if (!TextUtils.isEmpty(error)) {
                                                if (ac == null || ac.isFinishing()) {
                                                    return;
                                                }
                                                GXToast.toast(ac, error);
                                                return;
                                            }
                                            // If there is no datas object, nothing happens: no
                                            // toast and no transaction.
                                            JSONObject datas = jsonObject.optJSONObject("datas");
                                            if (datas != null) {
                                                String dataErrror = datas.optString("error");
                                                if (!TextUtils.isEmpty(dataErrror)) {
                                                    if (ac == null || ac.isFinishing()) {
                                                        return;
                                                    }
                                                    GXToast.toast(ac, dataErrror);
                                                    return;
                                                }
                                                // Copies every datas field as a string. For example,
                                                // {"ORDER_ID":"A1","n":5} becomes ORDER_ID→"A1" and
                                                // n→"5", because optString converts numbers.
                                                Iterator<String> iterator = datas.keys();
                                                if (iterator != null) {
                                                    while (iterator.hasNext()) {
                                                        String key = iterator.next();
                                                        paytmTransaction.put(key, datas.optString(key));
                                                    }
                                                }

                                                if (ac == null || ac.isFinishing()) {
                                                    return;
                                                }

                                                // The transaction is started on the UI thread. Any
                                                // exception that startTransaction throws becomes a
                                                // pay_error toast.
                                                ac.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        try {
                                                            startTransaction(ac, paytmTransaction, dataList.get(groupPosition).getOrder_id());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            GXToast.showToast(ac, PriceUtil.getStringByid(ac, R.string.pay_error));
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // Malformed JSON shows pay_failed if the Activity is still
                                        // alive. Other exceptions in this callback are only
                                        // printed.
                                        e.printStackTrace();
                                        if (ac != null && !ac.isFinishing()) {
                                            GXToast.showToast(ac, PriceUtil.getStringByid(ac, R.string.pay_failed));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    });
                    // The label is set only when the button is shown.
                    bt_proceed_pay.setText(ac.getResources().getText(R.string.proceed_to_pay));
                } else {
                    bt_proceed_pay.setVisibility(View.GONE);
                }
            }

        } else {
            // Rows other than the last one hide the whole footer, including both buttons.
            lineBottom.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * @param activity 上下文对象
     * @param paramMap 请求参数对象
     */
    private void startTransaction(final Activity activity, Map<String, String> paramMap, final String orderId) throws Exception {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Captured before the call so onBackPressedCancelTransaction can cancel the gateway order.
        // It is null when the map or the key is missing.
        final String ORDER_ID = paramMap != null ? paramMap.get("ORDER_ID") : null;
        // Start time for the response-delay metric. For example, a response after 4500 ms is
        // reported as 4.5f seconds.
        final long time = System.currentTimeMillis();
        PayUtil.startTransaction(activity, paramMap, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle inResponse) {

                // A null bundle is only logged. The user gets no message and is not sent anywhere.
                if (inResponse == null) {
                    Log.e(TAG, "onTransactionResponse: inResponse si null !!!");
                    return;
                }
                boolean paytmPaySuccess = false;
                String errorMessage = null;
                String RESPCODE = null;
                try {
                    // getString yields null for a missing key. Any throw is swallowed so the
                    // message handling below still runs.
                    RESPCODE = inResponse.getString("RESPCODE");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (RESPCODE != null) {
                    // Custom dimension 24 carries the raw RESPCODE, alongside the elapsed seconds.
                    Map<Integer, String> dimensionIdValueMap = new HashMap<>(1);
                    dimensionIdValueMap.put(24, RESPCODE);
                    StatisticsUtil.event(TAG, "Response", TAG + "_All_Wait for payment_Payment Response", (System.currentTimeMillis() - time) / 1000f, dimensionIdValueMap);
                    // Only "01" counts as success. "810" prepares the page-closed toast. Every
                    // other code leaves both the flag and the message unset, so only RESPMSG, if
                    // present, is shown.
                    switch (RESPCODE) {
                        case "01":
                            paytmPaySuccess = true;
                            break;
                        case "810":
                            errorMessage = PriceUtil.getStringByid(ac, R.string.page_closed_by_customer_after_landing_on_payment_gateway_page);
                            break;
                        case "227":
                        case "141":
                            break;
                        case "8102":
                            break;
                        case "8103":
                            break;
                        default:
                            break;
                    }
                }


                String RESPMSG = null;
                try {
                    RESPMSG = inResponse.getString("RESPMSG");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Success posts a search event with an empty name, which reloads the order list,
                // and then opens the order detail with OrderListActivity as the source.
                if (paytmPaySuccess) {
                    // 刷新订单列表
                    OrderListSearchEvent mOrderListSearchEvent = new OrderListSearchEvent();
                    mOrderListSearchEvent.setSearchName("");
                    EventBus.getDefault().post(mOrderListSearchEvent);

                    // 支付成功跳转到详情
                    OrderDetailActivity.goOrderDetailActivity(activity, orderId, OrderListActivity.class.getSimpleName());
                } else if (!activity.isFinishing() && !TextUtils.isEmpty(RESPMSG)) {
                    new AlertView("", RESPMSG, null, new String[]{activity.getString(R.string.t_confirm)}, null, activity, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {

                            if (!activity.isFinishing()) {
                                OrderDetailActivity.goOrderDetailActivity(activity, orderId, OrderListActivity.class.getSimpleName());
                            }
                        }
                    }).show();
                }
                // This check is separate from the branch above, so code "810" can show both the
                // RESPMSG alert and the page-closed toast.
                if (!activity.isFinishing() && errorMessage != null) {
                    GXToast.showToast(activity, errorMessage);
                }

            }

            @Override
            public void networkNotAvailable() {
                Log.e(TAG, "networkNotAvailable");
                if (!activity.isFinishing()) {
                    GXToast.showToast(activity, activity.getString(R.string.net_error));
                }
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                Log.e(TAG, "clientAuthenticationFailed: " + inErrorMessage);
                if (!activity.isFinishing()) {
                    GXToast.showToast(activity, inErrorMessage);
                }
            }

            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                Log.e(TAG, "someUIErrorOccurred: " + inErrorMessage);
                if (!activity.isFinishing()) {
                    GXToast.showToast(activity, inErrorMessage);
                }
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                Log.e(TAG, "onErrorLoadingWebPage: " + inErrorMessage);
                if (!activity.isFinishing()) {
                    GXToast.showToast(activity, inErrorMessage);
                }
            }

            @Override
            public void onBackPressedCancelTransaction() {
                Log.e(TAG, "onBackPressedCancelTransaction: ");
                if (!TextUtils.isEmpty(ORDER_ID)) {
                    PayUtil.cancelPay(ORDER_ID);
                }

                StatisticsUtil.event(TAG, "Click", "Order List_All_Wait for payment_Cancel payment");
                new AlertView("", PriceUtil.getStringByid(ac, R.string.transaction_canceled), null, new String[]{activity.getString(R.string.t_confirm)}, null, activity, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        OrderDetailActivity.goOrderDetailActivity(activity, orderId, OrderListActivity.class.getSimpleName());
                    }
                }).show();

            }

            @Override
            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                Log.d(TAG, "Payment Transaction Canceled " + inErrorMessage);
                GXToast.showToast(activity, PriceUtil.getStringByid(R.string.payment_transaction_canceled));
            }

        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    //重下单
    public void buyAgain(String OrderId) {
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("order_id", OrderId);
        HttpNetwork.asyncPost(ApiUrl.getOrderBuyAgainUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int code, Exception e) {
                Message msg = netHandler.obtainMessage();
                msg.what = 1;
                msg.obj = ac.getString(R.string.notice_getinfofromnet_error);
                netHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String result) {
                // When postDatasError returns true, nothing else in this callback runs.
                if (OrderListAdapter.postDatasError(netHandler, result)) {
                    return;
                }
                // A success reply without datas.error closes every other activity, opens home on
                // item 3 and then closes this one.
                ShopApplicationLike.getInstance().finishAllActivityExcept(ac, false);
                IntentControl.toHomeWithItem(ac, 3);
                ac.finish();
            }
        });
    }

    //取消订单
    public void sendCancelRequest(String OrderId) {
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("order_id", OrderId);
        HttpNetwork.asyncPost(ApiUrl.getCancelOrderUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int code, Exception e) {
                LogUtils.i(OrderListExpandListAdapter.class.getSimpleName(), "sendCancelRequest-onFailure");
                Message msg = netHandler.obtainMessage();
                msg.what = 1;
                msg.obj = ac.getString(R.string.notice_getinfofromnet_error);
                netHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i(OrderListExpandListAdapter.class.getSimpleName(), "sendCancelRequest-onSuccess: " + result);
                Message msg = netHandler.obtainMessage();
                msg.what = 2;
                try {
                    // A parse failure leaves obj null. Case 2 still dismisses the dialog and posts
                    // the CANCEL event, but shows no message or reports.
                    msg.obj = GXJsonUtils.getBeanFromJson(result, CancelBean.class, "datas");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                netHandler.sendMessage(msg);
            }
        });
    }

    //确认订单
    public void sendConfirmDeliveryRequest(String OrderId) {
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("order_id", OrderId);
        HttpNetwork.asyncPost(ApiUrl.getConfirmReceiveUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int code, Exception e) {
                Message msg = netHandler.obtainMessage();
                msg.what = 1;
                msg.obj = ac.getString(R.string.notice_getinfofromnet_error);
                netHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String result) {
                if (OrderListAdapter.postDatasError(netHandler, result)) {
                    return;
                }
                Message msg = netHandler.obtainMessage();
                msg.what = 3;
                // Case 3 in netHandler does not read obj; it only dismisses the dialog and posts
                // the event.
                msg.obj = GXJsonUtils.getBeanFromJson(result, OrderDetailsBean.class, "datas");
                netHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Holds the most recently shown cancel dialog so netHandler can dismiss it when the cancel
     * reply arrives. Opening another dialog replaces the reference.
     */
    private GXDialog gxCancelOrderDialog;
    /**
     * Holds the most recently shown confirm-receipt dialog for dismissal in case 3.
     */
    private GXDialog gxConfirmDeliveryDialog;
    /**
     * Prefix for Piwik event names. The constructor always overwrites this default.
     */
    private String tempTAG = "";

    //获取数据后刷新UI
    Handler netHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {

                    }
                    break;
                case 1:
                    // Expects obj to be a non-null value. Every what=1 message built in this file
                    // carries a string.
                    GXToast.showToast(ac, msg.obj.toString());
                    break;
                case 2:
                    if (gxCancelOrderDialog != null) {
                        gxCancelOrderDialog.dismiss();
                    }
                    // The event is posted before the bean is read, so the list refreshes even when
                    // parsing gave null.
                    EventBus.getDefault().post(new OrderListTypeChangeEvent(OrderListTypeChangeEvent.OrderEventEnum.CANCEL));
                    CancelBean bean = (CancelBean) msg.obj;
                    if (bean != null) {
                        if (bean.getMessage() != null) {
                            GXToast.showToast(ac, bean.getMessage());
                        }
                        if (bean.getReport() != null && bean.getReport().size() > 0) {
                            // Sends one tracking event per report entry. Dimensions 22, 20, 21,
                            // 44, 45 and 46 carry the order id, goods id, goods name, promotion
                            // type, promotion id and promotion name.
                            for (int i = 0; i < bean.getReport().size(); i++) {
                                CancelBean.PromotionReport report = bean.getReport().get(i);
                                TrackHelper.track().dimension(22, report.getOrder_id())
                                        .dimension(20, report.getGoods_id())
                                        .dimension(21, report.getGoods_name())
                                        .dimension(44, report.getPromotion_type())
                                        .dimension(45, report.getPromotion_id())
                                        .dimension(46, report.getPromotion_name())
                                        .event(TAG, "click")
                                        .name(TAG + "_Cancel")
                                        .with(ShopApplicationLike.getInstance().getTracker());
                            }
                        }

                    }
                    break;
                case 3:
                    if (gxConfirmDeliveryDialog != null) {
                        gxConfirmDeliveryDialog.dismiss();
                    }
                    // Tells listeners that a receipt was confirmed so the order list can move or
                    // reload the order.
                    EventBus.getDefault().post(new OrderListTypeChangeEvent(OrderListTypeChangeEvent.OrderEventEnum.CONFIRM));


                    break;
            }
            super.handleMessage(msg);
        }
    };

    //取消订单弹出框
    public void showCancelOrderDialog(final String OrderId) {
        GXDialog.Builder builder = new GXDialog.Builder(ac);
        gxCancelOrderDialog = builder.create(PriceUtil.getStringByid(ac, R.string.cancelorder) + "?", PriceUtil.getStringByid(ac, R.string.yes), PriceUtil.getStringByid(ac, R.string.no), new OnClickListener() {

            @Override
            public void onClick(View v) {
                sendCancelRequest(OrderId);
            }
        });
        gxCancelOrderDialog.show();
    }

    //确认收货弹出框
    public void showReceiveGoodsDialog(final String OrderId) {
        GXDialog.Builder builder = new GXDialog.Builder(ac);
        gxConfirmDeliveryDialog = builder.create(PriceUtil.getStringByid(ac, R.string.received_goods), PriceUtil.getStringByid(ac, R.string.t_confirm), PriceUtil.getStringByid(ac, R.string.t_cancel), new OnClickListener() {

            @Override
            public void onClick(View v) {
                sendConfirmDeliveryRequest(OrderId);
            }
        });
        gxConfirmDeliveryDialog.show();
    }

    /**
     * Returns the same list instance the adapter reads, so changes made through it show on the
     * next bind.
     */
    public List<OrderStateListBeans.OrderGroupListBean.OrderListBean> getDataList() {
        return dataList;
    }
}
