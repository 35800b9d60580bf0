/*
 * Binds JSON cash-back records to window rows whose view class is chosen by showCount when each
 * holder is created. bindView then casts the holder using the same flag, copies showCount and
 * finished onto it, and only afterwards calls the base binding. showCount must therefore be set
 * before any rows are created and not flipped while they exist, or the cast meets the other view
 * class.
 */
package com.transsion.shopnc.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.widget.CashBackWindowNewView;
import com.transsion.shopnc.widget.CashBackWindowView;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.base.BaseViewHolder;

public class CashBackWindowAdapter extends BaseAdapter<JSONObject, BaseViewHolder<JSONObject>> {
    public boolean showCount = false;
    public boolean finished = false;
    private String currency;

    public CashBackWindowAdapter(Activity context, String currency) {
        super(context);
        this.currency = currency;
    }

    @Override
    public BaseViewHolder<JSONObject> createView(int viewType, ViewGroup parent) {
        return showCount ? new CashBackWindowNewView(context, currency) : new CashBackWindowView(context);
    }

    @Override
    public void bindView(int position, @NonNull BaseViewHolder<JSONObject> holder) {
        if (showCount) {
            CashBackWindowNewView cashBackWindowNewView = (CashBackWindowNewView) holder;
            cashBackWindowNewView.showCount = showCount;
            cashBackWindowNewView.finished = finished;
            // Only the last row shows the bottom view and hides the step view; with 3 items, rows
            // 0 and 1 show the step view and row 2 the bottom view.
            cashBackWindowNewView.viewStepCashBackWindowBottomView.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
            cashBackWindowNewView.viewStepCashBackWindowView.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
        } else {
            CashBackWindowView cashBackWindoView = (CashBackWindowView) holder;
            cashBackWindoView.showCount = showCount;
        }

        super.bindView(position, holder);
    }
}
