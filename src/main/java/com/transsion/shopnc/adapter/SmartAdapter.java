/*
 * Binds home-page product items into fixed-width cards, each showing an image loaded with Glide, a
 * name, a price, a struck-through old price, a promotion badge and an out-of-stock marker. convert
 * runs a series of checks on the item's promotion string and promotion type, and each later
 * matching check overwrites the badge text, background and colour set by earlier ones, so their
 * order decides what shows. The public hasmore flag makes the card at layout position 4 show a
 * slide panel whose taps go to the SlideListener given through setSlideListener. Stock level then
 * greys out or restores the card.
 */
package com.transsion.shopnc.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.bean.HomeNewBean;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.utils.GXUnitUtil;
import com.transsion.shopnc.utils.Utils;

public class SmartAdapter extends BaseQuickAdapter<HomeNewBean.ItemEntity,BaseViewHolder> {
    //限时抢购免费
    private boolean limited = true;
    /**
     * Read only in convert, so cards already bound keep their slide panel state until they are
     * bound again.
     */
    public boolean hasmore;
    /**
     * May stay null; the slide click handler checks it before calling onSlide.
     */
    private SlideListener slideListener;
    private long lastGoodsClickTime;
    private static final long GOODS_CLICK_TIME_LIMIT = 800;
    public SmartAdapter() {
        // Passes null as the initial data, so the adapter starts with no items; every row inflates
        // item_home_smart_child.
        super(R.layout.item_home_smart_child,null);
    }
    public void setSlideListener(SlideListener slideListener){
        this.slideListener = slideListener;
    }
    @Override
    protected void convert(BaseViewHolder holder, HomeNewBean.ItemEntity item) {
        LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_content);
        LinearLayout ll_slide = (LinearLayout) holder.getView(R.id.ll_slide);
        ImageView view = (ImageView) holder.getView(R.id.iv_slide);
        // Height is fixed at 200dp converted to pixels; the WRAP_CONTENT width is replaced on the
        // next line.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) GXUnitUtil.dip2px(mContext, 200));
        // Each card is four tenths of the screen width, e.g. a 1080 px screen gives 1080*4/10 =
        // 432 px; multiplying first keeps 4/10 from truncating to zero in integer math.
        params.width = Utils.getScreenWidth(mContext) * 4 /10;
        ll_content.setLayoutParams(params);

        // Position 4 is the fifth card; only that card shows the slide panel, and only while
        // hasmore is set.
        if (hasmore && holder.getLayoutPosition() == 4 ){
            ll_slide.setVisibility(View.VISIBLE);
        }else {
            ll_slide.setVisibility(View.GONE);
        }

        ImageView iv_good = (ImageView) holder.getView(R.id.iv_good);
        TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
        TextView tv_good_price = (TextView) holder.getView(R.id.tv_good_price);
        TextView tv_promotion = (TextView) holder.getView(R.id.tv_promotion);
        TextView tv_quick_sales = (TextView) holder.getView(R.id.tv_quick_sales);
        TextView tv_old_price = (TextView) holder.getView(R.id.oldPrice);
        TextView tv_no_stock = (TextView) holder.getView(R.id.tv_no_stock);

        Glide.with(mContext).load(item.getGoods_image()).into(iv_good);

        //不展示原价判断
        boolean showoldPrice = false;
        String oldPrice = null;
        if (limited) {
            showoldPrice = true;
        }
        //商品促销价
        String goods_promotion_price = item.getGoods_promotion_price();
        //商品价格
        String price = item.getGoods_price();

        tv_good_name.setText(item.getGoods_name());
        // Shows the regular price first; later blocks replace it with the promotion price or the
        // coming-soon text.
        tv_good_price.setText(item.getCurrency() + " " + item.getGoods_price());
        // Resets the badge colour because the bundling and xianshi branches change it and holders
        // are reused.
        tv_promotion.setTextColor(mContext.getResources().getColor(R.color.cf1453d));
        //属性初始化
        tv_quick_sales.setVisibility(View.GONE);
        String cashback = item.getGoods_cashback_amount();
        String promotion = item.getPromotion();

        // 添加返现类型
        if (!TextUtils.isEmpty(cashback) && !"0.00".equals(cashback)) {
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
            tv_promotion.setText(cashback + item.getCurrency() + " " + PriceUtil.getStringByid(mContext, R.string.cash_back_upper));
        } else {
            tv_promotion.setVisibility(View.GONE);
        }

        //返现
        if ("cashback".equals(promotion)) {
            tv_quick_sales.setVisibility(View.GONE);
            if (item.getGoods_cashback_percent() > 0){
                tv_promotion.setVisibility(View.VISIBLE);
                tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
                tv_promotion.setText(Utils.floatToPercent(item.getGoods_cashback_percent())+" "+ PriceUtil.getStringByid(mContext, R.string.cash_back_upper));
            }
        }

