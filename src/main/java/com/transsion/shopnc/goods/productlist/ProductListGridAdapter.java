/*
 * Binds each product item into a grid cell: loads the image with Glide, shows or hides the stock
 * covers, picks one promotion tag, formats the price and opens the goods detail screen on tap.
 * BaseQuickAdapter calls convert for every bound position. Each call first resets the shared
 * cashbackTag view and then runs the promotion checks in a fixed order. Each later match
 * overwrites the text, background and colour set by an earlier one, so the last matching check
 * decides what the tag shows.
 */
package com.transsion.shopnc.goods.productlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.goods.quicklist.QuickListFragment;
import com.transsion.shopnc.utils.GXTextUtils;

import java.util.List;

public class ProductListGridAdapter extends BaseQuickAdapter<ProductListBean.ProductListItem, BaseViewHolder> {

    /**
     * Right padding in pixels for odd-position cells. It is read once from a dimension resource
     * and truncated to int.
     */
    int space;

    public ProductListGridAdapter(Activity context, List<ProductListBean.ProductListItem> data) {
        super(R.layout.item_productlist_grid_item, data);
        space = (int) context.getResources().getDimension(R.dimen.product_list_vertical_spacing);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ProductListBean.ProductListItem productListItem) {
        // Even positions get no right padding and odd positions get space. For example, position 3
        // gives 3 % 2 = 1, so the cell gets a right gap of space pixels.
        baseViewHolder.itemView.setPadding(0, 0, baseViewHolder.getAdapterPosition() % 2 == 0 ? 0 : space, 0);
        final ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_itemproductlist_goodpic);
        // Decodes without hardware bitmaps. The option is set as a default on the request manager
        // obtained for this view's context.
        Glide.with(imageView.getContext()).applyDefaultRequestOptions(new RequestOptions()
                .disallowHardwareConfig()).load(productListItem.getGoods_image_url()).into(imageView);

        String promotion = productListItem.getPromotion();

        String goodName = GXTextUtils.getText(productListItem.getGoods_name());

        // bundling matches any promotion that contains the substring, while xianshi needs an exact
        // match. A null or empty promotion leaves both false.
        boolean bundling = TextUtils.isEmpty(promotion) || !promotion.contains("bundling") ? false : true;
        boolean xianshi = "xianshi".equals(promotion) ? true : false;


        // All three views are set in both directions because a recycled holder keeps the
        // visibility it had for its previous item.
        baseViewHolder.getView(R.id.tvProductItemNoStock).setVisibility(productListItem.getGoods_storage() > 0 ? View.GONE : View.VISIBLE);
        baseViewHolder.getView(R.id.vProductItemPictureCover).setVisibility(productListItem.getGoods_storage() > 0 ? View.GONE : View.VISIBLE);
        baseViewHolder.getView(R.id.vProductItemOtherCover).setVisibility(productListItem.getGoods_storage() > 0 ? View.GONE : View.VISIBLE);

        ProductListBean.ProductListItem.PromotionInfo promotionInfo = productListItem.getPromotion_info();
        // cashbackShow stays null unless cashback_type is "1" or "2". With "1", amount "5" and
        // currency "USD", it becomes "5USD". With "2", the percent string is used as it is.
        String downPrice = null, cashbackShow = null;
        if (promotionInfo != null) {
            downPrice = promotionInfo.getDown_price();
            if ("1".equals(promotionInfo.getCashback_type())) {
                cashbackShow = promotionInfo.getCashback_amount() + productListItem.getCurrency();
            } else if ("2".equals(promotionInfo.getCashback_type())) {
                cashbackShow = promotionInfo.getCashback_percent();
            }
        }

        baseViewHolder.setText(R.id.tv_itemproductlist_name, goodName);
        // Hide the tag and restore its default text colour before the checks, because a recycled
        // holder may still show the tag or a colour from another item.
        baseViewHolder.setVisible(R.id.cashbackTag, false);
        baseViewHolder.setTextColor(R.id.cashbackTag, Color.parseColor("#f1453d"));

