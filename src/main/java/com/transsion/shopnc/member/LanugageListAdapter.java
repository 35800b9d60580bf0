/*
 * Binds each language entry into an item_language row. The name is always shown, and the entry's
 * select flag decides two things: whether the check icon appears, and whether the name takes the
 * accent colour or a grey one.
 */
package com.transsion.shopnc.member;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;

public class LanugageListAdapter extends BaseQuickAdapter<LanguageBean.Language, BaseViewHolder> {
    private Context context;

    public LanugageListAdapter(Context context) {
        // Starts with no data, since entries are supplied later through the base adapter. The
        // context is kept only to resolve colours inside convert.
        super(R.layout.item_language, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageBean.Language item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        ImageView iv_select = helper.getView(R.id.iv_select);
        RelativeLayout view = helper.getView(R.id.rl_item);
        if (null != item) {
            tv_name.setText(item.getName());
            // Both branches set the colour and the icon visibility because rows are recycled.
            // Setting only one of them would leave the previous entry's look on a reused row.
            if (item.isSelect()) {
                tv_name.setTextColor(context.getResources().getColor(R.color.colorAccent));
                iv_select.setVisibility(View.VISIBLE);
            } else {
                iv_select.setVisibility(View.GONE);
                tv_name.setTextColor(context.getResources().getColor(R.color.c525252));
            }
        }
    }
}
