/*
 * Shows each string item as the text of one tip row inflated from item_cash_tips. The adapter
 * starts with no data.
 */
package com.transsion.shopnc.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;

public class TipsAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public TipsAdapter() {
        super(R.layout.item_cash_tips,null);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView tv_tip = (TextView) holder.getView(R.id.tv_tip);
        tv_tip.setText(item);
    }
}