        // Plain cashback shows the tag only when cashbackShow has text. Otherwise the tag stays
        // hidden.
        if ("cashback".equals(promotion)) {
            baseViewHolder.setVisible(R.id.tvPromotionRectTag, false);
            baseViewHolder.setVisible(R.id.cashbackTag, !TextUtils.isEmpty(cashbackShow));
            if (!TextUtils.isEmpty(cashbackShow)) {
                baseViewHolder.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_cashback_bg);
                baseViewHolder.setText(R.id.cashbackTag, cashbackShow + " " + PriceUtil.getStringByid(R.string.cash_back_upper));
            }
        }

        // Timed cashback always shows the tag, with the fixed label and no amount.
        if ("timing_cashback".equals(promotion)) {
            baseViewHolder.setVisible(R.id.tvPromotionRectTag, false);
            baseViewHolder.setVisible(R.id.cashbackTag, true);
            baseViewHolder.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_cashback_bg);
            baseViewHolder.setText(R.id.cashbackTag, PriceUtil.getStringByid(R.string.cash_back_upper));
        }

        // Order cashback shows the same tag and label but leaves tvPromotionRectTag as it is.
        if ("order_cashback".equals(promotion)) {
            baseViewHolder.setVisible(R.id.cashbackTag, true);
            baseViewHolder.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_cashback_bg);
            baseViewHolder.setText(R.id.cashbackTag, PriceUtil.getStringByid(R.string.cash_back_upper));
        }

        int promotionType = productListItem.getPromotion_type();
        if (promotionType == 9 || promotionType == 10) {
            baseViewHolder.setVisible(R.id.cashbackTag, true);
            baseViewHolder.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_cashback_bg);
            baseViewHolder.setText(R.id.cashbackTag, productListItem.getPromotion_new());
        }

        // The package offer overrides every earlier label and sets its own text colour and
        // background.
        if (bundling) {
            baseViewHolder.setVisible(R.id.cashbackTag, true);
            baseViewHolder.setText(R.id.cashbackTag, PriceUtil.getStringByid(R.string.package_offer));
            baseViewHolder.setTextColor(R.id.cashbackTag, Color.parseColor("#54b1f2"));
            baseViewHolder.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_pkg_offer_bg);
        }

        boolean quickSale = productListItem.isGroup_flag();
        if (quickSale) {
            baseViewHolder.setVisible(R.id.cashbackTag, true);
            baseViewHolder.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_quicksale_bg);
            baseViewHolder.setTextColor(R.id.cashbackTag, Color.WHITE);
            baseViewHolder.setText(R.id.cashbackTag, PriceUtil.getStringByid(R.string.quick_sale_upper));
        }

        // xianshi is checked last, so its label wins over every earlier tag. With down_price "3"
        // and currency "USD", it reads "3USD " followed by the discount label. Without down_price,
        // it shows only the label.
        if (xianshi) {
            baseViewHolder.setVisible(R.id.cashbackTag, true);
            baseViewHolder.setBackgroundRes(R.id.cashbackTag, R.drawable.sharp_goods_discount_bg);
            baseViewHolder.setTextColor(R.id.cashbackTag, Color.parseColor("#ffcd45"));
            if (TextUtils.isEmpty(downPrice)) {
                baseViewHolder.setText(R.id.cashbackTag, PriceUtil.getStringByid(R.string.discount_upper));
            } else {
                baseViewHolder.setText(R.id.cashbackTag, downPrice + productListItem.getCurrency() + " " + PriceUtil.getStringByid(R.string.discount_upper));
            }
            baseViewHolder.setText(R.id.tv_itemproductlist_name, goodName);
        }

        // An unreadable price leaves priceD at 0. A null price makes parseDouble throw
        // NullPointerException, which the second catch takes. Both cases end in the placeholder
        // branch.
        double priceD = 0;
        try {
            priceD = Double.parseDouble(productListItem.getGoods_price());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero, negative or unreadable prices remove the currency label and show the coming-soon
        // text. A positive price shows the original string rather than the parsed double, so
        // "12.50" stays "12.50".
        if (priceD <= 0) {
            baseViewHolder.setGone(R.id.tv_itemproductlist_currency, false);
            baseViewHolder.setText(R.id.tv_itemproductlist_price, R.string.coming_soon);
        } else {
            baseViewHolder.setVisible(R.id.tv_itemproductlist_currency, true);
            baseViewHolder.setText(R.id.tv_itemproductlist_currency, GXTextUtils.getText(productListItem.getCurrency()) + " ");
            baseViewHolder.setText(R.id.tv_itemproductlist_price, GXTextUtils.getText(productListItem.getGoods_price()));
        }
        // The listener is replaced on every bind and captures this item and imageView, so a tap
        // opens the item the holder currently shows.
        baseViewHolder.getView(R.id.card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.clickEvent("ProductList", "goodsClick", productListItem.getGoods_id(), 1);
                // The image view's context decides the launch. An Activity gets the scale-up
                // transition from the image. Any other context gets a plain launch that passes
                // QuickListFragment as the source.
                Context context = imageView.getContext();
                if (context != null) {
                    if (context instanceof Activity) {
                        GoodsDetailActivity.goGoodsDetailActivityScaleUp((Activity) context, productListItem.getGoods_id(),
                                ProductListActivity.class.getName(), imageView,
                                productListItem.getGoods_image_url());
                    } else {
                        GoodsDetailActivity.goGoodsDetailActivity(context, productListItem.getGoods_id(), QuickListFragment.class.getName());
                    }
                }
            }
        });
    }

}
