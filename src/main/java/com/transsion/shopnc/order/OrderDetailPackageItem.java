package com.transsion.shopnc.order;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.utils.GXDoubleUtils;

import zuo.biao.library.util.StringUtil;

/**
 * One goods of a package line in the order details, shown under the package's title: picture,
 * name (the main goods tagged as package offer), price, and its count per package times the
 * packages bought.
 */
public class OrderDetailPackageItem extends LinearLayout {

    public OrderDetailPackageItem(Context context, OrderDetailsBean.OrderInfoBean.GoodsListBean bean, int index) {
        super(context);
        OrderDetailsBean.OrderInfoBean.GoodsListBean.BlGoodsListBean item = bean.getBl_goods_list().get(index);
        View view = View.inflate(context, R.layout.item_orderlist_child, null);
        ImageView ivGoodsPic = (ImageView) view.findViewById(R.id.iv_itemorderlist_goodpic);
        TextView tvGoodsName = (TextView) view.findViewById(R.id.tv_itemorderlist_name);
        TextView tvCurrency = (TextView) view.findViewById(R.id.tv_itemorderlist_currency);
        TextView tvOriginPrice = (TextView) view.findViewById(R.id.tv_origin_price);
        TextView tvPcs = (TextView) view.findViewById(R.id.tv_itemorderlist_pcs);
        view.findViewById(R.id.tv_promotion).setVisibility(INVISIBLE);
        view.findViewById(R.id.tv_itemorderlist_status).setVisibility(GONE);
        view.findViewById(R.id.tv_orderdetails_delivery).setVisibility(GONE);
        view.findViewById(R.id.tvDeposit).setVisibility(GONE);
        view.findViewById(R.id.tvDepositPaid).setVisibility(GONE);
        view.findViewById(R.id.tvRestPayment).setVisibility(GONE);

        Glide.with(context).load(item.getGoods_image()).into(ivGoodsPic);
        if ("1".equals(item.getIs_master())) {
            tvGoodsName.setText("");
            tvGoodsName.append(StringUtil.getSpannedString(context, item.getGoods_name(), R.mipmap.package_offer));
        } else {
            tvGoodsName.setText(item.getGoods_name());
        }
        tvPcs.setText(item.getBl_num() + "pcs x" + bean.getGoods_num());
        double showPrice = GXDoubleUtils.getDoubleValue(item.getShow_price());
        double originPrice = GXDoubleUtils.getDoubleValue(item.getOrigin_price());
        tvCurrency.setText(bean.getCurrency() + "  " + PriceUtil.getPriceDisplay(context, showPrice));
        tvOriginPrice.setVisibility(originPrice > showPrice ? VISIBLE : GONE);
        tvOriginPrice.setText(bean.getCurrency() + " " + PriceUtil.getPriceDisplay(context, originPrice));
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.getPaint().setAntiAlias(true);
        addView(view);
    }
}
