/*
 * Holds one recommended goods item for the goods detail page as plain fields, each with a getter
 * and setter. There is no validation, default or derived value, so whatever a caller or
 * deserializer sets is returned unchanged.
 */
package com.transsion.shopnc.goods.detail;

/**
 * A recommended goods shown on the goods detail page.
 */
public class GoodsDetailCommend {
    private String goods_id;
    private String goods_name;
    /**
     * Prices, including the promotion and down prices, are kept as strings, so no arithmetic or
     * formatting happens here; a caller that compares or sums them must parse them first.
     */
    private String goods_price;
    private String goods_promotion_price;
    private String goods_image_url;
    private String promotion_new;
    /**
     * Unlike the other values this is a primitive int, so a type that was never set reads back as
     * 0 rather than null.
     */
    private int promotion_type;
    /**
     * A primitive float, so a percent that was never set reads back as 0.0; the cashback amount
     * beside it is a string and is not computed from this percent anywhere in this class.
     */
    private float goods_cashback_percent;
    private String goods_cashback_amount;
    private String down_price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public void setGoods_promotion_price(String goods_promotion_price) {
        this.goods_promotion_price = goods_promotion_price;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getPromotion_new() {
        return promotion_new;
    }

    public void setPromotion_new(String promotion_new) {
        this.promotion_new = promotion_new;
    }

    public int getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(int promotion_type) {
        this.promotion_type = promotion_type;
    }

    public float getGoods_cashback_percent() {
        return goods_cashback_percent;
    }

    public void setGoods_cashback_percent(float goods_cashback_percent) {
        this.goods_cashback_percent = goods_cashback_percent;
    }

    public String getGoods_cashback_amount() {
        return goods_cashback_amount;
    }

    public void setGoods_cashback_amount(String goods_cashback_amount) {
        this.goods_cashback_amount = goods_cashback_amount;
    }

    public String getDown_price() {
        return down_price;
    }

    public void setDown_price(String down_price) {
        this.down_price = down_price;
    }
}
