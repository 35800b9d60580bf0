/*
 * Builds the header row for one goods item in an order detail. The constructor stores the bean,
 * then inflates the title layout, finds its text views, fills price, quantity and currency from
 * the bean, and adds the inflated layout as this view's child.
 */
package com.transsion.shopnc.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;

public class OrderDetailPackageTitleView extends LinearLayout {
    public TextView tvTag;
    public TextView tvCurrency;
    public TextView tvTotalMoney;
    public TextView tvPcs;
    public Context mContext;
    public OrderDetailsBean.OrderInfoBean.GoodsListBean goodsItemBean;

    public OrderDetailPackageTitleView(Context context, OrderDetailsBean.OrderInfoBean.GoodsListBean bean) {
        super(context);
        // Must be assigned before initsView runs, because initsData reads goodsItemBean and would
        // fail on a null bean.
        this.goodsItemBean = bean;
        initsView(context);
    }

    public void initsView(Context context) {
        mContext = context;
        View view = View.inflate(mContext, R.layout.gv_orderdetail_title, null);
        tvTag = (TextView) view.findViewById(R.id.tv_orderdetails_tag);
        tvCurrency = (TextView) view.findViewById(R.id.tv_orderdetails_currency);
        tvTotalMoney = (TextView) view.findViewById(R.id.tv_orderdetails_money);
        tvPcs = (TextView) view.findViewById(R.id.tv_orderdetails_pcs);
        // The text views must already be looked up, since initsData writes straight into them.
        initsData(view);
        this.addView(view);
    }


    public void initsData(View view) {
        tvTotalMoney.setText(PriceUtil.getPriceDisplay(mContext, goodsItemBean.getGoods_show_price()));
        // Quantity gets a "pcs" suffix, so a goods_num of 12 shows as "12pcs".
        tvPcs.setText(goodsItemBean.getGoods_num() + "pcs");
        tvCurrency.setText(goodsItemBean.getCurrency());

    }

}
