/*
 * Holds one goods item's detail for a quick list: identity, stock, currency, prices, promotion
 * fields, step prices, cashback figures and an optional package offer made of PackageOferGoodsItem
 * entries. Every type here is a plain mutable holder: each setter stores its argument as given,
 * and each getter returns it with no checks or conversion. A fresh instance has null strings and
 * lists, zero numbers and a false flag until a caller fills it.
 */
package com.transsion.shopnc.goods.quicklist;

import java.util.List;

public class GoodsDetailQuicklist {

    private long goods_storage;
    private String currency;
    /**
     * Prices here are strings, not numbers, so comparing them with the double step_price or the
     * cashback amounts needs a parse by the caller, which must also cope with null.
     */
    private String goods_price;
    private String goods_name;
    private String goods_id;
    private String promotion;
    /**
     * Null unless set, and nothing links it to promotion or promotion_type, so readers must
     * null-check it on its own; the same holds for promotion_info.
     */
    private PackageOferGoods packageOferGoods;
    private PromotionInfo promotion_info;
    private int promotion_lowest_num;

    public String getPromotion_new() {
        return promotion_new;
    }

    public void setPromotion_new(String promotion_new) {
        this.promotion_new = promotion_new;
    }

    /**
     * Declared after its accessors but an ordinary field like the rest; it is independent of
     * promotion, and neither setter touches the other.
     */
    private String promotion_new;
    /**
     * The list and the flag are stored separately: setting step_price_flag to true does not fill
     * step_price, and a fresh object has a false flag with a null list, so check both before use.
     */
    private List<StepPrice> step_price;
    private boolean step_price_flag;

    private String goods_promotion_price;

    /**
     * These four limits are separate ints with no ordering enforced between them or with
     * promotion_lowest_num; an unset value reads as 0, which cannot be told apart from an explicit
     * zero.
     */
    private int min_limit;
    private int lowest_num;
    private int promotion_type;
    private int promotion_upper_num;

    /**
     * Amount and percent are stored side by side, and nothing here picks one of them from
     * cashback_type; unset doubles read as 0.0.
     */
    private String cashback_type;
    private double cashback_amount;
    private double cashback_percent;

    public int getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(int promotion_type) {
        this.promotion_type = promotion_type;
    }

    public int getPromotion_upper_num() {
        return promotion_upper_num;
    }

    public void setPromotion_upper_num(int promotion_upper_num) {
        this.promotion_upper_num = promotion_upper_num;
    }

    public int getLowest_num() {
        return lowest_num;
    }

    public void setLowest_num(int lowest_num) {
        this.lowest_num = lowest_num;
    }

    public int getMin_limit() {
        return min_limit;
    }

    public void setMin_limit(int min_limit) {
        this.min_limit = min_limit;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public void setGoods_promotion_price(String goods_promotion_price) {
        this.goods_promotion_price = goods_promotion_price;
    }

    public boolean isStep_price_flag() {
        return step_price_flag;
    }

    public void setStep_price_flag(boolean step_price_flag) {
        this.step_price_flag = step_price_flag;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result change this
     * object; setStep_price likewise keeps the caller's list.
     */
    public List<StepPrice> getStep_price() {
        return step_price;
    }

    public void setStep_price(List<StepPrice> step_price) {
        this.step_price = step_price;
    }

    public int getPromotion_lowest_num() {
        return promotion_lowest_num;
    }

    public void setPromotion_lowest_num(int promotion_lowest_num) {
        this.promotion_lowest_num = promotion_lowest_num;
    }

    public PromotionInfo getPromotion_info() {
        return promotion_info;
    }

    public void setPromotion_info(PromotionInfo promotion_info) {
        this.promotion_info = promotion_info;
    }

    public PackageOferGoods getPackageOferGoods() {
        return packageOferGoods;
    }

    public void setPackageOferGoods(PackageOferGoods packageOferGoods) {
        this.packageOferGoods = packageOferGoods;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public long getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(long goods_storage) {
        this.goods_storage = goods_storage;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getCashback_type() {
        return cashback_type;
    }

    public void setCashback_type(String cashback_type) {
        this.cashback_type = cashback_type;
    }

    public double getCashback_amount() {
        return cashback_amount;
    }

    public void setCashback_amount(double cashback_amount) {
        this.cashback_amount = cashback_amount;
    }

    public double getCashback_percent() {
        return cashback_percent;
    }

    public void setCashback_percent(double cashback_percent) {
        this.cashback_percent = cashback_percent;
    }

    /**
     * Holds two ints, step_l_num and step_h_num, and a double step_price; nothing checks the order
     * of the two ints or whether the entries in a list are sorted or overlap.
     */
    public static class StepPrice {
        private int step_l_num;
        private int step_h_num;
        private double step_price;

        public int getStep_l_num() {
            return step_l_num;
        }

        public void setStep_l_num(int step_l_num) {
            this.step_l_num = step_l_num;
        }

        public int getStep_h_num() {
            return step_h_num;
        }

        public void setStep_h_num(int step_h_num) {
            this.step_h_num = step_h_num;
        }

        public double getStep_price() {
            return step_price;
        }

        public void setStep_price(double step_price) {
            this.step_price = step_price;
        }
    }

    public static class PromotionInfo {
        private String down_price;

        public String getDown_price() {
            return down_price;
        }

        public void setDown_price(String down_price) {
            this.down_price = down_price;
        }
    }

    /**
     * Fields are public and also have accessors, so writes through either path reach the same
     * storage; goodsNum is a string, so a quantity needs parsing before arithmetic.
     */
    public static class PackageOferGoodsItem {
        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String goodsName;
        public String goodsNum;
        public String goodsId;
        public String goodsPrice;
    }

    /**
     * Fields other than goodsItems are package-private, so classes in this package can read them
     * directly without the getters; no relation between stock, min_limit and max_limit is
     * enforced.
     */
    public static class PackageOferGoods {
        String master_goods_id;
        String master_goods_name;
        public List<PackageOferGoodsItem> goodsItems;
        int stock;
        int min_limit;
        int max_limit;
        String poId;
        String bl_price;
        String newPrice;
        String originPrice;

        public String getMaster_goods_id() {
            return master_goods_id;
        }

        public void setMaster_goods_id(String master_goods_id) {
            this.master_goods_id = master_goods_id;
        }

        public String getMaster_goods_name() {
            return master_goods_name;
        }

        public void setMaster_goods_name(String master_goods_name) {
            this.master_goods_name = master_goods_name;
        }

        /**
         * Returns the live list, which is also reachable and replaceable through the public
         * goodsItems field.
         */
        public List<PackageOferGoodsItem> getGoodsItems() {
            return goodsItems;
        }

        public void setGoodsItems(List<PackageOferGoodsItem> goodsItems) {
            this.goodsItems = goodsItems;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getMin_limit() {
            return min_limit;
        }

        public void setMin_limit(int min_limit) {
            this.min_limit = min_limit;
        }

        public int getMax_limit() {
            return max_limit;
        }

        public void setMax_limit(int max_limit) {
            this.max_limit = max_limit;
        }

        public String getPoId() {
            return poId;
        }

        public void setPoId(String poId) {
            this.poId = poId;
        }

        public String getBl_price() {
            return bl_price;
        }

        public void setBl_price(String bl_price) {
            this.bl_price = bl_price;
        }

        public String getNewPrice() {
            return newPrice;
        }

        public void setNewPrice(String newPrice) {
            this.newPrice = newPrice;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }
    }
}
