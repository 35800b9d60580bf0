/*
 * Draws a store header row in the cart with a select-all icon and the store name. bindView shows
 * the icon as chosen or not from the Cart's check state, and a tap on the icon flips that state
 * and passes the new value to the check listener. isOnEdit chooses which of the two check states
 * is used. The two static helpers format a discount or cash-back amount and return an empty string
 * for amounts of zero or less.
 */
package com.transsion.shopnc.cart;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

public class CartStoreView extends BaseViewHolder<Cart> implements View.OnClickListener {
    private static final String TAG = "CartStoreView";

    //UI显示区
    public ImageView ivCartStoreViewSelect;
    public TextView tvCartStoreViewName, tvCartStoreViewPromotion, tvCartStoreViewTotal;



    private GoodsView.OnCheckChangeListener onCheckChangeListener;
    /**
     * When true, isChecked and setChecked get false instead of true.
     */
    public boolean isOnEdit = false;
    public CartStoreView setOnCheckChangeListener(GoodsView.OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
        return this;
    }
    public CartStoreView(Activity context) {
        super(context, R.layout.cart_store_view);
    }
    @Override
    public View createView() {
        ivCartStoreViewSelect = (ImageView) findView(R.id.ivCartStoreViewSelect, this);
        tvCartStoreViewName = (TextView) findView(R.id.tvCartStoreViewName);
        tvCartStoreViewPromotion = (TextView) findView(R.id.tvCartStoreViewPromotion);
        tvCartStoreViewTotal = (TextView) findView(R.id.tvCartStoreViewTotal);
        return super.createView();
    }
    @Override
    public void bindView(Cart cart) {
        // A null cart is replaced by an empty Cart, so data below is never null.
        super.bindView(cart == null ? new Cart() : cart);

        ivCartStoreViewSelect.setImageResource(data.isChecked(!isOnEdit) ? R.mipmap.cart_choose : R.mipmap.cart_nochoose);
        tvCartStoreViewName.setText(StringUtil.get(data.getStore_name()));
        data.getStore_cashback_amount();
        data.getStore_discount_amount();
    }

    /**
     * Non-positive amounts give ""; otherwise the amount comes before the currency, e.g. amount,
     * currency, " ", then the discount label, while getCashbackString puts the currency first.
     */
    public static String getDiscountString(double dt, String currency) {
        return dt <= 0 ? "" : PriceUtil.getPriceDisplay(dt) + StringUtil.get(currency) + " " + PriceUtil.getStringByid(R.string.discount_upper);
    }

    public static String getCashbackString(double cb, String currency) {
        return cb <= 0 ? "" : StringUtil.get(currency) + PriceUtil.getPriceDisplay(cb) + " " + PriceUtil.getStringByid(R.string.cash_back);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (data == null) {
            Log.e(TAG, "onClick  data == null >> return;");
            return;
        }
        switch (v.getId()) {
            case R.id.ivCartStoreViewSelect:
                // The event names the action being taken: a checked store logs "Cart_Store
                // UnChecked All".
                StatisticsUtil.clickEvent("Cart", data.isChecked(!isOnEdit) ? "Cart_Store UnChecked All" : "Cart_Store Check All");
                // The state is flipped before the listener is called, so the listener sees the new
                // value.
                data.setChecked(!data.isChecked(!isOnEdit), !isOnEdit);
                if (onCheckChangeListener != null) {
                    onCheckChangeListener.onCheckChange(this, ivCartStoreViewSelect, data.isChecked(!isOnEdit));
                }
                break;
        }
    }



}
