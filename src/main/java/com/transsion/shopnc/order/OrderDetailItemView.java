package com.transsion.shopnc.order;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.utils.GXDoubleUtils;

/**
 * One plain goods line of the order details: picture, name, price and count, the promotion name
 * on the first line of a promotion, and for a presale (promotion type 11) its deposit, rest
 * payment and whether the deposit is paid. A tap opens the goods.
 */
public class OrderDetailItemView extends LinearLayout {

    public OrderDetailItemView(Context context, final OrderDetailsBean.OrderInfoBean.GoodsListBean bean, int position) {
        super(context);
        View view = View.inflate(context, R.layout.item_orderlist_child, null);
        ImageView ivGoodsPic = (ImageView) view.findViewById(R.id.iv_itemorderlist_goodpic);
        TextView tvGoodsName = (TextView) view.findViewById(R.id.tv_itemorderlist_name);
        TextView tvPromotion = (TextView) view.findViewById(R.id.tv_promotion);
        TextView tvCurrency = (TextView) view.findViewById(R.id.tv_itemorderlist_currency);
        TextView tvOriginPrice = (TextView) view.findViewById(R.id.tv_origin_price);
        TextView tvPcs = (TextView) view.findViewById(R.id.tv_itemorderlist_pcs);
        TextView tvDeposit = (TextView) view.findViewById(R.id.tvDeposit);
        TextView tvDepositPaid = (TextView) view.findViewById(R.id.tvDepositPaid);
        TextView tvRestPayment = (TextView) view.findViewById(R.id.tvRestPayment);
        view.findViewById(R.id.tv_itemorderlist_status).setVisibility(GONE);
        view.findViewById(R.id.tv_orderdetails_delivery).setVisibility(GONE);

        Glide.with(context).load(bean.getGoods_image_url()).into(ivGoodsPic);
        tvGoodsName.setText(bean.getGoods_name());
        tvPcs.setText(bean.getGoods_num() + "pcs");
        double showPrice = GXDoubleUtils.getDoubleValue(bean.getGoods_show_price());
        double originPrice = GXDoubleUtils.getDoubleValue(bean.getOrigin_price());
        tvCurrency.setText(bean.getCurrency() + " " + PriceUtil.getPriceDisplay(context, showPrice));
        tvOriginPrice.setVisibility(originPrice > showPrice ? VISIBLE : GONE);
        tvOriginPrice.setText(bean.getCurrency() + " " + PriceUtil.getPriceDisplay(context, originPrice));
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.getPaint().setAntiAlias(true);

        boolean showPromotion = bean.isShowActivity() && !TextUtils.isEmpty(bean.getPromotions());
        tvPromotion.setVisibility(showPromotion ? VISIBLE : INVISIBLE);
        tvPromotion.setText(showPromotion ? bean.getPromotions() : "");

        double deposit = GXDoubleUtils.getDoubleValue(bean.getGoods_deposit());
        double rest = GXDoubleUtils.getDoubleValue(bean.getRest_payment());
        boolean presale = bean.getPromotion_type() == 11 && deposit > 0;
        tvDeposit.setVisibility(presale ? VISIBLE : GONE);
        tvRestPayment.setVisibility(presale && rest > 0 ? VISIBLE : GONE);
        tvDepositPaid.setVisibility(presale && bean.getDeposited_at() > 0 ? VISIBLE : GONE);
        if (presale) {
            tvDeposit.setText(context.getString(R.string.deposit) + " " + bean.getCurrency() + " " + PriceUtil.getPriceDisplay(context, deposit));
            tvRestPayment.setText(context.getString(R.string.rest_payment) + " " + bean.getCurrency() + " " + PriceUtil.getPriceDisplay(context, rest));
            tvDepositPaid.setText(Html.fromHtml("(<font color=\"#f1453d\">Paid</font>)"));
        }

        view.findViewById(R.id.rl_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.goGoodsDetailActivity(v.getContext(), bean.getGoods_id(), OrderDetailItemView.class.getName());
            }
        });
        addView(view);
    }
}
