/*
 * Shows one step of a parcel's tracking history as a list item. createView looks up the state
 * icon, two dividers and the description and time texts in the delivery_state_view layout, and
 * bindView fills the two texts from the step's JSON. createView has to run before bindView,
 * because bindView writes to the text views that createView stores.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.StringUtil;

/**
 * 快递状态
 */

public class DeliveryStateView extends BaseViewHolder<JSONObject>{
    private static final String TAG = "DeliveryStateView";

    public DeliveryStateView(Activity context) {
        super(context, R.layout.delivery_state_view);
    }

    public ImageView ivDeliveryStateViewState;
    public View vDeliveryStateViewTopDivider;
    public View vDeliveryStateViewDivider;
    public TextView tvDeliveryStateViewState;
    public TextView tvDeliveryStateViewTime;

    @Override
    public View createView() {
        ivDeliveryStateViewState = (ImageView) findView(R.id.ivDeliveryStateViewState);
        vDeliveryStateViewTopDivider = findView(R.id.vDeliveryStateViewTopDivider);
        vDeliveryStateViewDivider = findView(R.id.vDeliveryStateViewDivider);
        tvDeliveryStateViewState = (TextView) findView(R.id.tvDeliveryStateViewState);
        tvDeliveryStateViewTime = (TextView) findView(R.id.tvDeliveryStateViewTime);
        return super.createView();
    }

    @Override
    public void bindView(JSONObject object) {
        // A null step is passed through JSON.nullToEmpty before it reaches the base class. The
        // desc and time lookups below then read data, and each value goes through StringUtil.get
        // before being shown.
        super.bindView(JSON.nullToEmpty(object));

        tvDeliveryStateViewState.setText(StringUtil.get(data.getString("desc")));
        tvDeliveryStateViewTime.setText(StringUtil.get(data.getString("time")));
    }
}
