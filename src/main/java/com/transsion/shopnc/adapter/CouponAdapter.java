/*
 * Feeds JSON coupon records to a list whose every row is a new CouponView; no other behaviour is
 * overridden.
 */
package com.transsion.shopnc.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.widget.CouponView;

import zuo.biao.library.base.BaseAdapter;

public class CouponAdapter extends BaseAdapter<JSONObject, CouponView> {

    public CouponAdapter(Activity context) {
        super(context);
    }

    @Override
    public CouponView createView(int viewType, ViewGroup parent) {
        return new CouponView(context);
    }
}
