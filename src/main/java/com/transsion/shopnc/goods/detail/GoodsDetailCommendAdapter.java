/*
 * Binds recommended goods to list rows. Each row shows the goods name and image, and either the
 * promotion price with the adapter-wide currency or a coming-soon label. Tapping a row logs a
 * click event and opens the product detail screen for that goods id.
 */
package com.transsion.shopnc.goods.detail;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.StatisticsUtil;

import java.util.List;

public class GoodsDetailCommendAdapter extends BaseQuickAdapter<GoodsDetailCommend, BaseViewHolder> {

    private Activity activity;
    private String currency;

    public GoodsDetailCommendAdapter(Activity activity, List<GoodsDetailCommend> data, String currency){
        super(R.layout.layout_goods_detail_commend_item, data);
        this.activity = activity;
        this.currency = currency;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsDetailCommend item) {
        ImageView img = (ImageView)helper.getView(R.id.commendIv);
        helper.setText(R.id.commend_name, item.getGoods_name());
        // A price that is missing or not a number stays 0. So "abc", "" or null all take the
        // coming-soon branch below, as does a real "0" or a negative value.
        double dPrice = 0d;
        try{
            dPrice = Double.parseDouble(item.getGoods_promotion_price());
        }catch(NumberFormatException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(dPrice <= 0){
            helper.setText(R.id.commend_price, R.string.coming_soon);
            // The currency label is hidden here and shown again in the other branch because rows
            // are reused and may still carry the previous row's visibility.
            helper.setVisible(R.id.commend_money_type, false);
        }else{
            helper.setText(R.id.commend_price, item.getGoods_promotion_price());
            helper.setVisible(R.id.commend_money_type, true);
            helper.setText(R.id.commend_money_type, currency);
        }
        Glide.with(img.getContext()).load(item.getGoods_image_url()).into(img);
        helper.getView(R.id.commend).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no activity a tap does nothing. Otherwise the click is recorded against the
                // goods id before navigating.
                if(activity != null){
                    StatisticsUtil.clickEvent("Product Detail",
                            "Product Detail_Recommend",
                            item.getGoods_id(), 1f);
                    GoodsDetailActivity.goGoodsDetailActivity(activity, item.getGoods_id(), GoodsDetailActivity.class.getName());
                }
            }
        });
    }
}
