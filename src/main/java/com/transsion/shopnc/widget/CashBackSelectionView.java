/*
 * Renders one row of cash-back promotion data from a JSONObject: a status icon, the promotion name
 * and a start–end time range. createView looks up the three child views and makes the whole row
 * clickable, forwarding clicks to the holder's item click listener with the row's position.
 * bindView then fills the views from the bound data, using an empty object in place of null so
 * every lookup falls back to a default.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.StringUtil;

public class CashBackSelectionView extends BaseViewHolder<JSONObject> {

    public ImageView ivCashBackSelectionViewStatus;
    public TextView tvCashBackSelectionViewName;
    public TextView tvCashBackSelectionViewTime;


    public CashBackSelectionView(Activity context) {
        super(context, R.layout.view_cash_back_selection);
    }

    @Override
    public View createView() {
        ivCashBackSelectionViewStatus = findView(R.id.ivCashBackSelectionViewStatus);
        tvCashBackSelectionViewName = findView(R.id.tvCashBackSelectionViewName);
        tvCashBackSelectionViewTime = findView(R.id.tvCashBackSelectionViewTime);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The item click listener is optional; the check keeps a click on a row whose
                // owner registered none from throwing a NullPointerException.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, v, position, getItemId());
                }
            }
        });

        return super.createView();
    }

    @Override
    public void bindView(JSONObject object) {
        // A null record becomes an empty JSONObject, so the reads below work on missing keys
        // instead of dereferencing null.
        super.bindView(object == null ? new JSONObject() : object);

        // Only state 1 shows the start icon; any other value, including a missing key (getIntValue
        // gives 0), shows cancel.
        ivCashBackSelectionViewStatus.setImageResource(data.getIntValue("state") == 1? R.mipmap.start : R.mipmap.cancel);
        tvCashBackSelectionViewName.setText(StringUtil.get(data.getString("promotion_name")));
        // Both ends go through StringUtil.get and are joined by a spaced dash, e.g. start "A" and
        // end "B" render as "A  —  B".
        tvCashBackSelectionViewTime.setText(StringUtil.get(data.getString("start_time")) + "  —  " + StringUtil.get(data.getString("end_time")));

    }

}
