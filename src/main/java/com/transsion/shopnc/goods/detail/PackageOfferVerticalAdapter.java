/*
 * Shows package-offer goods as rows in a multi-type list and opens a product's detail page when
 * its row is tapped. The constructor maps item type 0 to the offer row layout. For each row,
 * convert loads the goods image with Glide, sets the name and a "N pcs" count, and adds a click
 * listener to the row container. The listener logs a statistics event and then starts
 * GoodsDetailActivity for that row's goods id.
 */
package com.transsion.shopnc.goods.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.StatisticsUtil;

import java.util.List;

public class PackageOfferVerticalAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public PackageOfferVerticalAdapter(List<MultiItemEntity> data) {
        super(data);
        // Item type 0 is the only type given a layout here, and every row is inflated from
        // layout_pkg_offer_item.
        addItemType(0, R.layout.layout_pkg_offer_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity multiItemEntity) {
        final ImageView imageView = helper.getView(R.id.iv_itemproductlist_goodpic);
        // The cast requires every bound entity to be a GoodsDetail.PackageOfferItem; any other
        // entity throws ClassCastException here.
        final GoodsDetail.PackageOfferItem item = (GoodsDetail.PackageOfferItem) multiItemEntity;
        String url = item.getGoods_image();
        Glide.with(imageView.getContext()).load(url).into(imageView);
        helper.setText(R.id.tv_itemproductlist_name, item.getGoods_name());
        // A bl_num of 3 renders as "3 pcs".
        helper.setText(R.id.pcsTv, (item.getBl_num()) + " pcs");
        // The context is taken from the row's own view, so the click handler can start an activity
        // without a context field on the adapter.
        final Context context = imageView.getContext();
        helper.getView(R.id.pkgOfferLL).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                StatisticsUtil.clickEvent("PackageOfferActivity", "toGoodDetail");
                GoodsDetailActivity.goGoodsDetailActivity(context, item.getGoods_id(),"PackageOfferActivity");
            }
        });
    }

}
