/*
 * Binds each goods entry of a product list into a card with image, name, price, one promotion
 * badge and an out-of-stock marker, and opens the goods detail screen when the card is tapped.
 * BaseQuickAdapter calls convert for every bound row, and rows are reused for other items, so each
 * visual state must be set on every path. A chain of badge checks runs in order, and later matches
 * overwrite earlier ones. The price text is chosen last, from the parsed goods price.
 */
package com.transsion.shopnc.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.MoreListActivity;
import com.transsion.shopnc.bean.MoreListBean;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.utils.GXTextUtils;

import java.util.HashMap;
import java.util.Map;

public class MoreListAdapter extends BaseQuickAdapter<MoreListBean.Goods_listEntity, BaseViewHolder> {
    public MoreListAdapter() {
        super(R.layout.item_more_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper,final MoreListBean.Goods_listEntity item) {
        final ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_promotion = helper.getView(R.id.tv_promotion);
        TextView tv_no_stock = helper.getView(R.id.tv_no_stock);
        CardView cv_content = helper.getView(R.id.cv_content);
        //商品图片
        Glide.with(mContext).load(item.getGoods_image_url())
                .apply(new RequestOptions().placeholder(R.mipmap.m_default).error(R.mipmap.m_default))
                .into(iv_icon);
        //商品名称
        if(!TextUtils.isEmpty(item.getGoods_name())){
            tv_name.setText(item.getGoods_name());
        }else{
            tv_name.setText("");
        }
        //商品价格
        if(!TextUtils.isEmpty(item.getCurrency())&&!TextUtils.isEmpty(item.getGoods_price())){
            // Runs only when both currency and price are non-empty. The coming-soon check further
            // down always sets tv_price again, so this text does not reach the screen.
            String Price = PriceUtil.getPriceDisplay(item.getGoods_price());
            tv_price.setText(item.getCurrency()+" "+Price+"");
        }

        String promotion = item.getPromotion();
        MoreListBean.Goods_listEntity.PromotionInfo promotion_info = item.getPromotion_info();
        boolean isBundling = !TextUtils.isEmpty(promotion) && promotion.contains("bundling");
        boolean isDiscount = "xianshi".equals(promotion);
        // Both stay empty unless promotion_info is present; they supply the cashback and discount
        // badge texts.
        String cashbackShow = "", downPrice = "";
        // Hides the badge and restores the default red text before any check, so a reused row does
        // not keep the previous item's badge or colour.
        tv_promotion.setVisibility(View.GONE);
        tv_promotion.setTextColor(mContext.getResources().getColor(R.color.cf1453d));
        if (null != promotion_info) {
            downPrice = promotion_info.getDown_price();
            // Type "1" joins amount and currency, e.g. "5" and "USD" give "5USD". Type "2" shows
            // the percent string as given. Any other type leaves cashbackShow empty.
            if ("1".equals(promotion_info.getCashback_type())) {
                cashbackShow = promotion_info.getCashback_amount() + item.getCurrency();
            } else if ("2".equals(promotion_info.getCashback_type())) {
                cashbackShow = promotion_info.getCashback_percent();
            }
        }

        int type = item.getPromotion_type();
        // Promotion types 9 and 10 show the server-given promotion_new text on the cashback
        // background.
        if (type == 9 || type == 10) {
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
            tv_promotion.setText(item.getPromotion_new());
        }
        // If cashbackShow is empty, the badge shows the plain cash back label.
        if ("cashback".equals(promotion)) {
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
            if (!TextUtils.isEmpty(cashbackShow)) {
                tv_promotion.setText(cashbackShow + " " + PriceUtil.getStringByid(R.string.cash_back_upper));
            } else {
                tv_promotion.setText(PriceUtil.getStringByid(R.string.cash_back_upper));
            }
        } else {
            // Both of these promotions show only the plain cash back label, with no amount.
            if ("timing_cashback".equals(promotion) || "order_cashback".equals(promotion)) {
                tv_promotion.setVisibility(View.VISIBLE);
                tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
                tv_promotion.setText(PriceUtil.getStringByid(R.string.cash_back_upper));
            } else {
                if ("order_cashback".equals(promotion)) {
                    tv_promotion.setVisibility(View.VISIBLE);
                    tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
                    tv_promotion.setText(PriceUtil.getStringByid(R.string.cash_back_upper));
                }
            }
        }
        // The checks from here on run unconditionally and each overwrites the badge, so the last
        // match wins: discount beats group, and group beats bundling or any cashback. Example:
        // promotion "xianshi" with group_flag true ends as the yellow discount badge.
        if (isBundling) {
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_pkg_offer_bg);
            tv_promotion.setText(PriceUtil.getStringByid(R.string.package_offer));
            tv_promotion.setTextColor(mContext.getResources().getColor(R.color.C54b1f2));
        }


        //是否group
        if (item.isGroup_flag()) {
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_quicksale_bg);
            tv_promotion.setText(PriceUtil.getStringByid(R.string.quick_sale_upper));
            tv_promotion.setTextColor(mContext.getResources().getColor(R.color.cffffff));
        }
        if (isDiscount) {
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_discount_bg);
            tv_promotion.setTextColor(mContext.getResources().getColor(R.color.Cffcd45));
            // Without a down price only the label shows. Otherwise "20" and "USD" give "20USD",
            // two spaces, then the label.
            if (TextUtils.isEmpty(downPrice)) {
                tv_promotion.setText(PriceUtil.getStringByid(R.string.discount_upper));
            } else {
                tv_promotion.setText(downPrice + item.getCurrency() + "  " + PriceUtil.getStringByid(R.string.discount_upper));
            }
        }
        //是否预热
        double mGoodsPrice = 0;
        // A null, empty or non-numeric price is caught here and leaves mGoodsPrice at 0, so the
        // row shows coming soon.
        try {
            mGoodsPrice = Double.parseDouble(item.getGoods_price());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero or negative prices such as "0.00" also show coming soon. A positive price shows the
        // currency and the raw price string, not the PriceUtil display form.
        if (mGoodsPrice <= 0) {
            tv_price.setText(R.string.coming_soon);
        } else {
            tv_price.setText(GXTextUtils.getText(item.getCurrency())+" "+GXTextUtils.getText(item.getGoods_price()));
        }

        // A stock of "0" or below shows the no-stock label and greys out name and price. A
        // positive or empty stock value restores the normal colours, which resets recycled rows.
        if(!TextUtils.isEmpty(item.getGoods_storage())){
            int goods_storage = Integer.parseInt(item.getGoods_storage());
            if (goods_storage <= 0) {
                tv_no_stock.setVisibility(View.VISIBLE);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.Ccccccc));
                tv_price.setTextColor(mContext.getResources().getColor(R.color.Ccccccc));
            } else {
                tv_no_stock.setVisibility(View.GONE);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.C424242));
                tv_price.setTextColor(mContext.getResources().getColor(R.color.cf1453d));
            }
        }else{
            tv_no_stock.setVisibility(View.GONE);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.C424242));
            tv_price.setTextColor(mContext.getResources().getColor(R.color.cf1453d));
        }

        cv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The context must be an Activity because it is cast here. The goods id, this
                // list's class name, the image view and the image URL are passed to the detail
                // screen.
                GoodsDetailActivity.goGoodsDetailActivityScaleUp((Activity) mContext,
                        item.getGoods_id(),
                        MoreListActivity.class.getName(),
                        iv_icon,item.getGoods_image_url());
                // Logs the tap, with the goods id stored under key 20 of the statistics map.
                Map<Integer, String> map = new HashMap<Integer, String>();
                map.put(20, item.getGoods_id());
                StatisticsUtil.event("Home", "Click", "More Product_Product Details", null, map);
            }
        });
    }
}
