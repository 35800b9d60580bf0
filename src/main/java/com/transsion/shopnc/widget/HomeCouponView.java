/*
 * Shows one coupon in the home coupon popup. createView looks up the currency, amount, mark,
 * title, detail and validity texts plus a jump icon, and puts a click listener on the whole item.
 * bindView fills the texts from the coupon JSON and decides whether the item can be tapped. A tap
 * records a statistics click event, then calls CouponsCashBackActivity.createIntent with the
 * coupon ids and a source tag.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.coupons.activity.CouponsCashBackActivity;
import com.transsion.shopnc.env.StatisticsUtil;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.StringUtil;

public class HomeCouponView extends BaseViewHolder<JSONObject> {

    public HomeCouponView(Activity context) {
        super(context, R.layout.home_coupon_view);
    }

    public TextView tvHomeCouponViewCurrency;
    public TextView tvHomeCouponViewAmount;
    public TextView tvHomeCouponViewMark;
    public TextView tvHomeCouponViewTitle;
    public TextView tvHomeCouponViewDetail;
    public TextView tvHomeCouponViewTime;
    public View ivHomeCouponViewJump;

    @Override
    public View createView() {
        tvHomeCouponViewCurrency = (TextView) findView(R.id.tvHomeCouponViewCurrency);
        tvHomeCouponViewAmount = (TextView) findView(R.id.tvHomeCouponViewAmount);
        tvHomeCouponViewMark = (TextView) findView(R.id.tvHomeCouponViewMark);
        tvHomeCouponViewTitle = (TextView) findView(R.id.tvHomeCouponViewTitle);
        tvHomeCouponViewDetail = (TextView) findView(R.id.tvHomeCouponViewDetail);
        tvHomeCouponViewTime = (TextView) findView(R.id.tvHomeCouponViewTime);
        ivHomeCouponViewJump = findView(R.id.ivHomeCouponViewJump);

        //跳转到优惠券详情
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //优惠券点击
                StatisticsUtil.clickEvent("Coupon Popup", "Coupon Popup_View Coupon Product");

                // data is read at click time, so both coupon_id and coupon_list_id come from the
                // coupon given to the latest bindView.
                CouponsCashBackActivity.createIntent(context, data.getString("coupon_id"), data.getString("coupon_list_id"), "HomeCouponViewPopup");
            }
        });
        return super.createView();
    }

    @Override
    public void bindView(JSONObject data) {
        super.bindView(data);

        //根据true还是false，改变Enabled以及跳转图标的可或不可见
        boolean isNotCommon = "1".equals(data.getString("scope_of_usage"));
        itemView.setEnabled(isNotCommon);
        ivHomeCouponViewJump.setVisibility(isNotCommon ? View.VISIBLE : View.GONE);

        tvHomeCouponViewCurrency.setText(StringUtil.get(data.getString("currency")));
        tvHomeCouponViewAmount.setText(StringUtil.get(data.getString("discount")));
        tvHomeCouponViewMark.setText(StringUtil.get(data.getString("mark")));
        tvHomeCouponViewTitle.setText(StringUtil.get(data.getString("coupon_desc")));
        tvHomeCouponViewDetail.setText(StringUtil.get(data.getString("discount_desc")));
        tvHomeCouponViewTime.setText(StringUtil.get(data.getString("validity_period")));
    }
}
