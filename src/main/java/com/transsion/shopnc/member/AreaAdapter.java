/*
 * Shows a list of area beans as item_area rows, writing each bean's area name into the
 * tv_area_name text view.
 */
package com.transsion.shopnc.member;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<AreaBeans.AreaBean, BaseViewHolder> {
    public AreaAdapter(List<AreaBeans.AreaBean> data) {
        super(R.layout.item_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBeans.AreaBean item) {
        // Only the name is bound, so any other bean field is never shown in the row.
        helper.setText(R.id.tv_area_name, item.getArea_name());
    }
}
