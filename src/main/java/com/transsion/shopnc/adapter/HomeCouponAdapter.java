/*
 * Shows JSON home coupon records as HomeCouponView rows, taking each row's stable id from the
 * record's goods_id, so records for the same goods share an id.
 */
package com.transsion.shopnc.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.widget.HomeCouponView;

import zuo.biao.library.base.BaseAdapter;

public class HomeCouponAdapter extends BaseAdapter<JSONObject, HomeCouponView> {

    public HomeCouponAdapter(Activity context) {
        super(context);
    }

    @Override
    public HomeCouponView createView(int viewType, ViewGroup parent) {
        return new HomeCouponView(context);
    }

        @Override
    public long getItemId(int position) {
          // A missing goods_id yields 0.
          return getItem(position).getLongValue("goods_id");
    }
}
