/*
 * Binds each cash-back goods entry to one row of the item_coupons_cashback layout in a
 * BaseQuickAdapter list. convert fills in the image, name, price, struck-out original price and
 * stock state. It wires the add button to a PopAddCart popup and the card to the goods detail
 * screen, and shows the tips block in the first row only. The promotion held in promotionEntity is
 * shared by all rows: when it is non-null, its rules text becomes the single line of each row's
 * nested tips list.
 */
package com.transsion.shopnc.coupons.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.MoreListActivity;
import com.transsion.shopnc.adapter.TipsAdapter;
import com.transsion.shopnc.bean.CashbackListBean;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.widget.PopAddCart;

import java.util.ArrayList;
import java.util.List;

/**
 * description：返现商品adapter
 */

public class CouponsCashBackAdapter extends BaseQuickAdapter<CashbackListBean.Goods_listEntity,BaseViewHolder> {
    /**
     * Shared by every row; null means the nested tips list is left untouched. The setter only
     * assigns it, so rows already on screen keep their old tips until they are bound again.
     */
    private CashbackListBean.PromotionEntity promotionEntity;
    /**
     * Starts with no data list; rows appear once data is handed to the base adapter.
     */
    public CouponsCashBackAdapter() {
        super(R.layout.item_coupons_cashback, null);
    }

    /**
     * Runs each time a row is bound, and row views are reused across items. That is why every
     * visibility and colour below is set in both branches: a branch that set only one state would
     * leave a reused row showing the previous item's look.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CashbackListBean.Goods_listEntity item) {
        LinearLayout llTips = baseViewHolder.getView(R.id.llTips);
        RecyclerView rv_tips = baseViewHolder.getView(R.id.rv_tips);
        ImageView iv_icon = baseViewHolder.getView(R.id.iv_icon);
        TextView tv_no_stock = baseViewHolder.getView(R.id.tv_no_stock);
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        TextView tv_price = baseViewHolder.getView(R.id.tv_price);
        ImageView iv_add = baseViewHolder.getView(R.id.iv_add);
        CardView cv_content = baseViewHolder.getView(R.id.cv_content);
        TextView tv_origin_price = baseViewHolder.getView(R.id.tv_origin_price);
        // Only the row at layout position 0 shows the tips block, so it reads as a header above
        // the whole list.
        if (baseViewHolder.getLayoutPosition() == 0) {
            llTips.setVisibility(View.VISIBLE);
        } else {
            llTips.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions();
        // The same default image is used while loading and when loading fails.
        options.placeholder(R.mipmap.m_default).error(R.mipmap.m_default);
        Glide.with(mContext).load(item.getGoods_image_url()).apply(options).into(iv_icon);
        if (!TextUtils.isEmpty(item.getGoods_name())) {
            tv_name.setText(item.getGoods_name());
        }
        tv_price.setText(item.getCurrency() + " " + PriceUtil.getPriceDisplay(item.getGoods_price()));
        // The original price is shown only when it is above the selling price. For example, price
        // 90 with origin 100 shows a struck-out 100, while price 100 with origin 100 hides it.
        if (item.getGoods_price() >= item.getOrigin_price()) {
            tv_origin_price.setVisibility(View.GONE);
        } else {
            tv_origin_price.setVisibility(View.VISIBLE);
            tv_origin_price.setText(item.getCurrency() + " " + PriceUtil.getPriceDisplay(item.getOrigin_price()));
            // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing is
            // switched back on right after.
            tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_origin_price.getPaint().setAntiAlias(true);
        }
        if (!TextUtils.isEmpty(item.getGoods_storage())) {
            // Expects integer text here; other text makes Integer.parseInt throw
            // NumberFormatException. Zero or a negative count counts as sold out.
            int stock = Integer.parseInt(item.getGoods_storage());
            // Sold out: the no-stock label shows, the add button is hidden, and the name and price
            // turn grey.
            if (stock <= 0) {
                tv_no_stock.setVisibility(View.VISIBLE);
                iv_add.setVisibility(View.GONE);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.Ccccccc));
                tv_price.setTextColor(mContext.getResources().getColor(R.color.Ccccccc));
            } else {
                tv_no_stock.setVisibility(View.GONE);
                iv_add.setVisibility(View.VISIBLE);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.C424242));
                tv_price.setTextColor(mContext.getResources().getColor(R.color.cf1453d));
            }
        } else {
            // An empty stock field is treated the same as stock on hand.
            tv_no_stock.setVisibility(View.GONE);
            iv_add.setVisibility(View.VISIBLE);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.C424242));
            tv_price.setTextColor(mContext.getResources().getColor(R.color.cf1453d));
        }
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to VdsAgent before the row's own action runs.
                VdsAgent.onClick(this, v);
                // The popup receives the whole item, not just its id.
                PopAddCart popAddCart = new PopAddCart(mContext, item);
                popAddCart.show();
            }
        });
        // When set, each bound row builds its own TipsAdapter and vertical layout manager and
        // fills it with a one-item list holding the promotion rules text.
        if (promotionEntity != null) {
            TipsAdapter tipsAdapter = new TipsAdapter();
            rv_tips.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rv_tips.setAdapter(tipsAdapter);
            List<String> list = new ArrayList<>();
            list.add(promotionEntity.getPromotion_rules());
            tipsAdapter.setNewData(list);
        }
        cv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Casts mContext to Activity, so this adapter must be created with an Activity
                // context or the click throws ClassCastException. The icon view and its image URL
                // are passed along with the goods id and the MoreListActivity class name.
                GoodsDetailActivity.goGoodsDetailActivityScaleUp((Activity) mContext, item.getGoods_id(), MoreListActivity.class.getName(),iv_icon,item.getGoods_image_url());
            }
        });
    }

    public CashbackListBean.PromotionEntity getPromotionEntity() {
        return promotionEntity;
    }

    public void setPromotionEntity(CashbackListBean.PromotionEntity promotionEntity) {
        this.promotionEntity = promotionEntity;
    }
}
