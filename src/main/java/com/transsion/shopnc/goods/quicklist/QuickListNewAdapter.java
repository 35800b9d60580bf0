/*
 * Binds one quick-list row from a GoodsDetailQuicklist in one of two modes: a package offer when
 * getPackageOferGoods() is non-null, and a single good otherwise. Each mode fills the title, price
 * and badge view, wires the add-to-cart and title click listeners, and decides whether the row is
 * effective. A final step shared by both modes then styles the whole row as normal or greyed from
 * that flag, and swaps the cart button for its disabled text when greyed. The category TextView
 * given to the constructor is read only when a package-offer cart dialog opens.
 */
package com.transsion.shopnc.goods.quicklist;

import android.app.Dialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.events.CartDialogViewLocationEvent;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.utils.GXDoubleUtils;

import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class QuickListNewAdapter extends BaseQuickAdapter<GoodsDetailQuicklist, BaseViewHolder> {

    /**
     * Holds the category label view. Its text is read at click time and passed to
     * AddCartPackageOfferDialog, so the dialog sees whatever the label shows at that moment.
     */
    public TextView tvCategory;

    public QuickListNewAdapter(TextView tvCategory) {
        // The base adapter receives null as its initial data.
        super(R.layout.item_quicklist, null);
        this.tvCategory = tvCategory;
    }

    /**
     * Runs for each bound row. Rows are reused, so each mode sets most visibility, text and colour
     * values itself. isEffectGoods starts true, so a null item leaves the row in the normal,
     * enabled style and no listeners are set.
     */
    @Override
    protected void convert(BaseViewHolder helper, final GoodsDetailQuicklist goodsDetailQuicklist) {
        LinearLayout ivShopIcon = (LinearLayout) helper.getView(R.id.iv_quicklistitem_shopicon);
        TextView tvDanwei = (TextView) helper.getView(R.id.tv_quicklistitem_danwei);
        TextView tvShopIcon = (TextView) helper.getView(R.id.tv_quicklistitem_shopicon);
        TextView tvPrice = (TextView) helper.getView(R.id.tv_quicklistitem_price);
        TextView tvOriginPrice = (TextView) helper.getView(R.id.tv_quicklistitem_orginalprice);
        TextView tvShopName = (TextView) helper.getView(R.id.tv_quicklistitem_shopname);
        TextView tvSubShopName = (TextView) helper.getView(R.id.tv_quicklistitem_subname);
        // rlBg is final because the single-goods cart listener reads its window position at click
        // time.
        final RelativeLayout rlAll = (RelativeLayout) helper.getView(R.id.line_quicklist_itemall);
        final RelativeLayout rlBg = (RelativeLayout)helper.getView(R.id.line_bg);
        final AppCompatTextView tvCashBack = (AppCompatTextView) helper.getView(R.id.cashbackTv);
        LinearLayout lineTitle = (LinearLayout) helper.getView(R.id.line_titlename);
        //数据
        boolean isEffectGoods = true;
        if(null != goodsDetailQuicklist)
        {
            // Package-offer mode: the price comes from the offer's new price, the title is built
            // from its goods items, the original price is struck through, and a fixed package
            // badge is shown.
            if(goodsDetailQuicklist.getPackageOferGoods()!=null){

                //详情价格
                tvPrice.setText(PriceUtil.getPriceDisplay(goodsDetailQuicklist.getPackageOferGoods().getNewPrice()));

                //详情标题赋值
                if(goodsDetailQuicklist.getPackageOferGoods().getGoodsItems()!=null && goodsDetailQuicklist.getPackageOferGoods().getGoodsItems().size()>0){
                    // With one item, the title is "count*name" on up to two lines and the subtitle
                    // is hidden. For example, a count of 2 and the name "Soap" give "2*Soap".
                    if(goodsDetailQuicklist.getPackageOferGoods().getGoodsItems().size() == 1){
                        tvShopName.setText(goodsDetailQuicklist.getPackageOferGoods().getGoodsItems().get(0).getGoodsNum() + "*" + goodsDetailQuicklist.getPackageOferGoods().getGoodsItems().get(0).getGoodsName());
                        // 标题固定2行
                        tvShopName.setMaxLines(2);
                        tvSubShopName.setVisibility(View.GONE);
                    }else{
                        // With several items, the item whose id equals the master goods id becomes
                        // the one-line title, and the first other item becomes the "+count*name"
                        // subtitle. For items A (master), B and C, the title shows A and the
                        // subtitle shows B, and C is skipped. If no item matches the master id,
                        // the title is not set here.
                        List<GoodsDetailQuicklist.PackageOferGoodsItem> tpGoodsItems = goodsDetailQuicklist.getPackageOferGoods().getGoodsItems();
                        boolean isChoiceSubGoods = false;
                        //所有商品
                        for(int k = 0;k<tpGoodsItems.size();k++){
                            //如果是主商品
                            if(goodsDetailQuicklist.getPackageOferGoods().getMaster_goods_id().equals(tpGoodsItems.get(k).getGoodsId())){
                                tvShopName.setText(tpGoodsItems.get(k).getGoodsNum()+"*"+tpGoodsItems.get(k).getGoodsName());
                            }else if(!isChoiceSubGoods){
                                //只取第一个子商品
                                tvSubShopName.setText("+"+tpGoodsItems.get(k).getGoodsNum() + "*" + tpGoodsItems.get(k).getGoodsName());
                                // The flag is set on the first non-master item, which stops later
                                // items from overwriting the subtitle.
                                if(!isChoiceSubGoods) {
                                    isChoiceSubGoods = true;
                                } else {
                                    isChoiceSubGoods = false;
                                }
                            }
                        }
                        // 标题固定1行
                        tvShopName.setMaxLines(1);
                        tvSubShopName.setVisibility(View.VISIBLE);
                    }
                }
                //详情原始价格
                tvOriginPrice.setVisibility(View.VISIBLE);
                // The original-price text is the currency, a space, then the formatted price. The
                // strikethrough spans the whole string.
                String strOriginPrice = goodsDetailQuicklist.getCurrency()+" "+PriceUtil.getPriceDisplay(goodsDetailQuicklist.getPackageOferGoods().getOriginPrice());
                SpannableString sp = new SpannableString(strOriginPrice);
                sp.setSpan(new StrikethroughSpan(),0,strOriginPrice.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOriginPrice.setText(sp);
                // 货币加金额不少于10个字符时缩小字体
                if (sp.toString().length() >= 10) {
                    // For example, a three-letter currency, a space and a six-character price make
                    // 10 characters, which gets size 10. A five-character price makes 9 characters
                    // and keeps size 12.
                    tvOriginPrice.setTextSize(10);
                } else {
                    tvOriginPrice.setTextSize(12);
                }
                // In this mode the package badge is always visible, with blue text on the
                // package-offer background.
                tvCashBack.setVisibility(View.VISIBLE);
                tvCashBack.setTextColor(mContext.getResources().getColor(R.color.category_blue));
                tvCashBack.setText(PriceUtil.getStringByid(mContext, R.string.package_offer));
                tvCashBack.setBackgroundResource(R.drawable.sharp_goods_packageofer_nobg);
                //购物车事件
                ivShopIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        //加入购物车按钮点击
                        StatisticsUtil.clickEvent("Quick List", "Quick List_Add Dialog");
                        // Opens the package-offer cart dialog with the whole item and the current
                        // category label text.
                        AddCartPackageOfferDialog addCartDialog = new AddCartPackageOfferDialog(mContext,goodsDetailQuicklist ,tvCategory.getText().toString());
                        addCartDialog.show();
                        VdsAgent.showDialog((Dialog) addCartDialog);
                    }
                });

                // A title tap sends a tracking event that carries the master goods id and name as
                // dimensions. It then opens goods detail for the master goods id, with this
                // fragment's class name as the source.
                lineTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        //点击统计
                        TrackHelper.track()
                                .dimension(20, goodsDetailQuicklist.getPackageOferGoods().getMaster_goods_id())
                                .dimension(21, goodsDetailQuicklist.getPackageOferGoods().getMaster_goods_name())
                                .event("Quick List", "Click")
                                .name("Quick List_ToGoodsDetail")
                                .with(ShopApplicationLike.getInstance().getTracker());
                        GoodsDetailActivity.goGoodsDetailActivity(mContext,goodsDetailQuicklist.getPackageOferGoods().getMaster_goods_id(),QuickListFragment.class.getName());
                    }
                });

                // A package is ineffective when its stock is below its minimum limit or is zero.
                // For example, stock 3 with min_limit 5 greys the row. Any exception from these
                // getters is printed and leaves the row effective.
                try {
                    if(goodsDetailQuicklist.getPackageOferGoods().getStock() < goodsDetailQuicklist.getPackageOferGoods().getMin_limit() || goodsDetailQuicklist.getPackageOferGoods().getStock() == 0){
                        isEffectGoods = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else{
                // Single-goods mode: the row is effective only when goods_storage is positive.
                if(goodsDetailQuicklist.getGoods_storage() > 0){
                    isEffectGoods = true;
                }else{
                    isEffectGoods = false;
                }

                //详情原始价格
                tvOriginPrice.setVisibility(View.GONE);
                //详情标题赋值
                tvShopName.setText(goodsDetailQuicklist.getGoods_name());
                // 标题固定2行
                tvShopName.setMaxLines(2);
                tvSubShopName.setVisibility(View.GONE);
                //详情价格
                tvPrice.setText(PriceUtil.getPriceDisplay(goodsDetailQuicklist.getGoods_promotion_price()));


                //促销类型
                String promotion = goodsDetailQuicklist.getPromotion();
                // The badge depends on the promotion string. An empty or unrecognised value hides
                // it.
                if (!TextUtils.isEmpty(promotion)) {
                    if ("cashback".equals(promotion)) {
                        // Cashback type "1" is a fixed amount. Type "2" is a fraction shown as a
                        // percent, so 0.05 becomes 5 with two decimals passed to the formatter.
                        // Any other type hides the badge.
                        if ("1".equals(goodsDetailQuicklist.getCashback_type())) {
                            tvCashBack.setVisibility(View.VISIBLE);
                            tvCashBack.setTextColor(mContext.getResources().getColor(R.color.category_light));
                            // The fixed-amount text is the amount, then the currency with no space
                            // before it, then a space and the cash-back label.
                            tvCashBack.setText(PriceUtil.getPriceDisplay(goodsDetailQuicklist.getCashback_amount())+goodsDetailQuicklist.getCurrency()+" "+PriceUtil.getStringByid(mContext, R.string.cash_back_upper));
                            tvCashBack.setBackgroundResource(R.drawable.sharp_goods_cashback_nobg);
                        } else if ("2".equals(goodsDetailQuicklist.getCashback_type())) {
                            tvCashBack.setVisibility(View.VISIBLE);
                            tvCashBack.setTextColor(mContext.getResources().getColor(R.color.category_light));
                            tvCashBack.setBackgroundResource(R.drawable.sharp_goods_cashback_nobg);
                            tvCashBack.setText(GXDoubleUtils.parseDoubleToStr((goodsDetailQuicklist.getCashback_percent()) * 100,2) + "% " + PriceUtil.getStringByid(mContext, R.string.cash_back_upper));
                        } else {
                            tvCashBack.setVisibility(View.GONE);
                        }
                    } else if ("order_cashback".equals(promotion) || "timing_cashback".equals(promotion)) {
                        //CASHBACK
                        tvCashBack.setVisibility(View.VISIBLE);
                        tvCashBack.setTextColor(mContext.getResources().getColor(R.color.category_light));
                        tvCashBack.setBackgroundResource(R.drawable.sharp_goods_cashback_nobg);
                        tvCashBack.setText(PriceUtil.getStringByid(mContext, R.string.cash_back_upper));
                    } else if ("xianshi".equals(promotion)) {
                        //xianshi
                        tvCashBack.setVisibility(View.VISIBLE);
                        tvCashBack.setTextColor(mContext.getResources().getColor(R.color.category_yello));
                        tvCashBack.setBackgroundResource(R.drawable.sharp_goods_discount);
                        // Without a down price, the badge is hidden.
                        if (goodsDetailQuicklist.getPromotion_info() != null && !TextUtils.isEmpty(goodsDetailQuicklist.getPromotion_info().getDown_price())) {
                            tvCashBack.setText(PriceUtil.getPriceDisplay(goodsDetailQuicklist.getPromotion_info().getDown_price())+goodsDetailQuicklist.getCurrency()+" "+PriceUtil.getStringByid(mContext, R.string.discount_upper));
                        } else {
                            tvCashBack.setVisibility(View.GONE);
                        }
                    } else if ("groupbuy".equals(promotion)) {
                        //groupbuy
                        tvCashBack.setVisibility(View.VISIBLE);
                        tvCashBack.setTextColor(mContext.getResources().getColor(R.color.cffffff));
                        tvCashBack.setBackgroundResource(R.drawable.sharp_goods_flashsale);
                        tvCashBack.setText(PriceUtil.getStringByid(mContext, R.string.quick_sale_upper));
                    } else if ("flash_sale".equals(promotion)) {
                        //flash_sale
                        tvCashBack.setVisibility(View.VISIBLE);
                        tvCashBack.setTextColor(mContext.getResources().getColor(R.color.cffffff));
                        tvCashBack.setBackgroundResource(R.drawable.sharp_goods_flashsale);
                        tvCashBack.setText(PriceUtil.getStringByid(mContext, R.string.flash_sale_upper));
                    } else {
                        tvCashBack.setVisibility(View.GONE);
                    }
                } else {
                    //default
                    tvCashBack.setVisibility(View.GONE);
                }

                // This runs after the promotion-string branch, so promotion types 9 and 10
                // override that badge. They show getPromotion_new() in the cashback style, even
                // where the string branch had hidden the badge.
                if (goodsDetailQuicklist.getPromotion_type() == 9 || goodsDetailQuicklist.getPromotion_type() == 10) {
                    tvCashBack.setVisibility(View.VISIBLE);
                    tvCashBack.setTextColor(mContext.getResources().getColor(R.color.category_light));
                    tvCashBack.setBackgroundResource(R.drawable.sharp_goods_cashback_nobg);
                    tvCashBack.setText(goodsDetailQuicklist.getPromotion_new());
                }

                //购物车事件
                ivShopIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        //加入购物车按钮点击
                        StatisticsUtil.clickEvent("Quick List", "Quick List_Add Dialog");
                        // The row background's window position and view are bundled into a
                        // CartDialogViewLocationEvent for AddCartDialog. Unlike the package
                        // dialog, this one gets no category text.
                        int[] location = new int[2];
                        rlBg.getLocationInWindow(location);
                        System.out.print("location:"+location[0]+"---"+location[1]);
                        CartDialogViewLocationEvent cartDialogViewLocationEvent = new CartDialogViewLocationEvent(rlBg,location);

                        AddCartDialog addCartDialog = new AddCartDialog(mContext, goodsDetailQuicklist,cartDialogViewLocationEvent);
                        addCartDialog.show();
                        VdsAgent.showDialog((Dialog) addCartDialog);
                    }
                });

                // Same tracking and navigation as the package title tap, but it uses this good's
                // own id and name.
                lineTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        //点击统计
                        TrackHelper.track()
                                .dimension(20, goodsDetailQuicklist.getGoods_id())
                                .dimension(21, goodsDetailQuicklist.getGoods_name())
                                .event("Quick List", "Click")
                                .name("Quick List_ToGoodsDetail")
                                .with(ShopApplicationLike.getInstance().getTracker());
                        GoodsDetailActivity.goGoodsDetailActivity(mContext,goodsDetailQuicklist.getGoods_id(),QuickListFragment.class.getName());
                    }
                });

            }


            //货币
            tvDanwei.setText(goodsDetailQuicklist.getCurrency());

        }

        //无效商品
        if (!isEffectGoods) {
            // Greyed style: grey text and backgrounds, the add-to-cart button hidden with the
            // disabled-cart text shown in its place, and a grey badge.
            int gray9e = mContext.getResources().getColor(R.color.c9e9e9e);
            int grayec = mContext.getResources().getColor(R.color.cf7f7f7);
            rlAll.setBackgroundColor(grayec);
            rlBg.setBackgroundColor(grayec);
            tvShopName.setTextColor(gray9e);
            tvSubShopName.setTextColor(gray9e);
            tvDanwei.setTextColor(gray9e);
            tvPrice.setTextColor(gray9e);
            ivShopIcon.setVisibility(View.GONE);
            tvShopIcon.setVisibility(View.VISIBLE);
            tvCashBack.setTextColor(mContext.getResources().getColor(R.color.c9e9e9e));
            tvCashBack.setBackgroundResource(R.drawable.sharp_goods_cashback_gray);
        } else {
            // Normal style: white backgrounds, dark text, red price and the cart button shown. The
            // badge colour is left as its mode set it.
            int black42 = mContext.getResources().getColor(R.color.c424242);
            int red = mContext.getResources().getColor(R.color.cf1453d);
            int white = mContext.getResources().getColor(R.color.white);
            rlAll.setBackgroundColor(white);
            rlBg.setBackgroundColor(white);
            tvDanwei.setTextColor(black42);
            tvPrice.setTextColor(red);
            tvShopName.setTextColor(black42);
            tvSubShopName.setTextColor(black42);
            ivShopIcon.setVisibility(View.VISIBLE);
            tvShopIcon.setVisibility(View.GONE);
        }
    }
}
