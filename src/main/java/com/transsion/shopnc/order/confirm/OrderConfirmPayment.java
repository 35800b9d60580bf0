package com.transsion.shopnc.order.confirm;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Payment row of the confirmation list (item type 2): the payment shown and its discount percent.
 */
public class OrderConfirmPayment implements MultiItemEntity {

    private String name;

    private String discount;

    @Override
    public int getItemType() {
        return 2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
