/*
 * Shows each distributor wallet entry as a name and an amount, with the one currency given to the
 * constructor in front of every amount.
 */
package com.transsion.shopnc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;
import com.transsion.shopnc.bean.WalletDetailBean;
import com.transsion.shopnc.env.PriceUtil;

public class MyWalletDetailAdapter extends BaseQuickAdapter<WalletDetailBean.DistributorWallet, BaseViewHolder> {
    private String currency;
    public MyWalletDetailAdapter(String mcurrency) {
        super(R.layout.item_my_wallet_detail,null);
        this.currency = mcurrency;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletDetailBean.DistributorWallet item) {
        helper.setText(R.id.tv_wallet_name,item.getDistributor_name());
        // Two spaces separate the currency from PriceUtil's display form of the amount.
        helper.setText(R.id.tv_wallet_price,currency+"  "+PriceUtil.getPriceDisplay(item.getAmount()));
    }
}
