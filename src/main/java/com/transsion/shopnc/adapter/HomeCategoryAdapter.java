/*
 * Binds home-page category items into icon tiles, loading each item's image with Glide and setting
 * its name as the title. The cffffff colour resource serves as both placeholder and error image,
 * so the same fill shows while loading and when a load fails.
 */
package com.transsion.shopnc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;
import com.transsion.shopnc.bean.HomeNewBean;

public class HomeCategoryAdapter extends BaseQuickAdapter<HomeNewBean.ItemEntity, BaseViewHolder> {

    public HomeCategoryAdapter() {
        super(R.layout.item_home_category_child, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeNewBean.ItemEntity item) {
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().placeholder(R.color.cffffff).error(R.color.cffffff)).into(iv_icon);
        tv_title.setText(item.getName());
    }
}
