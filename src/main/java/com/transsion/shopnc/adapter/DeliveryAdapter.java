/*
 * Shows JSON delivery records as DeliveryView rows and uses each record's numeric id field as the
 * row's stable id.
 */
package com.transsion.shopnc.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.widget.DeliveryView;

import zuo.biao.library.base.BaseAdapter;

public class DeliveryAdapter extends BaseAdapter<JSONObject, DeliveryView> {

    public DeliveryAdapter(Activity context) {
        super(context);
    }

    @Override
    public DeliveryView createView(int viewType, ViewGroup parent) {
        return new DeliveryView(context);
    }

    @Override
    public long getItemId(int position) {
          // A record without id gets 0 from getLongValue, so such rows share one id.
          return getItem(position).getLongValue("id");
    }
}
