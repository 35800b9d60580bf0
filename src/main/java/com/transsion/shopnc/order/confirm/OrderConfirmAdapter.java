/*
 * Binds the order-confirmation product rows of a multi-type list, with the layout picked from each
 * item's type (0 to 4). Each row is treated as an OrderConfirmationGoods and filled in a fixed
 * order: the image, the promotion-limit tip, the name with a promotion icon, price and count, and
 * the cashback or discount badge. Then come the package-offer header and dividers, the click
 * tracking, the collection header and cashback progress text, the understock colouring and, for
 * type 4, the presale fields. Holders are recycled, so each branch resets the visibility and
 * colours it changes, so no row inherits another row's state.
 */
package com.transsion.shopnc.order.confirm;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.utils.GXDoubleUtils;
import com.transsion.shopnc.utils.GXTextUtils;
import com.transsion.shopnc.utils.Utils;

import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.util.StringUtil;

public class OrderConfirmAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = "OrderConfirmAdapter";

    public OrderConfirmAdapter(List<MultiItemEntity> data) {
        super(data);
        // Registers one layout per item type; the entity's getItemType picks the layout, and type
        // 4 also gets the presale fields filled at the end of convert.
        addItemType(0, R.layout.item_order_confirm);
        addItemType(1, R.layout.item_order_confirm1);
        addItemType(2, R.layout.item_order_confirm_goods_pkg);
        addItemType(3, R.layout.item_order_confirm_money_off);
        addItemType(4, R.layout.item_order_confirm_presale);//PreSale
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every item must be an OrderConfirmationGoods, or this cast throws ClassCastException.
        final OrderConfirmationGoods goodsModel = ((OrderConfirmationGoods) item);
        TextView tv_tip = helper.getView(R.id.tv_tip);
        final ImageView igv=helper.getView(R.id.iv_itemproductlist_goodpic);
        Context context = igv.getContext();
        // The image is skipped when the hosting Activity is finishing; a context that is not an
        // Activity always loads.
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    Glide.with(context).load(goodsModel.getGoods_image_url()).into(igv);
                }
            } else {
                Glide.with(context).load(goodsModel.getGoods_image_url()).into(igv);
            }
        }

        // The tip shows only when the promotion has an upper limit, can_buy is positive and the
        // quantity exceeds it. For example, can_buy 3 and goods_num "4" give the maximum text,
        // then " 3,", then the no-cashback text.
        if (goodsModel.getPromotion_upper_limit() > 0) {
            if (!TextUtils.isEmpty(goodsModel.getGoods_num())) {
                int goodsNum = Integer.parseInt(goodsModel.getGoods_num());
                if (goodsNum > goodsModel.getPromotion_can_buy() &&
                        goodsModel.getPromotion_can_buy() > 0) {
                    tv_tip.setVisibility(View.VISIBLE);
                    tv_tip.setText(mContext.getString(R.string.over_your_current_maximum) + " " + goodsModel.getPromotion_can_buy() + "," + mContext.getString(R.string.the_over_part_can_not_get_cashback));
                } else {
                    tv_tip.setVisibility(View.GONE);
                }
            }
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        // The plain name is set first; the promotion checks below overwrite it with an icon-tagged
        // version. Only one matches, because they compare the same promotion string.
        helper.setText(R.id.tv_itemproductlist_name, goodsModel.getGoods_name());

        String promotion = goodsModel.getPromotion();
        // Both "order_cashback" and "timing_cashback" get the cashback tag icon.
        boolean isOrderBack = "order_cashback".equals(promotion) || "timing_cashback".equals(promotion);
        if (isOrderBack) {
            helper.setText(R.id.tv_itemproductlist_name, StringUtil.getSpannedString(mContext, goodsModel.getGoods_name(), R.mipmap.cashback_tag));
        }
        //如果是套餐
        boolean isPackage = "bundling".equals(goodsModel.getPromotion());
        if (isPackage) {
            helper.setText(R.id.tv_itemproductlist_name, StringUtil.getSpannedString(mContext, goodsModel.getGoods_name(), R.mipmap.package_offer));
        }
        //如果是秒杀
        boolean isFlash = "flash_sale".equals(goodsModel.getPromotion());
        if (isFlash) {
            helper.setText(R.id.tv_itemproductlist_name, StringUtil.getSpannedString(mContext, goodsModel.getGoods_name(), R.mipmap.img_flashsale));
        }
        //如果是抢购
        boolean isQuick = "groupbuy".equals(goodsModel.getPromotion());
        if (isQuick) {
            helper.setText(R.id.tv_itemproductlist_name, StringUtil.getSpannedString(mContext, goodsModel.getGoods_name(), R.mipmap.img_quicksale));
        }

        boolean isDiscount = "xianshi".equals(goodsModel.getPromotion());
        if (isDiscount) {
            helper.setText(R.id.tv_itemproductlist_name, StringUtil.getSpannedString(mContext, goodsModel.getGoods_name(), R.mipmap.img_discount));
        }

        // The currency gets a trailing space because it sits in its own view before the price.
        helper.setText(R.id.tv_itemproductlist_currency, GXTextUtils.getText(goodsModel.getCurrency()) + " ");
        helper.setText(R.id.tv_itemproductlist_price, GXTextUtils.getText(goodsModel.getShow_price()));
        // goodsNum is reused: package rows rewrite it, and the understock prefix is added to
        // whatever value it holds then.
        String goodsNum = goodsModel.getGoods_num() + " pcs";
        helper.setText(R.id.order_confirm_pcs, goodsNum);
        TextView goodsCashbackTv = helper.getView(R.id.goodsCashbackTv);
        if (goodsCashbackTv != null) {
            // On the first bind the view's original text colours are stored in a tag keyed by its
            // own id. Every bind restores them, because the discount branch repaints this view
            // yellow and a recycled holder would keep that colour.
            if (goodsCashbackTv.getTag(R.id.goodsCashbackTv) == null) {
                goodsCashbackTv.setTag(R.id.goodsCashbackTv, goodsCashbackTv.getTextColors());
            }
            goodsCashbackTv.setTextColor((ColorStateList) goodsCashbackTv.getTag(R.id.goodsCashbackTv));
            // The badge starts hidden on every bind; only cashback type 1 or 2, or a discount with
            // a down price, shows it again.
            goodsCashbackTv.setVisibility(View.GONE);
        }
        OrderConfirmationGoods.PromotionInfo promotionInfo = goodsModel.getPromotionInfo();
        if (promotionInfo != null) {
            String cashBackType = promotionInfo.getCashback_type();
            // An empty or unparsable cashback type stays 0, which falls to default and leaves
            // goodsCashbackTv hidden.
            int type = 0;
            try {
                if (!TextUtils.isEmpty(cashBackType)) {
                    type = Integer.parseInt(cashBackType);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (type) {
                // A fixed amount shows the amount, the currency and " CASHBACK" with no space
                // between the first two. For example, "50" with currency "C" shows "50C CASHBACK".
                case 1://固定金额
                    helper.setText(R.id.goodsCashbackTv, promotionInfo.getCashback_amount() + goodsModel.getCurrency() + " CASHBACK");
                    helper.setBackgroundRes(R.id.goodsCashbackTv, R.drawable.sharp_goods_cashback_bg);
                    helper.setVisible(R.id.goodsCashbackTv,true);
                    break;
                case 2://百分比
                    // An empty or unparsable percent stays 0f and is still shown, through
                    // Utils.floatToPercent.
                    String percentStr = promotionInfo.getCashback_percent();
                    float per = 0f;
                    try {
                        if (!TextUtils.isEmpty(percentStr)) {
                            per = Float.parseFloat(percentStr);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    helper.setText(R.id.goodsCashbackTv, Utils.floatToPercent(per) + " CASHBACK");
                    helper.setBackgroundRes(R.id.goodsCashbackTv, R.drawable.sharp_goods_cashback_bg);
                    helper.setVisible(R.id.goodsCashbackTv,true);
                    break;
                default:
                    break;
            }

            String reduce = promotionInfo.getDown_price();
            // For "xianshi" rows with a down price, the name goes back to plain text, dropping the
            // discount icon set earlier. The badge then switches to the discount background and
            // yellow text, replacing any cashback text written just above.
            if (!TextUtils.isEmpty(reduce)) {
                if (isDiscount) {
                    helper.setText(R.id.tv_itemproductlist_name, goodsModel.getGoods_name());
                    helper.setBackgroundRes(R.id.goodsCashbackTv, R.drawable.sharp_goods_discount_bg);
                    helper.setTextColor(R.id.goodsCashbackTv,Color.parseColor("#ffcd45"));
                    helper.setText(R.id.goodsCashbackTv, reduce + goodsModel.getCurrency() + " DISCOUNT");
                    helper.setVisible(R.id.goodsCashbackTv,true);
                }
            }
        }

        // The divider is shown by default; package-offer and collection rows hide it below.
        helper.setVisible(R.id.line_item_orderlist,true);

        // For a package row, the price becomes the single item's package price. The count becomes
        // bl_num, " pcs  x" and goods_num, so bl_num 2 and goods_num 3 show "2 pcs  x3".
        if (goodsModel.isPackageOffer()) {
            helper.setGone(R.id.line_item_orderlist,false);
            //需要回显单个商品的原价格
            helper.setText(R.id.tv_itemproductlist_price, GXTextUtils.getText(goodsModel.getPkgShow_price()));
            goodsNum = goodsModel.getBl_num() + " pcs  x" + goodsModel.getGoods_num();
            helper.setText(R.id.order_confirm_pcs, goodsNum);
            //最后一个数据之后显示线条
            if (goodsModel.isLastPackageOffer()) {
                helper.setVisible(R.id.pkgOfferLineBottom,true);
            } else {
                helper.setGone(R.id.pkgOfferLineBottom,false);
            }
            //如果是套餐主商品
            if (goodsModel.isIs_master()) {
                helper.setVisible(R.id.pkgOfferLineTop,false);
                helper.setVisible(R.id.pkgOfferTitle,true);
                helper.setText(R.id.pkgOfferNumTv, "x" + goodsModel.getGoods_num());
                helper.setText(R.id.moneyType, goodsModel.getCurrency());
                helper.setText(R.id.moneyValue, goodsModel.getShow_price());
                helper.setText(R.id.tvMoneyOffContent, goodsModel.getRules_text());
                helper.setText(R.id.tv_money_off, goodsModel.getPromotion());
            } else {
                //如果是套餐子商品
                helper.setGone(R.id.pkgOfferLineTop,false);
                helper.setGone(R.id.pkgOfferTitle,false);
                helper.setGone(R.id.promotionTv,false);
                helper.setGone(R.id.pkgOfferNumTv,false);
            }
        }
        // Id and name are copied into finals so the click listener can capture them.
        final String goodsId = goodsModel.getGoods_id();
        final String goodsName = goodsModel.getGoods_name();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Before opening the detail page with source "Quick List", logs a "Check
                // Out"/"Click" event named "Check Out_Product Details", with the goods id in
                // custom dimension 20 and the name in 21.
                TrackHelper.track()
                        .dimension(20,goodsId)
                        .dimension(21,goodsName)
                        .event("Check Out","Click")
                        .name("Check Out_Product Details")
                        .value(1f).with(ShopApplicationLike.getInstance().getTracker());
                GoodsDetailActivity.goGoodsDetailActivity(mContext, goodsId, "Quick List");
            }
        };
        // The image and the name share one listener, so either opens the same product.
        igv.setOnClickListener(clickListener);
        helper.getView(R.id.tv_itemproductlist_name).setOnClickListener(clickListener);

        OrderConfirmationGoods.CollectionsPromotionInfo collectionsPromotionInfo = goodsModel.getCollectionsInfo();
        // Collection rows use the same last-row bottom line as packages. The header appears only
        // when isShowOrderFullBack is set: promotion types 9 and 10 show the promotion string, and
        // other types show the cash-back label resource.
        if (goodsModel.isCollection()) {
            //最后一个数据之后显示线条
            helper.setGone(R.id.line_item_orderlist,false);
            if (goodsModel.isLastCollection()) {
                helper.setVisible(R.id.collLineBottom,true);
            } else {
                helper.setGone(R.id.collLineBottom,false);
            }
            if (goodsModel.isShowOrderFullBack()) {
                helper.setVisible(R.id.pkgOfferTitle,true);
                helper.setText(R.id.tvMoneyOffContent, goodsModel.getRules_text());
                if (goodsModel.getPromotion_type() == 9 || goodsModel.getPromotion_type() == 10) {
                    helper.setText(R.id.tv_money_off, goodsModel.getPromotion());
                } else {
                    helper.setText(R.id.tv_money_off, mContext.getString(R.string.cash_back_upper));
                }
            } else {
                helper.setGone(R.id.pkgOfferTitle,false);
            }
        }
        if (collectionsPromotionInfo != null) {
            if ("percent".equals(collectionsPromotionInfo.getAmount_type())) {

            }
            String currency = GXTextUtils.getText(goodsModel.getCurrency());
            String nextPromotionAmount = collectionsPromotionInfo.getNext_promotion_amount();
            // The next amount uses fallback -1 and the current amount uses 0; these two numbers
            // alone choose the message below.
            double nextPromotionAmountD = GXDoubleUtils.getDoubleValue(nextPromotionAmount, -1);
            String currentPromotionAmountS = collectionsPromotionInfo.getCurrent_promotion_amount();
            double currentPromotionAmountD = GXDoubleUtils.getDoubleValue(currentPromotionAmountS, 0);
            GXDoubleUtils.getDoubleValue(collectionsPromotionInfo.getBuy_again_amount());
            collectionsPromotionInfo.getCurrent_step();
            String buyaGainAmount = collectionsPromotionInfo.getBuy_again_amount();

            String otherS = "Spend " + buyaGainAmount + " more " + currency + ", get the cash back of "
                    + currency + nextPromotionAmount + ".";
            String beforeS = currency + currentPromotionAmountS + " cash back for the purchased goods." +
                    "Spend " + buyaGainAmount + " more " + currency + ", get a plus of "
                    + currency + nextPromotionAmount + " cash back!";
            String beforeS2 = currency + currentPromotionAmountS + " cash back for the purchased goods.";
            String text = "[CASHBACK]";

            // If the current amount is not positive, the text is always "[CASHBACK]" plus otherS.
            // Otherwise a positive next amount picks beforeS and anything else picks beforeS2. For
            // example, current "10", next "20", buy-again "30" and currency "C" give
            // "[CASHBACK]C10 cash back for the purchased goods.Spend 30 more C, get a plus of C20
            // cash back!".
            if (nextPromotionAmountD > 0) {
                text = text + beforeS;
            } else {
                text = text + beforeS2;
            }
            if (currentPromotionAmountD <= 0) {
                text = "[CASHBACK]" + otherS;
            }

            helper.setText(R.id.promotionTv, text);

            // The progress text is hidden whenever the collection carries a cashback group id, and
            // shown otherwise.
            if (!TextUtils.isEmpty(collectionsPromotionInfo.getCashback_group_id())) {
                helper.setGone(R.id.promotionTv,false);
            } else {
                helper.setVisible(R.id.promotionTv,true);
            }
        }
        // The understock prefix goes on the current goodsNum, so a package row reads like
        // "understock 2 pcs  x3". Both branches set a colour, so recycled rows don't keep the
        // warning colour.
        if (goodsModel.isUnderStock()) {
            helper.setText(R.id.order_confirm_pcs, "understock " + goodsNum);
            if (context != null) {
                helper.setTextColor(R.id.order_confirm_pcs, context.getResources().getColor(R.color.category_light));
            }

        } else {
            if (context != null)
                helper.setTextColor(R.id.order_confirm_pcs, context.getResources().getColor(R.color.category_type));
        }
        // Presale rows strike through the original price and replace the price with the presale
        // price. The original price, deposit and rest payment are each shown as currency, a space,
        // then the value.
        if(goodsModel.getItemType() == 4) {
            TextView igGroupItemOriginPrice = helper.getView(R.id.tvOrderConfirmGroupItemOriginPrice);
            igGroupItemOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.tv_itemproductlist_price,
                    GXTextUtils.getText(
                    goodsModel.getPresale_price()));

            helper.setText(R.id.tvOrderConfirmGroupItemOriginPrice,
                    StringUtil.get(goodsModel.getCurrency())+" "+
                            goodsModel.getGoods_original_price());
            helper.setText(R.id.tvOrderConfirmGroupItemDeposit,
                    StringUtil.get(goodsModel.getCurrency())+" "+
                            goodsModel.getDeposit());
            helper.setText(R.id.tvOrderConfirmGroupItemRest,
                    StringUtil.get(goodsModel.getCurrency())+" "+
                            goodsModel.getRest_payment());
            helper.setText(R.id.tvOrderConfirmGroupItemRemind,
                    goodsModel.getPromoiton_remark());
            helper.setText(R.id.tvOrderConfirmGroupItemTime,
                    goodsModel.getDelivery());

        }
    }
}
