/*
 * Coupon row of the order-confirmation list with item type 6. It is a plain holder for the coupon
 * list id, discount, detail, real_detail, count and currency, which callers set and read through
 * the accessors. No method here computes or checks anything.
 */
package com.transsion.shopnc.order.confirm;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderConfirmCoupon implements MultiItemEntity {

    /**
     * The coupon list id is a primitive long, so an unset id reads as 0, and count likewise
     * defaults to 0.
     */
    private long coupon_list_id;

    private String discount;

    private String detail;

    private String real_detail;

    private int count;

    private String currency;

    @Override
    public int getItemType() {
        // The constant 6 picks this row's layout in a multi-item adapter, whatever the field
        // values.
        return 6;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public long getCoupon_list_id() {
        return coupon_list_id;
    }

    public void setCoupon_list_id(long coupon_list_id) {
        this.coupon_list_id = coupon_list_id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getReal_detail() {
        return real_detail;
    }

    public void setReal_detail(String real_detail) {
        this.real_detail = real_detail;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
