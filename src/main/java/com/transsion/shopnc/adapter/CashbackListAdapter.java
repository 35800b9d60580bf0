/*
 * Binds promotional goods into cash-back cards: each row loads the goods image, name and price,
 * marks out-of-stock items, and opens an add-to-cart popup or the goods detail page on tap. The
 * promotion stored through setPromotionEntity is shared by all rows; when present, a row fills the
 * date range, a vertical list of rule lines and a tips dialog from it, though only the first row
 * shows that header. setPromotionEntity needs to run before rows bind for the header to be filled.
 */
package com.transsion.shopnc.adapter;

import android.app.Activity;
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
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.MoreListActivity;
import com.transsion.shopnc.bean.CashbackListBean;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.system.DialogCallBack;
import com.transsion.shopnc.system.DialogUtils;
import com.transsion.shopnc.utils.Utils;
import com.transsion.shopnc.widget.PopAddCart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CashbackListAdapter extends BaseQuickAdapter<CashbackListBean.Goods_listEntity, BaseViewHolder> {

    /**
     * Shared by every row; while it is null the header views are left untouched.
     */
    private CashbackListBean.PromotionEntity promotionEntity;

    public CashbackListAdapter() {
        // Null data starts the adapter empty; each row is inflated from item_new_cashback.
        super(R.layout.item_new_cashback, null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CashbackListBean.Goods_listEntity item) {
        LinearLayout ll_tips = (LinearLayout) holder.getView(R.id.ll_tips);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        ImageView iv_tips = (ImageView) holder.getView(R.id.iv_tips);
        RecyclerView rv_tips = (RecyclerView) holder.getView(R.id.rv_tips);

        final ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tv_no_stock = (TextView) holder.getView(R.id.tv_no_stock);

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        final ImageView iv_add = (ImageView) holder.getView(R.id.iv_add);
        CardView cv_content = (CardView) holder.getView(R.id.cv_content);

        // Layout position 0 is the only row that shows the promotion header, so the date and rules
        // appear once above the list.
        if (holder.getLayoutPosition() == 0) {
            ll_tips.setVisibility(View.VISIBLE);
        } else {
            ll_tips.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.m_default).error(R.mipmap.m_default);
        // Placeholder and error both use the default image, so loading and failed URLs show the
        // same picture.
        Glide.with(mContext).load(item.getGoods_image_url()).apply(options).into((iv_icon));
        if (!TextUtils.isEmpty(item.getGoods_name())) {
            tv_name.setText(item.getGoods_name());
        }
        tv_price.setText(item.getCurrency() + " " + PriceUtil.getPriceDisplay(item.getGoods_price()));
        // Stock text is parsed as an integer: 0 or below hides the add button and shows the
        // no-stock label with the out-of-stock colours, while a positive count or an empty string
        // uses the normal state. A non-numeric value makes parseInt throw.
        if (!TextUtils.isEmpty(item.getGoods_storage())) {
            int stock = Integer.parseInt(item.getGoods_storage());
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
            tv_no_stock.setVisibility(View.GONE);
            iv_add.setVisibility(View.VISIBLE);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.C424242));
            tv_price.setTextColor(mContext.getResources().getColor(R.color.cf1453d));
        }
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopAddCart popAddCart = new PopAddCart(mContext, item);
                popAddCart.show();
            }
        });

        if (promotionEntity != null) {
            tv_date.setText(promotionEntity.getStart_date() + " — " + promotionEntity.getEnd_date());
            // A fresh TipsAdapter and layout manager are attached on each bind, replacing whatever
            // the recycled row held.
            TipsAdapter tipsAdapter = new TipsAdapter();
            rv_tips.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rv_tips.setAdapter(tipsAdapter);
            List<String> list = new ArrayList<>();
            // For promotion types 9 and 10 the rules come straight from promotion_rules split on
            // "|", so "a|b" gives two lines; other types build one line per step.
            if (promotionEntity.getPromotion_type() == 9 || promotionEntity.getPromotion_type() == 10) {
                list = Arrays.asList(promotionEntity.getPromotion_rules().split("\\|"));
            } else {
                if (promotionEntity.getStep() != null && promotionEntity.getStep().size() > 0) {
                    for (int i = 0; i < promotionEntity.getStep().size(); i++) {
                        CashbackListBean.PromotionEntity.StepEntity stepEntity = promotionEntity.getStep().get(i);
                        String s;
                        // A step with zero amount and a non-zero percent is worded as a percentage
                        // per unit; otherwise the amount is shown in the item's currency, so
                        // require 5 with amount 2 gives "5 pcs, get " followed by the currency,
                        // the formatted amount and " per unit.".
                        if (stepEntity.getAmount() == 0 && stepEntity.getPercent() != 0.0) {
                            s = stepEntity.getRequire() + " pcs, get " + Utils.floatToPercent(stepEntity.getPercent()) + " per unit.";
                        } else {
                            s = stepEntity.getRequire() + " pcs, get " + item.getCurrency() + " " + PriceUtil.getPriceDisplay(stepEntity.getAmount()) + " per unit.";
                        }
                        list.add(s);
                    }
                }
            }
            // The list is empty when the step list is null or empty.
            tipsAdapter.setNewData(list);


            iv_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.clickEvent("Promotion Product", "Promotion Product_Question Icon");
                    // The explain text is split on ";" with a newline after each part, so "a;b"
                    // shows as two lines plus a trailing newline; text without ";" is shown as is,
                    // and empty or null text gives an empty message.
                    String detailInfo = "";
                    if (!TextUtils.isEmpty(promotionEntity.getExplain())) {
                        if (promotionEntity.getExplain().contains(";")) {
                            String[] str = promotionEntity.getExplain().split(";");
                            if (str.length > 0) {
                                for (int i = 0; i < str.length; i++) {
                                    detailInfo += str[i] + "\n";
                                }
                            }
                        } else {
                            detailInfo = promotionEntity.getExplain();
                        }
                    }
                    // Both callbacks are empty, so the dialog is informational only.
                    DialogUtils.showAlertDialog(mContext, "Tips", detailInfo, "", mContext.getString(R.string.ok_upper), new DialogCallBack() {
                        @Override
                        public void onPositive() {
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                }
            });
        }


        cv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the context to Activity, so the adapter must be used with an Activity
                // context; the icon view and image URL are handed over for the transition.
                GoodsDetailActivity.goGoodsDetailActivityScaleUp(
                        (Activity) mContext
                        , item.getGoods_id()
                        , MoreListActivity.class.getName()
                        , iv_icon
                        , item.getGoods_image_url()
                );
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
