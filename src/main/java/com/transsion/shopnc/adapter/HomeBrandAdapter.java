/*
 * Shows home-page brand items as image tiles: each row loads the item's image URL into its
 * ImageView through Glide, with no placeholder or error image, and the adapter starts with no
 * data.
 */
package com.transsion.shopnc.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;
import com.transsion.shopnc.bean.HomeNewBean;

public class HomeBrandAdapter extends BaseQuickAdapter<HomeNewBean.ItemEntity, BaseViewHolder> {
    public HomeBrandAdapter() {
        super(R.layout.item_home_brand_child, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeNewBean.ItemEntity item) {
        ImageView iv_brand = (ImageView) holder.getView(R.id.iv_brand);
        Glide.with(mContext).load(item.getImage()).into(iv_brand);
    }
}
