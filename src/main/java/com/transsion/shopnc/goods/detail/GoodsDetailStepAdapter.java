/*
 * Shows quantity price tiers. Each row gets the currency joined directly to the tier price, and a
 * range "low~high" such as "10~49", or "≥low" when the upper bound is the literal "999999999".
 */
package com.transsion.shopnc.goods.detail;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;

import java.util.List;

public class GoodsDetailStepAdapter extends BaseQuickAdapter<GoodsDetail.Step, BaseViewHolder> {
    public GoodsDetailStepAdapter(@Nullable List<GoodsDetail.Step> data) {
        super(R.layout.item_goods_detail_step, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetail.Step item) {
        helper.setText(R.id.tvStepPrice, item.getCurrency() + item.getStep_price());
        String step = item.getStep_l_num() + "~" + item.getStep_h_num();
        boolean isMaxNum = "999999999".equals(item.getStep_h_num());
        if(isMaxNum){
            // For example, a lower bound of 50 shows as "≥50".
            step = "\u2265" + item.getStep_l_num();
        }
        helper.setText(R.id.tvStep, step);

    }
}
