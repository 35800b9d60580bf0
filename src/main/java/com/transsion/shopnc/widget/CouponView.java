/*
 * Renders one selectable coupon from a JSONObject and toggles its selection in place. bindView
 * works out availability from unavailable_reason: an empty reason means the coupon is coloured,
 * clickable and shows a select icon, otherwise it is greyed, its click area is disabled and the
 * reason is shown. A click flips the "select" flag in the bound object, rebinds to redraw, then
 * calls onDataChangedListener so the owner can read the changed data from this holder.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.StringUtil;

public class CouponView extends BaseViewHolder<JSONObject> {

    public static final String KEY_ID = "coupon_list_id";
    /**
     * Written as 1 or 0 by the click handler and read as a boolean by bindView.
     */
    public static final String KEY_SELECTED = "select";

    public ViewGroup llCouponView;
    public TextView tvCouponViewAmount;
    public TextView tvCouponViewCurrency;
    public TextView tvCouponViewTitle;
    public TextView tvCouponViewDetail;
    public TextView tvCouponViewTime;
    public ViewGroup llCouponViewReason;
    public TextView tvCouponViewReason;
    public ImageView ivCouponViewSelect;

    /**
     * Copy of the select flag from the last bind; the click handler writes its opposite.
     */
    private boolean selected = false;

    public CouponView(Activity context) {
        super(context, R.layout.coupon_view);
    }

    @Override
    public View createView() {
        llCouponView = findView(R.id.llCouponView);
        tvCouponViewAmount = findView(R.id.tvCouponViewAmount);
        tvCouponViewCurrency = findView(R.id.tvCouponViewCurrency);
        tvCouponViewTitle = findView(R.id.tvCouponViewTitle);
        tvCouponViewDetail = findView(R.id.tvCouponViewDetail);
        tvCouponViewTime = findView(R.id.tvCouponViewTime);
        llCouponViewReason = findView(R.id.llCouponViewReason);
        tvCouponViewReason = findView(R.id.tvCouponViewReason);
        ivCouponViewSelect = findView(R.id.ivCouponViewSelect);

        llCouponView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // An unselected coupon gets 1 and a selected one gets 0; bindView then reads 1 as
                // true, flipping the state.
                data.put(KEY_SELECTED, selected ? 0 : 1);
                // Rebinding first updates selected and the icon, so the listener sees the new
                // state.
                bindView(data);
                if (onDataChangedListener != null) {
                    onDataChangedListener.onDataChanged(CouponView.this);
                }
            }
        });

        return super.createView();
    }

    @Override
    public void bindView(JSONObject data) {
        // No null substitution here, so data must be non-null; the reads below dereference it.
        super.bindView(data);

        final int red = R.color.red2;
        final int grey = R.color.c9aa5ad;

        // A missing key reads as false, so new coupons start unselected.
        selected = data.getBooleanValue(KEY_SELECTED);

        final String reason = StringUtil.get(data.getString("unavailable_reason"));
        // Availability is the emptiness of the reason: a missing or empty reason means usable.
        final boolean isAvailable = reason.isEmpty();
        itemView.setBackgroundResource(isAvailable ? R.mipmap.select_coupon : R.mipmap.select_coupon_gray);
        // Disabling the click area keeps unavailable coupons from being toggled.
        llCouponView.setEnabled(isAvailable);

        llCouponViewReason.setVisibility(isAvailable ? View.GONE : View.VISIBLE);

        // Available coupons show the selected or unselected icon; unavailable ones always show
        // not_select whatever the flag says.
        ivCouponViewSelect.setImageResource(isAvailable ?
                (selected ? R.mipmap.cart_selected : R.mipmap.cart_notselected)
                : R.mipmap.not_select);

        tvCouponViewAmount.setText(StringUtil.get(data.getString("discount")));
        tvCouponViewCurrency.setText(StringUtil.get(data.getString("currency")));
        tvCouponViewTitle.setText(StringUtil.get(data.getString("coupon_desc")));
        tvCouponViewDetail.setText(StringUtil.get(data.getString("scope_of_usage_desc")));
        tvCouponViewTime.setText(StringUtil.get(data.getString("expires")));

        tvCouponViewReason.setText(reason);

        // Each text gets its available colour or a pale grey, so an unavailable coupon is fully
        // muted.
        tvCouponViewAmount.setTextColor(getColor(isAvailable ? red : R.color.cd3dce6));
        tvCouponViewCurrency.setTextColor(getColor(isAvailable ? red : R.color.cd3dce6));
        tvCouponViewTitle.setTextColor(getColor(isAvailable ? R.color.black : R.color.Ccccccc));
        tvCouponViewDetail.setTextColor(getColor(isAvailable ? R.color.c9aa5ad : R.color.Ccccccc));
        tvCouponViewTime.setTextColor(getColor(isAvailable ? grey : R.color.Ccccccc));
    }
}
