/*
 * Shows one card per bundle offer. Each card has the currency, the bundle price, the
 * struck-through original price, a title of the package_upper string plus a number, a nested
 * vertical list of the bundled goods, and either an add-to-cart button or a no-stock label.
 * Tapping add-to-cart posts the offer itself to EventBus, where
 * PackageOfferActivity.onMessageEvent adds it to the cart. Every item must be a PackageOffer.
 */
package com.transsion.shopnc.goods.detail;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackageOfferListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public PackageOfferListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_pkg_offer);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int position = helper.getAdapterPosition();
        final GoodsDetail.PackageOffer data = (GoodsDetail.PackageOffer)item;
        helper.setText(R.id.pkgOfferMoney, data.getCurrency());
        helper.setText(R.id.pkgOfferMoney2, ""+data.getBl_price());
        TextView money3 = (TextView)helper.getView(R.id.pkgOfferMoneyOld);
        // setFlags replaces all paint flags with strike-through, so anti-aliasing is turned back
        // on right after.
        money3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        money3.getPaint().setAntiAlias(true);
        money3.setText(data.getCurrency() + " " + data.getOrigin_price());
        final boolean soldOut;
        int limitCount = 1;
        if(!TextUtils.isEmpty(data.getMin_limit())){
            try{
                limitCount = Integer.parseInt(data.getMin_limit());
            }catch (NumberFormatException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // An empty, unparseable or below-1 limit becomes 1. For example, stock 2 with limit "3" is
        // sold out, and stock 0 is sold out whatever the limit.
        limitCount = Math.max(limitCount, 1);
        if(data.getStock() < limitCount){
            soldOut = true;
            helper.setVisible(R.id.pkgNoStock, true);
            helper.setGone(R.id.pkgAddToCart, false);
        }else{
            soldOut = false;
            helper.setVisible(R.id.pkgAddToCart, true);
            helper.setGone(R.id.pkgNoStock, false);
        }
        // The number is the adapter position plus one, so the first card is numbered 1.
        helper.setText(R.id.pkgTv, PriceUtil.getStringByid(R.string.package_upper) + " " + (position + 1));
        RecyclerView pkgRv = (RecyclerView)helper.getView(R.id.pkgRv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(pkgRv.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pkgRv.setLayoutManager(linearLayoutManager);

        List<MultiItemEntity> data2 = new ArrayList<>();
        data2.addAll(data.getPkgList());
        // A new nested adapter is built on every bind from a copy of the offer's item list.
        PackageOfferVerticalAdapter pkgAdapter = new PackageOfferVerticalAdapter(data2);
        pkgRv.setAdapter(pkgAdapter);

        helper.getView(R.id.pkgAddToCart).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // soldOut is fixed for this bind, so a sold-out card ignores taps even though its
                // button is also hidden.
                if(!soldOut){
                    EventBus.getDefault().post(data);
                }
            }
        });
    }
}