        //定时返現
        if ("timing_cashback".equals(promotion)) {
            tv_quick_sales.setVisibility(View.GONE);
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
            tv_promotion.setText(PriceUtil.getStringByid(mContext, R.string.cash_back_upper));
        }

        //订单返現
        if ("order_cashback".equals(promotion)) {
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
            tv_promotion.setText(PriceUtil.getStringByid(mContext, R.string.cash_back_upper));
        }

        int promotionType = item.getPromotion_type();

        // Only one string branch can match, since promotion holds one value, but this type check
        // can match too. It overrides the cashback branches above with the item's promotion_new
        // text, while bundling and xianshi below can still replace it.
        if (promotionType == 9 || promotionType == 10 || promotionType == 11){
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
            tv_promotion.setText(item.getPromotion_new());
        }

        //加价购
        if ("bundling".equals(promotion)) {
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setText(PriceUtil.getStringByid(mContext, R.string.package_offer));
            tv_promotion.setTextColor(mContext.getResources().getColor(R.color.C54b1f2));
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_pkg_offer_bg);
        }

        //限时折扣
        if ("xianshi".equals(promotion)) {
            tv_promotion.setVisibility(View.VISIBLE);
            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_discount_bg);
            tv_promotion.setTextColor(mContext.getResources().getColor(R.color.Cffcd45));
            final String downPrice = item.getDown_price();
            if (TextUtils.isEmpty(downPrice)){
                tv_promotion.setText(PriceUtil.getStringByid(mContext, R.string.discount_upper));
            } else {
                tv_promotion.setText(downPrice + item.getCurrency() + "  " + PriceUtil.getStringByid(mContext, R.string.discount_upper));
            }

            if (goods_promotion_price != null
                    && !goods_promotion_price.equals(price)) {
                showoldPrice = true;
                oldPrice = price;
            } else {
                showoldPrice = false;
            }
        }

        //抢购
        if ("groupbuy".equals(promotion)) {
            // Requests the old price even when the promotion price equals it.
            tv_quick_sales.setVisibility(View.VISIBLE);
            showoldPrice = true;
            oldPrice = price;
        }

        // 设置普通商品价格
        if (goods_promotion_price != null) {
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_old_price.getPaint().setAntiAlias(true);
            tv_old_price.setText(price);
            if (!TextUtils.isEmpty(price)) {
                //根据金额长度调整字体大小
                if (price.length() >= 10) {
                    tv_old_price.setTextSize(7);
                } else {
                    tv_old_price.setTextSize(10);
                }
            }
        }

        // A promotion price of "0.00" or "0" shows the coming-soon text in place of a price. Any
        // other non-null promotion price replaces the regular price shown earlier.
        if ("0.00".equals(goods_promotion_price) || "0".equals(goods_promotion_price)) {
            //Comming soon活动，促销价格为0处理
            tv_good_price.setText(R.string.coming_soon);
            tv_old_price.setVisibility(View.GONE);

        } else if (goods_promotion_price != null) {
            tv_good_price.setText(item.getCurrency()+" "+goods_promotion_price );
            tv_old_price.setVisibility(View.VISIBLE);
        }
        //免费活动,不显示原价
        if (limited){
            if (goods_promotion_price != null
                    && goods_promotion_price.equals(price)){
                tv_old_price.setVisibility(View.GONE);
            }
        }

        // This check sets the old price's final visibility and text, overriding the choices above.
        // For example, groupbuy with price "100" shows "100", while an item with no promotion
        // shows nothing.
        if (showoldPrice && !TextUtils.isEmpty(oldPrice)) {
            tv_old_price.setVisibility(View.VISIBLE);
            tv_old_price.setText(oldPrice);
        } else {
            tv_old_price.setVisibility(View.GONE);
        }

        // Zero or negative storage marks the card sold out, dims the image and greys the name and
        // price; the else branch restores them for reused holders.
        if (item.getGoods_storage() <= 0 ){
            tv_no_stock.setVisibility(View.VISIBLE);
            iv_good.setAlpha(0.5981f);
            tv_good_name.setTextColor(mContext.getResources().getColor(R.color.Ccccccc));
            tv_good_price.setTextColor(mContext.getResources().getColor(R.color.Ccccccc));
        }else {
            tv_no_stock.setVisibility(View.GONE);
            iv_good.setAlpha(1.0f);
            tv_good_name.setTextColor(mContext.getResources().getColor(R.color.C424242));
            tv_good_price.setTextColor(mContext.getResources().getColor(R.color.cf1453d));
        }

        // A new listener is set on each bind and reads slideListener at tap time, so a listener
        // set after binding still receives taps.
        ll_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (slideListener != null){
                    slideListener.onSlide();
                }
            }
        });
    }

    /**
     * onSlide takes no arguments, so the receiver is not told which item was tapped.
     */
    public interface SlideListener{
        void onSlide();
    }
}
