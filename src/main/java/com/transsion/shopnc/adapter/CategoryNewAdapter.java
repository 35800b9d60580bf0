/*
 * Binds category entries into image cards: each card shows the category name over its background
 * image and, when tapped, records a statistics event and opens the product list for that category
 * id. Taps on entries with an empty id do nothing.
 */
package com.transsion.shopnc.adapter;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;
import com.transsion.shopnc.bean.CategoryBean;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.goods.productlist.ProductListActivity;

import java.util.HashMap;
import java.util.Map;

public class CategoryNewAdapter extends BaseQuickAdapter<CategoryBean.Class_listEntity, BaseViewHolder> {


    public CategoryNewAdapter() {
        super(R.layout.item_new_category, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CategoryBean.Class_listEntity item) {
        ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        CardView card_item = (CardView) holder.getView(R.id.card_item);

        // An empty name clears the text the view already had.
        if (!TextUtils.isEmpty(item.getGc_name())) {
            tv_name.setText(item.getGc_name());
        } else {
            tv_name.setText("");
        }
        // The same category background serves as placeholder and error image, so loading and
        // failed loads both show the default background.
        Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().placeholder(R.mipmap.category_bg).error(R.mipmap.category_bg)).into(iv_bg);
        card_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getGc_id())) {
                    Map<Integer, String> map = new HashMap<>();
                    // The category name is sent under key 32 in the event's extra map; the map
                    // holds only that entry, and the event's fourth argument is null.
                    map.put(32, item.getGc_name());
                    StatisticsUtil.event("Categories", "Click", "Categories_Category", null, map);

                    ProductListActivity.goProductListActivityByGcId0(mContext, item.getGc_id());
                }
            }
        });
    }
}
