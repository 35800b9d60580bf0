/*
 * Binds each recommended-goods item to a card row: the image through Glide, the name, the price,
 * one promotion label, a struck-through old price, an out-of-stock look, and a tap that opens the
 * goods detail screen. convert works in a fixed order. It sets defaults first, then runs separate
 * promotion checks whose later matches overwrite the label, then settles the price and old price,
 * and last sets the name's line count and the stock styling from those results. Colors, visibility
 * and alpha are set on every bind because row views are reused. The tap debounce timestamp is
 * shared by all rows.
 */
package com.transsion.shopnc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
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
import com.transsion.shopnc.bean.HomeNewBean;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.goods.discover.HomeFragment;
import com.transsion.shopnc.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MayLikeAdapter extends BaseQuickAdapter<HomeNewBean.ItemEntity, BaseViewHolder>{
    /**
     * Minimum gap in milliseconds between accepted card taps; a tap that comes sooner is dropped.
     */
    private static final long GOODS_CLICK_TIME_LIMIT = 800;

    /**
     * Time of the last card tap, whether accepted or not, shared by every row of this adapter; it
     * starts at 0, so the first tap always passes.
     */
    private long lastGoodsClickTime;
    /**
     * Context given to the constructor; it only chooses which analytics event a tap reports, while
     * views and navigation use the base adapter's mContext.
     */
    private final Context context;
    /**
     * Seeds show_oldPrice on each bind and turns on hiding the old price when the promotion and
     * market prices are equal.
     */
    private boolean limited = true;

    public MayLikeAdapter(Context context) {
        super(R.layout.item_home_like_child,null);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewBean.ItemEntity item) {
        ImageView iv_good = helper.getView(R.id.iv_good);
        TextView tv_good_name = helper.getView(R.id.tv_good_name);
        TextView tv_good_price = helper.getView(R.id.tv_good_price);
        TextView tv_promotion = helper.getView(R.id.tv_promotion);//打折标签
        TextView tv_quick_sales = helper.getView(R.id.tv_quick_sales);//秒杀标签
        TextView tv_old_price = helper.getView(R.id.oldPrice);
        TextView tv_no_stock = helper.getView(R.id.tv_no_stock);

        // The white placeholder and error color stop a reused image view from showing the previous
        // item's picture while loading or after a failed load.
        Glide.with(mContext).load(item.getGoods_image()).apply(new RequestOptions().placeholder(R.color.cffffff)
                .error(R.color.cffffff)).into(iv_good);

        // show_oldPrice and oldPrice are changed only by the promotion branches below and read
        // only by the final old-price block.
        boolean show_oldPrice=limited;
        String oldPrice = null;
        String promotionPrice = item.getGoods_promotion_price();
        String marketPrice = item.getGoods_price();

        tv_good_name.setText(item.getGoods_name());
        // Provisional price text; the coming-soon block further down always replaces it.
        tv_good_price.setText(item.getCurrency()+" "+item.getGoods_price());

        //标签1
        tv_promotion.setTextColor(mContext.getResources().getColor(R.color.cf1453d));
        // The label color set above and this hidden quick-sale tag are defaults; bundling, xianshi
        // and groupbuy change them, so they must be restored for each reused row.
        tv_quick_sales.setVisibility(View.GONE);

        //新商品返利
        final String goods_cashback_amount = item.getGoods_cashback_amount();
        // The promotion checks below are separate ifs. A promotion string matches at most one of
        // them, but the promotion_type check can also match, and whichever runs later sets the
        // final label.
        String promotion = item.getPromotion();
        // Both "0.00" and "0" count as no cashback and hide the label. An amount of "5.00" shows
        // 5.00, then the currency, a space and the cash-back string.
        if (!TextUtils.isEmpty(goods_cashback_amount) && !"0.00".equals(goods_cashback_amount)&&!"0".equals(goods_cashback_amount)){
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
            tv_promotion.setText(goods_cashback_amount+item.getCurrency()+" "+PriceUtil.getStringByid(mContext,R.string.cash_back_upper));
        }else {
            tv_promotion.setVisibility(View.GONE);
        }

        if ("cashback".equals(promotion)){//老版本返利
            tv_quick_sales.setVisibility(View.GONE);
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setText(PriceUtil.getStringByid(mContext,R.string.cash_back_upper));

            // The percent text replaces the plain label only when the percent is positive.
            // The cashback background is set in either case.
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
            if (item.getGoods_cashback_percent() > 0){
                tv_promotion.setText(Utils.floatToPercent(item.getGoods_cashback_percent())+" "+ PriceUtil.getStringByid(mContext,R.string.cash_back_upper));
            }
        }
        //定时返利
        if ("timing_cashback".equals(promotion)){
            tv_quick_sales.setVisibility(View.GONE);
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
            tv_promotion.setText(PriceUtil.getStringByid(mContext,R.string.cash_back_upper));
        }
        //阶梯返利 （返利标签，没有限时秒杀，没有原价）
        if ("order_cashback".equals(promotion)){
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
            tv_promotion.setText(PriceUtil.getStringByid(mContext,R.string.cash_back_upper));
        }
        int promotion_type = item.getPromotion_type();
        //阶梯折扣 （返利标签，没有限时秒杀，有原价）
        if (promotion_type == 9||promotion_type == 10||promotion_type == 11){
            // The label text comes from getPromotion_new. This check runs after the
            // promotion-string checks above and can overwrite their label, and the bundling or
            // xianshi checks below can overwrite it in turn.
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
            tv_promotion.setText(item.getPromotion_new());

            // A missing or non-numeric price hides the old price. For example, market
            // "120.00" and promotion "99.00" keep 120.00 as the old price.
            try {
                if (Double.parseDouble(marketPrice) > Double.parseDouble(promotionPrice)){
                    oldPrice=marketPrice;
                    show_oldPrice = true;
                }else {
                    show_oldPrice = false;
                }
            } catch (NumberFormatException | NullPointerException e) {
                show_oldPrice = false;
            }
        }
        //包邮优惠
        if ("bundling".equals(promotion)){
            // Bundling changes the label's text color and background; the color reset near the top
            // of convert brings back the default for the next item.
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setText(PriceUtil.getStringByid(mContext,R.string.package_offer));
            tv_promotion.setTextColor(mContext.getResources().getColor(R.color.C54b1f2));
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_pkg_offer_bg);
        }
        //折扣（有返利，没有限时秒杀，有原价）
        if ("xianshi".equals(promotion)){
            // Without a down_price only the discount string shows; with one, the label reads
            // amount, currency, two spaces, then the discount string.
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_discount_bg);
            tv_promotion.setTextColor(mContext.getResources().getColor(R.color.Cffcd45));
            String down_price=item.getDown_price();
            if (TextUtils.isEmpty(down_price)){
                tv_promotion.setText(PriceUtil.getStringByid(mContext,R.string.discount_upper));
            }else {
                tv_promotion.setText(down_price+item.getCurrency()+"  "+PriceUtil.getStringByid(mContext,R.string.discount_upper));
            }
            // The prices are compared as strings, so "100" and "100.00" count as different and
            // show the old price. A promotion price of "80.00" against a market price of "100.00"
            // keeps 100.00 as the old price.
            if (promotionPrice != null&&!promotionPrice.equals(marketPrice)) {
                oldPrice=marketPrice;
                show_oldPrice=true;
            }else {
                show_oldPrice=false;
            }
        }
        //秒杀标签，需要设置原价
        if ("groupbuy".equals(promotion)) {
            // The quick-sale tag and the old price are forced on whatever the prices are; the old
            // price still hides at the end if marketPrice is empty.
            tv_quick_sales.setVisibility(View.VISIBLE);
            oldPrice=marketPrice;
            show_oldPrice=true;
        }

        if (promotionPrice != null) {//原价加横线
            // The strikethrough is applied only when a promotion price exists; setFlags replaces
            // any other paint flags with these two.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_old_price.getPaint().setAntiAlias(true);
            tv_old_price.setText(marketPrice);
            if (!TextUtils.isEmpty(marketPrice)) {
                // Long prices get the smaller size: "1,250,000.00" has 12 characters and gets 7,
                // while "99.00" gets 10.
                if (marketPrice.length() >= 10) {
                    tv_old_price.setTextSize(7);
                } else {
                    tv_old_price.setTextSize(10);
                }
            }
        }

        // A promotion price of "0.00" or "0" shows the coming-soon text. Otherwise the promotion
        // price shows, or the market price when the promotion price is null.
        if ("0.00".equals(promotionPrice)||"0".equals(promotionPrice)){
            tv_good_price.setText(R.string.coming_soon);
            tv_old_price.setVisibility(View.GONE);
        }else {
            tv_good_price.setText(item.getCurrency()+" "+(promotionPrice != null ? promotionPrice : marketPrice));
            tv_old_price.setVisibility(View.VISIBLE);
        }

        if (limited && promotionPrice != null && promotionPrice.equals(marketPrice)) {//限时秒杀，无原价
            tv_old_price.setVisibility(View.GONE);
        }

        // This block sets the old-price view's final visibility and text, overriding the settings
        // above, so the old price appears only when the type 9–11, xianshi or groupbuy branch set
        // a non-empty oldPrice.
        if (show_oldPrice && !TextUtils.isEmpty(oldPrice)){
            tv_old_price.setVisibility(View.VISIBLE);
            tv_old_price.setText(oldPrice);
        }else{
            tv_old_price.setVisibility(View.GONE);
        }

        // This reads the label's final visibility, so it must stay after every promotion branch.
        if (tv_promotion.getVisibility() == View.VISIBLE){//商品名，有标签就设置1行，没有就是2行
           tv_good_name.setSingleLine(true);
        }else {
            tv_good_name.setSingleLine(false);
            tv_good_name.setMaxLines(2);
        }

        // Zero or negative storage dims the image and greys the name and price; the else branch
        // restores them because views are reused.
        if (item.getGoods_storage() <= 0){
            tv_no_stock.setVisibility(View.VISIBLE);
            iv_good.setAlpha(0.5981f);
            tv_good_name.setTextColor(mContext.getResources().getColor(R.color.Ccccccc));
            tv_good_price.setTextColor(mContext.getResources().getColor(R.color.Ccccccc));
        }else {
            tv_no_stock.setVisibility(View.GONE);
            iv_good.setAlpha(1f);
            tv_good_name.setTextColor(mContext.getResources().getColor(R.color.C424242));
            tv_good_price.setTextColor(mContext.getResources().getColor(R.color.cf1453d));
        }

        View card = helper.getView(R.id.card_view);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mContext == null) {
                    return;
                }
                // A tap within 800 ms of the previous one is dropped but still moves the timestamp
                // forward. With taps at 0, 500 and 1000 ms, only the tap at 0 opens the detail
                // screen, because each later tap is 500 ms after the one before.
                if ((System.currentTimeMillis() - lastGoodsClickTime) < GOODS_CLICK_TIME_LIMIT){
                    lastGoodsClickTime = System.currentTimeMillis();
                    return;
                }
                lastGoodsClickTime = System.currentTimeMillis();
                //商品点击统计
                GoodsDetailActivity.goGoodsDetailActivityScaleUp((Activity) mContext, item.getGoods_id(), HomeFragment.class.getName(),iv_good,item.getGoods_image());
                // The detail screen opens before analytics are sent; the cast above needs mContext
                // to be an Activity.
                Map<Integer, String> PrValues = new HashMap<>();
                PrValues.put(20, item.getGoods_id());
                // The constructor context, not mContext, picks the event. Inside
                // GoodsDetailActivity a recommend event is sent without the goods-id map; anywhere
                // else the home event carries the map.
                if (context instanceof  GoodsDetailActivity) {  //GoodsDetail watch more like goods
                    StatisticsUtil.event("Product Detail", "Click", "Product Detail_Recommend");
                } else {
                    StatisticsUtil.event("Home", "Click", "Home_You May Like_Product Details", null, PrValues);
                }
            }
        });
    }
}
