/*
 * Shows the left-hand column of top-level categories and tracks which one is selected. Tapping a
 * row records a Category_1 click event and posts the tapped CategoryGoodsClass on the default
 * EventBus. It then marks that row as selected and rebinds every row, so only that row gets the
 * selected colors.
 */
package com.transsion.shopnc.goods.categories;

import android.graphics.Color;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.StatisticsUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryLeftAdapter extends BaseQuickAdapter<CategoryGoodsClass, BaseViewHolder> {
    /**
     * Layout position of the highlighted row; the starting value 0 highlights the first row before
     * any tap.
     */
    private int selectPos = 0;

    /**
     * Only stores the value; rows change color on their next bind, so the caller must refresh the
     * adapter for it to show.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public CategoryLeftAdapter(List<CategoryGoodsClass> data) {
        super(R.layout.layout_category_left_item, data);
    }

    public int getSelectPos() {
        return selectPos;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CategoryGoodsClass item) {
        // Captured at bind time; it is used both by the click listener and for choosing this row's
        // colors below.
        final int pos = helper.getLayoutPosition();
        String name = item.getGc_name() != null ? item.getGc_name() : "";
        helper.setText(R.id.title, Html.fromHtml(name));
        helper.getView(R.id.categoryView).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                final String tag = "CategoryFragment";

                HashMap<String, Float> kv = new HashMap<>();
                kv.put(item.getGc_id(), 1f);
                float kVeluf = 1f;
                try {
                    kVeluf =  Float.parseFloat(item.getGc_id());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                kv.put(item.getGc_name(), kVeluf);
                StatisticsUtil.clickEvent(tag, "Category_1", item.getGc_name(), kVeluf);

                // The item is posted before selectPos changes, so subscribers that run
                // synchronously during post still read the previous selection through
                // getSelectPos.
                EventBus.getDefault().post(item);
                selectPos = pos;
                // A full rebind is needed because the previously selected row must also lose its
                // selected colors.
                notifyDataSetChanged();
            }
        });
        helper.setTextColor(R.id.title,Color.parseColor(selectPos == pos ? "#FFF1453D": "#FF9AA5AD"));
        View view = helper.getView(R.id.sideLine);
        // The layout may lack sideLine, in which case only the title color changes.
        if (view != null) {
            int color = Color.parseColor(selectPos == pos ? "#FFF1453D": "#FFF9F9F9");
            view.setBackgroundColor(color);
        }
    }

}
