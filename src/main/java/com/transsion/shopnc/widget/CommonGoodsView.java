/*
 * Binds one goods JSON record to an image, name and quantity row, loading the image through Glide
 * with a default picture shown while loading and when loading fails.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.transsion.shopnc.R;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.StringUtil;

public class CommonGoodsView extends BaseViewHolder<JSONObject> {

    public ImageView ivDeliveryViewIcon;
    public TextView tvDeliveryViewName;
    public TextView tvDeliveryViewNum;




    public CommonGoodsView(Activity context) {
        super(context, R.layout.common_goods_view);
    }

    @Override
    public View createView() {
        ivDeliveryViewIcon = findView(R.id.ivDeliveryViewIcon);
        tvDeliveryViewName = findView(R.id.tvDeliveryViewName);
        tvDeliveryViewNum = findView(R.id.tvDeliveryViewNum);


        return super.createView();
    }

    @Override
    public void bindView(JSONObject object) {
        super.bindView(object == null ? new JSONObject() : object);

        Glide.with(context).load(data.getString("goods_image")).apply(new RequestOptions()
                .placeholder(R.mipmap.m_default).error(R.mipmap.m_default)).into(ivDeliveryViewIcon);
        // An empty or missing name leaves the TextView's current text unchanged instead of
        // clearing it.
        if (!TextUtils.isEmpty(data.getString("goods_name"))){

            tvDeliveryViewName.setText(data.getString("goods_name"));
        }
        // The quantity is read as a string, so it is shown as the record holds it, with
        // StringUtil.get applied for a missing value.
        tvDeliveryViewNum.setText(StringUtil.get(data.getString("goods_num")));

    }




}
