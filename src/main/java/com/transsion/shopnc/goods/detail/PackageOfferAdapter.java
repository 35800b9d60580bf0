/*
 * Binds bundle contents with two row types. Type 0 shows a bundled goods item's image, name, price
 * with currency, and quantity as "x" plus the count. Type 1 uses the add layout and binds nothing.
 * Items reporting type 0 must be PackageOfferItem, since they are cast to it.
 */
package com.transsion.shopnc.goods.detail;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.transsion.shopnc.R;

import java.util.List;

public class PackageOfferAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public PackageOfferAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.layout_goods_detail_pkg_item);
        addItemType(1, R.layout.layout_goods_detail_pkg_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        item.getItemType();
        switch(item.getItemType()){
            case 0:
                ImageView pkgIv = (ImageView)helper.getView(R.id.pkgIv);
                GoodsDetail.PackageOfferItem data = (GoodsDetail.PackageOfferItem)item;
                Glide.with(pkgIv.getContext()).load(data.getGoods_image()).into(pkgIv);
                helper.setText(R.id.pkgNameTv, data.getGoods_name());
                // The master row shows no price or currency.
                if(!"1".equals(data.getIs_master())){ // 1-主商品，对其他商品设置价格
                    helper.setText(R.id.pkg_money_type, data.getCurrency());
                    helper.setText(R.id.pkg_price, data.getGoods_price());
                } else {
                    // Clearing the texts here, instead of leaving them as they are, keeps a reused
                    // row from showing the previous item's price.
                    helper.setText(R.id.pkg_money_type, "");
                    helper.setText(R.id.pkg_price, "");
                }
                // For example, a count of "2" shows as "x2".
                helper.setText(R.id.blNumTv, "x" + data.getBl_num());
                break;
            case 1:
                break;
        }
    }
}
