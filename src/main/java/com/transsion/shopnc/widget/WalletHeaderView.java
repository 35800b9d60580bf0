/*
 * Shows a wallet header from a JSON object: balance, promotion name and dates, status, and a
 * single total-cashback line instead of per-distributor rows. createView looks up the child views,
 * and bindView fills them. bindView depends on the isStep and currency fields, which callers set
 * first. A state of 1 counts as active and any other value as finished.
 */
package com.transsion.shopnc.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.StringUtil;

/**
 * 钱包详情
 */
public class WalletHeaderView extends BaseViewHolder<JSONObject> {

    public TextView tvWalletHeaderViewBalance;
    public TextView tvWalletHeaderViewCurrency;
    public ViewGroup llWalletHeaderViewContent;
    public View btnWalletHeaderViewSelect;
    public ImageView ivWalletHeaderViewStatus;
    public TextView tvWalletHeaderViewName;
    public TextView tvWalletHeaderViewTime;
    public ViewGroup llWalletHeaderViewCashBack;
    public TextView tvWalletHeaderViewCashBackName;
    public TextView tvWalletHeaderViewCashBack;
    public ViewGroup llWalletHeaderViewPrompt;
    public TextView tvWalletHeaderViewStatus;
    public TextView tvWalletHeaderViewRemind;
    public TextView tvWalletHeaderViewEmpty;
    public TextView tvWalletHeaderViewProduct;
    public TextView tvWalletHeaderViewStepTips;
    public boolean isStep;
    /**
     * The default currency label is used unless the caller replaces it before bindView.
     */
    public String currency = "INR";

    public WalletHeaderView(Activity context) {
        super(context, R.layout.view_waller_header);
    }

    @Override
    public View createView() {
        tvWalletHeaderViewBalance = findView(R.id.tvWalletHeaderViewBalance);
        tvWalletHeaderViewCurrency = findView(R.id.tvWalletHeaderViewCurrency);
        llWalletHeaderViewContent = findView(R.id.llWalletHeaderViewContent);
        btnWalletHeaderViewSelect = findView(R.id.btnWalletHeaderViewSelect);
        ivWalletHeaderViewStatus = findView(R.id.ivWalletHeaderViewStatus);
        tvWalletHeaderViewName = findView(R.id.tvWalletHeaderViewName);
        tvWalletHeaderViewTime = findView(R.id.tvWalletHeaderViewTime);
        tvWalletHeaderViewStepTips = findView(R.id.tvWalletHeaderViewStepTips);
        llWalletHeaderViewCashBack = findView(R.id.llWalletHeaderViewCashBack);
        llWalletHeaderViewPrompt = findView(R.id.llWalletHeaderViewPrompt);
        tvWalletHeaderViewCashBackName = findView(R.id.tvWalletHeaderViewCashBackName);
        tvWalletHeaderViewCashBack = findView(R.id.tvWalletHeaderViewCashBack);
        tvWalletHeaderViewStatus = findView(R.id.tvWalletHeaderViewStatus);
        tvWalletHeaderViewRemind = findView(R.id.tvWalletHeaderViewRemind);
        tvWalletHeaderViewProduct = findView(R.id.tvWalletHeaderViewProduct);
        tvWalletHeaderViewEmpty = findView(R.id.tvWalletHeaderViewEmpty);

        // Returning true consumes any touch that no child handles, so the event does not go back
        // up to the parent.
        itemView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return super.createView();
    }

    @Override
    public void bindView(JSONObject data) {
        // Null data is replaced with an empty object, and a missing state reads as 0, which means
        // finished.
        super.bindView(data != null ? data : new JSONObject());
        boolean finished = this.data.getIntValue("state") != 1;
        tvWalletHeaderViewStepTips.setVisibility(isStep && !finished ? View.VISIBLE : View.GONE);
        // The cashback block is hidden only for an active step promotion; it stays visible for
        // non-step promotions and for finished step ones.
        llWalletHeaderViewCashBack.setVisibility(isStep && !finished ? View.GONE : View.VISIBLE);
        llWalletHeaderViewPrompt.setVisibility(isStep ? View.GONE : View.VISIBLE);
        // The status text shows only when the promotion is finished.
        tvWalletHeaderViewStatus.setVisibility(finished ? View.VISIBLE : View.GONE);
        // The background depends only on isStep and not on whether the promotion is finished.
        llWalletHeaderViewCashBack.setBackgroundColor(Color.parseColor(isStep ? "#F3F3F3" : "#F9F9FA"));

        tvWalletHeaderViewBalance.setText(StringUtil.get(this.data.getString("member_balance")));
        tvWalletHeaderViewCurrency.setText(getString(R.string.Balance) + "(" + StringUtil.get(currency) + ")");

        ivWalletHeaderViewStatus.setImageResource(finished ? R.mipmap.cancel : R.mipmap.start);
        tvWalletHeaderViewName.setText(StringUtil.get(this.data.getString("promotion_name")));
        tvWalletHeaderViewTime.setText(StringUtil.get(this.data.getString("start_time")) + " — " + StringUtil.get(this.data.getString("end_time")));
        // The label is chosen by isStep, and the amount joins currency and total_cashback_price
        // with a space, for example "INR" and "120" give "INR 120".
        tvWalletHeaderViewCashBackName.setText(getString(isStep ? R.string.Total_Cashback : R.string.Your_Cashback) + ":");
        tvWalletHeaderViewCashBack.setText(StringUtil.get(currency) + " " + StringUtil.get(this.data.getString("total_cashback_price")));
        // The reminder text is the same in both modes and is wrapped in parentheses.
        tvWalletHeaderViewRemind.setText("(" + getString(R.string.You_will_get_money_after_Cashback_finish) + ")");

    }


}
