/*
 * Cart goods row: an OrderConfirmationGoods whose item type is fixed at 1, extended with lower and
 * upper stock bounds, a validity flag and a minimum order quantity, each a plain field with a
 * getter and setter.
 */
package com.transsion.shopnc.cart;

import com.transsion.shopnc.order.confirm.OrderConfirmationGoods;

/**购物车商品
 */
public class CartGoods extends OrderConfirmationGoods {

    @Override
    public int getItemType() {
        // The same value for every instance, replacing whatever the parent reports.
        return 1;
    }

    private int goods_lownum;//下限库存
    private int upper_limit;//上限库存
    private boolean is_valid;//供期
    private int buy_min_limit;//起订量
    public int getGoods_lownum() {
        return goods_lownum;
    }

    public void setGoods_lownum(int goods_lownum) {
        this.goods_lownum = goods_lownum;
    }

    public int getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(int upper_limit) {
        this.upper_limit = upper_limit;
    }

    public boolean isIs_valid() {
        return is_valid;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public int getBuy_min_limit() {
        return buy_min_limit;
    }

    public void setBuy_min_limit(int buy_min_limit) {
        this.buy_min_limit = buy_min_limit;
    }
}
