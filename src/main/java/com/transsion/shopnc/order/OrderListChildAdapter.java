/*
 * Binds the goods rows of one order in the order list. When a goods bean has a bundle list, only
 * its first entry supplies the image, the "Npcs xM" quantity, the price with the order's currency
 * and the name, which gets the package_offer icon when is_master is "1". Otherwise the bean's own
 * image, count, currency and price are used, and the name gets an icon chosen by goods_type.
 * Tapping the row or the name logs a click and opens the detail screen for the order given to the
 * constructor.
 */
package com.transsion.shopnc.order;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.OrderDetailActivity;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;

import zuo.biao.library.util.StringUtil;

public class OrderListChildAdapter extends BaseQuickAdapter<OrderStateListBeans.OrderGroupListBean.OrderListBean.ExtendOrderGoodsBean, BaseViewHolder> {


    /**
     * Parent order of all rows; supplies the order id for clicks and the currency for bundle rows.
     */
    private OrderStateListBeans.OrderGroupListBean.OrderListBean orderListBean;
    private Activity ac;

    public OrderListChildAdapter(OrderStateListBeans.OrderGroupListBean.OrderListBean orderListBean, Activity ac) {
        // Starts with no data, so rows appear only after items are given to the adapter.
        super(R.layout.item_orderlist_child, null);
        this.orderListBean = orderListBean;
        this.ac = ac;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderStateListBeans.OrderGroupListBean.OrderListBean.ExtendOrderGoodsBean tempBean) {
        ImageView ivGoodsPic = (ImageView) holder.getView(R.id.iv_itemorderlist_goodpic);
        TextView tvGoodsName = (TextView) holder.getView(R.id.tv_itemorderlist_name);
        TextView tvCurrency = (TextView) holder.getView(R.id.tv_itemorderlist_currency);
        TextView tvPcs = (TextView) holder.getView(R.id.tv_itemorderlist_pcs);
        RelativeLayout rl_content = (RelativeLayout) holder.getView(R.id.rl_content);
        // A null bean leaves the recycled row's views showing whatever they showed before.
        if (tempBean != null) {
            if (tempBean.getBl_goods_list() != null && tempBean.getBl_goods_list().size() > 0) {
                // Only the first bundle entry is shown, even if the list holds several.
                OrderStateListBeans.OrderGroupListBean.OrderListBean.BlGoodsItem blGoodsItem = tempBean.getBl_goods_list().get(0);
                if (blGoodsItem != null) {
                    Glide.with(ivGoodsPic.getContext())
                            .load(blGoodsItem.getGoods_image())
                            .into(ivGoodsPic);
                    // The bundle size times the ordered count, for example bl_num 5 and goods_num
                    // 3 give "5pcs x3".
                    tvPcs.setText(blGoodsItem.getBl_num() + "pcs x" + tempBean.getGoods_num());
                    tvCurrency.setText(orderListBean.getCurrency() + "  " + PriceUtil.getPriceDisplay(ac, blGoodsItem.getShow_price()));
                    if ("1".equals(blGoodsItem.getIs_master())) {
                        // The text is cleared first because append adds to the recycled view's
                        // existing text.
                        tvGoodsName.setText("");
                        tvGoodsName.append(StringUtil.getSpannedString(mContext, blGoodsItem.getGoods_name(), R.mipmap.package_offer));
                    } else {
                        tvGoodsName.setText(blGoodsItem.getGoods_name());
                    }
                }
            } else {
                if (!TextUtils.isEmpty(tempBean.getGoods_type())) {
                    tvGoodsName.setText("");
                    // Types "6", "8" and "9" share the cashback icon; "3", "7" and "2" each get
                    // their own icon. Any other non-empty type shows the plain name.
                    if ("6".equals(tempBean.getGoods_type()) || "8".equals(tempBean.getGoods_type()) || "9".equals(tempBean.getGoods_type())) {
                        tvGoodsName.append(StringUtil.getSpannedString(ac, tempBean.getGoods_name(), R.mipmap.cashback_tag));
                    } else if ("3".equals(tempBean.getGoods_type())) {
                        tvGoodsName.append(StringUtil.getSpannedString(ac, tempBean.getGoods_name(), R.mipmap.img_discount));
                    } else if ("7".equals(tempBean.getGoods_type())) {
                        tvGoodsName.append(StringUtil.getSpannedString(ac, tempBean.getGoods_name(), R.mipmap.img_flashsale));
                    } else if ("2".equals(tempBean.getGoods_type())) {
                        tvGoodsName.append(StringUtil.getSpannedString(ac, tempBean.getGoods_name(), R.mipmap.img_quicksale));
                    } else {
                        tvGoodsName.setText(tempBean.getGoods_name());
                    }
                } else {
                    tvGoodsName.setText(tempBean.getGoods_name());
                }
                Glide.with(ivGoodsPic.getContext())
                        .load(tempBean.getGoods_image_url())
                        .into(ivGoodsPic);
                tvPcs.setText(tempBean.getGoods_num() + "pcs");
                // This branch uses the bean's own currency with one space, while the bundle branch
                // uses the order's currency with two spaces.
                tvCurrency.setText(tempBean.getCurrency() + " " + PriceUtil.getPriceDisplay(mContext, tempBean.getGoods_show_price()));
            }
            // Listeners are set on each bind, so each click opens the order held by this adapter
            // instance.
            rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.clickEvent("OrderListFragment", "OrderListItemOrder");
                    // The literal "GXNewBaseActivity_From" is passed as the origin argument.
                    OrderDetailActivity.goOrderDetailActivity(ac, orderListBean.getOrder_id(), "GXNewBaseActivity_From");
                }
            });
            tvGoodsName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.clickEvent("OrderListFragment", "OrderListItemOrder");
                    OrderDetailActivity.goOrderDetailActivity(ac, orderListBean.getOrder_id(), "GXNewBaseActivity_From");
                }
            });
        }
    }
}
