/*
 * Adapts a mixed list of store group headers and goods rows for a RecyclerView using the
 * multi-item quick adapter. Each view type is tied to a layout, and convert casts the item to the
 * matching entity class before it fills the views. Type 0 shows the store name with its total
 * hidden; type 1 shows the goods name, an image loaded with Glide, currency, price and count, and
 * opens a NumberEditDialog when the count is tapped.
 */
package com.transsion.shopnc.cart;

import android.app.Activity;
import android.app.Dialog;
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

import java.util.List;

public class CartMultiItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public CartMultiItemAdapter(List data) {
        super(data);
        // convert casts by view type, so items reporting type 0 must be CartGoodsGroup and items
        // reporting type 1 must be CartGoods, or the cast fails.
        addItemType(0, R.layout.cart_group_item);
        addItemType(1, R.layout.cart_goods_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                CartGoodsGroup groupItem = (CartGoodsGroup) item;
                helper.setText(R.id.tvCartStoreViewName, groupItem.getStore_name());
                // Hides the store total.
                helper.setGone(R.id.tvCartStoreViewTotal, false);
                break;
            case 1:
                CartGoods shopItem = (CartGoods) item;
                helper.setText(R.id.tvGoodsViewName, shopItem.getGoods_name());

                ImageView imageView = helper.getView(R.id.ivGoodsViewPicture);
                final Context context = imageView.getContext();
                // The image is loaded only when the view has a context and that context is not a
                // finishing Activity, since Glide refuses loads on a destroyed Activity.
                if (context != null) {
                    if (context instanceof Activity) {
                        if (!((Activity) context).isFinishing())
                            Glide.with(context).load(shopItem.getGoods_image_url())
                                    .into(imageView);
                    } else
                        Glide.with(context).load(shopItem.getGoods_image_url())
                                .into(imageView);
                }

                // Hides the promotion label on every goods row.
                helper.setGone(R.id.tvGoodsViewPromotion, false);
                helper.setText(R.id.tvGoodsViewCurrency, shopItem.getCurrency());
                helper.setText(R.id.tvGoodsViewPrice, shopItem.getShow_price());
                helper.setText(R.id.etNumberEditViewCount, shopItem.getGoods_num());
                helper.getView(R.id.etNumberEditViewCount).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        // The dialog is built from the context alone; it is not given the goods
                        // item or its count.
                        NumberEditDialog myDia = new NumberEditDialog(context);
                        myDia.show();
                        VdsAgent.showDialog((Dialog) myDia);

                    }
                });
                break;
        }
    }
}
