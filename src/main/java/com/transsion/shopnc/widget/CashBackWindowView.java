/*
 * Renders one numbered goods row of a cash-back window, with a quantity column that is shown or
 * hidden by showCount each time bindView runs.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.StringUtil;

public class CashBackWindowView extends BaseViewHolder<JSONObject> {

    public TextView tvCashBackWindowViewName;
    public TextView tvCashBackWindowViewCount;


    /**
     * Read at every bind; false (the default) hides the quantity view, so it is set before
     * bindView.
     */
    public boolean showCount = false;

    public CashBackWindowView(Activity context) {
        super(context, R.layout.view_cash_back_window);
    }

    @Override
    public View createView() {
        tvCashBackWindowViewName = findView(R.id.tvCashBackWindowViewName);
        tvCashBackWindowViewCount = findView(R.id.tvCashBackWindowViewCount);

        return super.createView();
    }

    @Override
    public void bindView(JSONObject object) {
        super.bindView(object == null ? new JSONObject() : object);

        tvCashBackWindowViewCount.setVisibility(showCount? View.VISIBLE : View.GONE);

        // position is the holder's list index, so index 0 renders as "1.  " followed by the goods
        // name.
        tvCashBackWindowViewName.setText((position + 1) + ".  " + StringUtil.get(data.getString("goods_name")));
        // A missing goods_num reads as 0, giving "0 " plus the pcs string.
        tvCashBackWindowViewCount.setText(StringUtil.get(data.getIntValue("goods_num")) + " " + getString(R.string.pcs));
    }

}
