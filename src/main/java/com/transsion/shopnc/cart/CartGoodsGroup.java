package com.transsion.shopnc.cart;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A store's heading row (item type 0) in the cart's multi-item list.
 */
public class CartGoodsGroup implements MultiItemEntity {
    private String store_name;

    @Override
    public int getItemType() {
        return 0;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
