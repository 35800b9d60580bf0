/*
 * Renders product-list rows: each item gets its picture, an out-of-stock overlay when needed, one
 * promotion tag, its price or a coming-soon label, and a tap that opens goods detail. Promotion
 * checks run in a fixed order and every match overwrites the same cashbackTag view, so the last
 * match decides the tag.
 */
package com.transsion.shopnc.goods.productlist;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.goods.quicklist.QuickListFragment;
import com.transsion.shopnc.utils.GXTextUtils;

import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class ProductListAdapter extends BaseQuickAdapter<ProductListBean.ProductListItem, BaseViewHolder> {
    public ProductListAdapter(List<ProductListBean.ProductListItem> data) {
        // Every row uses item_productlist_list; the list passed in becomes the adapter's data.
        super(R.layout.item_productlist_list, data);
    }

    /**
     * Called for each bound row; since holders are recycled, every view it touches is set on both
     * branches or reset first, so nothing carries over from a previous item.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ProductListBean.ProductListItem item) {

        ImageView ivPicture = (ImageView) helper.getView(R.id.iv_itemproductlist_goodpic);
        Glide.with(mContext).load(item.getGoods_image_url()).into(ivPicture)
        ;
        String promotion = item.getPromotion();
        if (!TextUtils.isEmpty(promotion) && promotion.contains("cashback")) {
        } else {
        }
        String goodsName = GXTextUtils.getText(item.getGoods_name());
        //支持组合套包优惠显示
        boolean isBundling = false;
        // Substring match, so any promotion containing bundling counts, while the limited-time
        // check below needs the exact value xianshi.
        if (!TextUtils.isEmpty(promotion) && promotion.contains("bundling")) {
            isBundling = true;
        }
        // 限时折扣商品显示折扣信息
        boolean discount = false;
        if ("xianshi".equals(promotion)) {//判断限时折扣
            discount = true;
        }
        // Zero or negative storage shows the no-stock label and both cover views; otherwise they
        // are hidden again.
        if (item.getGoods_storage() <= 0) {
            helper.getView(R.id.tvProductItemNoStock).setVisibility(View.VISIBLE);
            helper.getView(R.id.vProductItemPictureCover).setVisibility(View.VISIBLE);
            helper.getView(R.id.vProductItemOtherCover).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tvProductItemNoStock).setVisibility(View.GONE);
            helper.getView(R.id.vProductItemPictureCover).setVisibility(View.GONE);
            helper.getView(R.id.vProductItemOtherCover).setVisibility(View.GONE);
        }
        String cashbackShow = null;
        String downPrice = null;
        ProductListBean.ProductListItem.PromotionInfo promotionInfo = item.getPromotion_info();
        // Cashback type 1 appends the currency to the amount, for example amount 50 with currency
        // KES gives 50KES; type 2 uses the percent string as it is; any other type, or no
        // promotion info, leaves cashbackShow null.
        if (promotionInfo != null) {
            downPrice = promotionInfo.getDown_price();
            if ("1".equals(promotionInfo.getCashback_type())) {
                cashbackShow = promotionInfo.getCashback_amount() + item.getCurrency();
            } else if ("2".equals(promotionInfo.getCashback_type())) {
                cashbackShow = promotionInfo.getCashback_percent();
            }
        }
        helper.setText(R.id.tv_itemproductlist_name, goodsName);
        // Start hidden in red so a recycled row never keeps the previous item's tag.
        helper.setVisible(R.id.cashbackTag, false);
        helper.setTextColor(R.id.cashbackTag, Color.parseColor("#f1453d"));
        // An empty cashbackShow leaves the tag hidden.
        if ("cashback".equals(promotion)) {
            helper.setVisible(R.id.cashbackTag, !TextUtils.isEmpty(cashbackShow));
            if (!TextUtils.isEmpty(cashbackShow)) {
                helper.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_cashback_bg);
                // For example 50KES becomes 50KES, a space, then the cash-back label.
                cashbackShow = cashbackShow + " " + PriceUtil.getStringByid(R.string.cash_back_upper);
                helper.setText(R.id.cashbackTag, cashbackShow);
            }
        }
        // Timing and order cashback show the label alone, with no amount, and show the tag even
        // when cashbackShow is empty.
        if ("timing_cashback".equals(promotion)) {
            helper.setVisible(R.id.cashbackTag, true);
            helper.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_cashback_bg);
            helper.setText(R.id.cashbackTag, PriceUtil.getStringByid(R.string.cash_back_upper));
        }
        if ("order_cashback".equals(promotion)) {
            helper.setVisible(R.id.cashbackTag, true);
            helper.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_cashback_bg);
            helper.setText(R.id.cashbackTag, PriceUtil.getStringByid(R.string.cash_back_upper));
        }
        int promotion_type = item.getPromotion_type();
        // Promotion types 9, 10 and 11 show the item's getPromotion_new text, keeping the red
        // colour set above.
        if (promotion_type == 9 ||
                promotion_type == 10 ||
                promotion_type == 11) {
            helper.setVisible(R.id.cashbackTag, true);
            helper.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_cashback_bg);
            helper.setText(R.id.cashbackTag, item.getPromotion_new());
        }
        // Bundling overrides the tags above with the package-offer label in blue.
        if (isBundling) {//包套拼缀
            helper.setVisible(R.id.cashbackTag, true);
            helper.setText(R.id.cashbackTag, PriceUtil.getStringByid(R.string.package_offer));
            helper.setTextColor(R.id.cashbackTag, Color.parseColor("#54b1f2"));
            helper.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_pkg_offer_bg);
        }

        // Group items override with the quick-sale label in white text, since -1 equals
        // Color.WHITE.
        if (item.isGroup_flag()) {
            helper.setVisible(R.id.cashbackTag, true);
            helper.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_quicksale_bg);
            helper.setTextColor(R.id.cashbackTag, -1);
            helper.setText(R.id.cashbackTag, PriceUtil.getStringByid(R.string.quick_sale_upper));
        }

        // Limited-time discount runs last, so it wins over every earlier tag; with down price 200
        // and currency KES the text reads 200KES, two spaces, then the discount label.
        if (discount) {//折扣
            helper.setVisible(R.id.cashbackTag, true);
            helper.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_discount_bg);
            helper.setTextColor(R.id.cashbackTag, Color.parseColor("#ffcd45"));
            if (TextUtils.isEmpty(downPrice)) {
                helper.setText(R.id.cashbackTag, PriceUtil.getStringByid(R.string.discount_upper));
            } else {
                helper.setText(R.id.cashbackTag, downPrice + item.getCurrency() + "  " + PriceUtil.getStringByid(R.string.discount_upper));
            }
            helper.setText(R.id.tv_itemproductlist_name, goodsName);
        }
        // 价格不大于0的商品不显示货币，显示coming soon
        double price = 0;
        // A missing or unparsable price leaves price at 0: abc throws NumberFormatException, and
        // null throws NullPointerException, which the second handler catches.
        try {
            price = Double.parseDouble(item.getGoods_price());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A price of 0 or below, including 0.00, hides the currency and shows coming soon in the
        // price field.
        if (price <= 0) {//显示comingsoon
            // setGone with false makes the view GONE, so no space is left for it.
            helper.setGone(R.id.tv_itemproductlist_currency, false);
            helper.setText(R.id.tv_itemproductlist_price, R.string.coming_soon);
        } else {
            helper.setVisible(R.id.tv_itemproductlist_currency, true);
            helper.setText(R.id.tv_itemproductlist_currency, GXTextUtils.getText(item.getCurrency()) + " ");
            helper.setText(R.id.tv_itemproductlist_price, GXTextUtils.getText(item.getGoods_price()));
        }
        // The whole row is clickable: it reports the click to the GrowingIO agent and sends a
        // Piwik event with the goods id as dimension 20, then opens goods detail, passing
        // QuickListFragment's class name.
        helper.getView(R.id.line_all).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TrackHelper.track().dimension(20, item.getGoods_id()).event("Product List", "Click").name("Product List_Goods").value(1f).with(ShopApplicationLike.getInstance().getTracker());
                GoodsDetailActivity.goGoodsDetailActivity(mContext,item.getGoods_id(), QuickListFragment.class.getName());
            }
        });
    }
}
