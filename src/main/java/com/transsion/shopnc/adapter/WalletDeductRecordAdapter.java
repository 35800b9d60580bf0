/*
 * Supplies rows for a list of JSON records. createView ignores position and parent and only builds
 * a new WalletDeductRecordView for the adapter's context.
 */
package com.transsion.shopnc.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.widget.WalletDeductRecordView;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.base.BaseViewHolder;

/**
 * 钱包扣款记录
 */
public class WalletDeductRecordAdapter extends BaseAdapter<JSONObject, BaseViewHolder<JSONObject>> {

    public WalletDeductRecordAdapter(Activity context) {
        super(context);
    }

    @Override
    public BaseViewHolder<JSONObject> createView(int position, ViewGroup parent) {
        return new WalletDeductRecordView(context);
    }

}
