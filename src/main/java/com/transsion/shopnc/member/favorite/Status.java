/*
 * Holds one favorites entry as the server returns it, with plain getters and setters and no logic.
 * Prices, ids and currency are kept as strings exactly as received. promotion_type is the only
 * int, and a nested Promotion object carries the promotion details. Browse in the history package
 * has the same shape minus fav_id and goods_price, but the two classes and their Promotion types
 * are separate and not interchangeable.
 */
package com.transsion.shopnc.member.favorite;

/**
 * One goods of datas.favorites_list in the favorites list response.
 */
public class Status {
    /**
     * The String and Promotion fields start as null and stay null when never set.
     */
    private String fav_id;
    private String goods_id;
    private String goods_name;
    private String goods_image_url;
    /**
     * goods_price and show_price are both kept as received text; nothing here parses them, so any
     * arithmetic needs an explicit conversion first.
     */
    private String goods_price;
    private String show_price;
    private String currency;
    private Promotion promotion;
    /**
     * An int, so it reads as 0 when never set, unlike the String and Promotion fields.
     */
    private int promotion_type;
    private String promotion_new;

    public String getFav_id() {
        return fav_id;
    }

    public void setFav_id(String fav_id) {
        this.fav_id = fav_id;
    }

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

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public int getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(int promotion_type) {
        this.promotion_type = promotion_type;
    }

    public String getPromotion_new() {
        return promotion_new;
    }

    public void setPromotion_new(String promotion_new) {
        this.promotion_new = promotion_new;
    }

    /**
     * The goods' promotion; null when the goods has none.
     */
    public static class Promotion {
        private String type;
        private String cashback_amount;
        private String cashback_percent;
        private String down_price;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCashback_amount() {
            return cashback_amount;
        }

        public void setCashback_amount(String cashback_amount) {
            this.cashback_amount = cashback_amount;
        }

        public String getCashback_percent() {
            return cashback_percent;
        }

        public void setCashback_percent(String cashback_percent) {
            this.cashback_percent = cashback_percent;
        }

        public String getDown_price() {
            return down_price;
        }

        public void setDown_price(String down_price) {
            this.down_price = down_price;
        }
    }
}
