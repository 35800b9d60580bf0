/*
 * Holds one page of a goods listing: the goods entries in goods_list plus four paging counters,
 * each stored exactly as received. Goods_listEntity describes one item and holds a PromotionInfo
 * with that item's promotion details. Goods_listEntity is an inner class of MoreListBean, and
 * PromotionInfo an inner class of Goods_listEntity. Each nested instance is therefore tied to an
 * instance of the class around it, and Java serialization of an item also writes the objects
 * enclosing it. All methods are plain field accessors; nothing is computed, checked or converted.
 */
package com.transsion.shopnc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The counters default to 0 and goods_list to null when unset; nothing here keeps curpage within
 * totalPage or checks that the counters agree with the size of goods_list.
 */
public class MoreListBean implements Serializable {


    /**
     * goods_list : [{"goods_marketprice":"25.00","group_flag":false,"goods_image":"shop/common/default_goods_image_240.gif","evaluation_count":"0","is_fcode":"0","goods_price":"20.00","xianshi_flag":false,"goods_id":"100039","cashback_flag":false,"bundling_flag":false,"show_price":"$20","goods_click":"10","goods_salenum":"0","goods_jingle":"好用到飞起","promotion":"￥5","is_own_shop":"1","promotion_info":[{"cashback_type":"cut","type":"xianshi","cashback_amount":"5.00","xianshi_price":2000,"cashback_percent":"0.00","down_price":0}],"step_show_price":"$0","is_presell":"0","goods_name":"洗衣液","evaluation_good_star":"5","goods_commonid":100031,"have_gift":false,"currency":"$","promotion_type":116,"goods_promotion_price":"20.00","goods_storage":1000,"goods_promotion_type":"100","promotion_new":"1"}]
     * page : 10
     * totalPage : 2
     * curpage : 1
     * total : 11
     */
    private List<Goods_listEntity> goods_list;
    private int page;
    private int totalPage;
    /**
     * curpage and totalPage are independent ints, so a caller deciding whether more pages exist
     * compares them itself; if neither is set, both read 0 and compare equal.
     */
    private int curpage;
    private int total;

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Stores the given reference as is: a null list stays null, and getGoods_list hands back that
     * same list, so changes to it show through both.
     */
    public void setGoods_list(List<Goods_listEntity> goods_list) {
        this.goods_list = goods_list;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<Goods_listEntity> getGoods_list() {
        return goods_list;
    }


    public int getTotalPage() {
        return totalPage;
    }

    /**
     * One goods entry. As a non-static inner class it can only be built with an enclosing
     * MoreListBean, as in outer.new Goods_listEntity(). It carries a hidden reference to that
     * instance, so serializing an entry on its own also writes the whole enclosing page with its
     * other entries.
     */
    public class Goods_listEntity implements Serializable {
        /**
         * goods_marketprice : 25.00
         * group_flag : false
         * goods_image : shop/common/default_goods_image_240.gif
         * evaluation_count : 0
         * is_fcode : 0
         * goods_price : 20.00
         * xianshi_flag : false
         * goods_id : 100039
         * cashback_flag : false
         * bundling_flag : false
         * show_price : $20
         * goods_click : 10
         * goods_salenum : 0
         * goods_jingle : 好用到飞起
         * promotion : ￥5
         * is_own_shop : 1
         * promotion_info : [{"cashback_type":"cut","type":"xianshi","cashback_amount":"5.00","xianshi_price":2000,"cashback_percent":"0.00","down_price":0}]
         * step_show_price : $0
         * is_presell : 0
         * goods_name : 洗衣液
         * evaluation_good_star : 5
         * goods_commonid : 100031
         * have_gift : false
         * currency : $
         * promotion_type : 116
         * goods_promotion_price : 20.00
         * goods_storage : 1000
         * goods_promotion_type : 100
         * promotion_new : 1
         */
        private String goods_marketprice;
        /**
         * The four *_flag fields are booleans and read false when unset.
         */
        private boolean group_flag;
        private String goods_image;
        private String evaluation_count;
        /**
         * is_fcode, is_presell, is_own_shop and is_virtual are strings, so checks on them compare
         * text such as "0" or "1" rather than truth values.
         */
        private String is_fcode;
        /**
         * Prices such as goods_price, goods_marketprice, show_price and goods_promotion_price are
         * strings, so any currency symbol or formatting stays as sent, and numeric use needs
         * parsing.
         */
        private String goods_price;
        private boolean xianshi_flag;
        private String goods_id;
        private String store_name;
        private boolean cashback_flag;
        private boolean bundling_flag;
        /**
         * Kept apart from goods_image; neither is built from the other here, so a caller must
         * choose which one to load.
         */
        private String goods_image_url;
        private String show_price;
        private String goods_click;
        private String goods_salenum;
        private String goods_jingle;
        private String promotion;
        private String is_own_shop;
        /**
         * Holds one PromotionInfo object; it stays null when no promotion data is set, so callers
         * must check for null before reading its fields.
         */
        private PromotionInfo promotion_info;
        private String step_show_price;
        private String is_presell;
        private String goods_name;
        private String evaluation_good_star;
        /**
         * Kept as a string here, so identifiers are compared with equals rather than as numbers.
         */
        private String goods_commonid;
        /**
         * A String even though the neighbouring *_flag fields are booleans, so a check on it must
         * compare its text.
         */
        private String have_gift;
        private String currency;
        private String goods_promotion_type;
        private String goods_promotion_price;
        /**
         * Held as a String, while HomeNewBean.ItemEntity holds goods_storage as an int, so copying
         * stock between the two needs a parse, and Integer.parseInt throws on an empty or
         * non-numeric value.
         */
        private String goods_storage;
        private String promotion_new;
        /**
         * The only int among the promotion fields, so it reads 0 when unset, while promotion_new
         * stays null.
         */
        private int promotion_type;
        private String is_virtual;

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
         * Returns the stored PromotionInfo itself, so edits made through it change this entry.
         */
        public PromotionInfo getPromotion_info() {
            return promotion_info;
        }

        public void setPromotion_info(PromotionInfo promotion_info) {
            this.promotion_info = promotion_info;
        }

        public void setIs_virtual(String is_virtual) {
            this.is_virtual = is_virtual;
        }

        public void setGoods_promotion_price(String goods_promotion_price) {
            this.goods_promotion_price = goods_promotion_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public void setGroup_flag(boolean group_flag) {
            this.group_flag = group_flag;
        }

        public void setGoods_storage(String goods_storage) {
            this.goods_storage = goods_storage;
        }

        public void setEvaluation_count(String evaluation_count) {
            this.evaluation_count = evaluation_count;
        }

        public void setIs_fcode(String is_fcode) {
            this.is_fcode = is_fcode;
        }

        public void setBundling_flag(boolean bundling_flag) {
            this.bundling_flag = bundling_flag;
        }

        public void setGoods_salenum(String goods_salenum) {
            this.goods_salenum = goods_salenum;
        }

        public void setGoods_jingle(String goods_jingle) {
            this.goods_jingle = goods_jingle;
        }

        public void setIs_presell(String is_presell) {
            this.is_presell = is_presell;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setGoods_promotion_type(String goods_promotion_type) {
            this.goods_promotion_type = goods_promotion_type;
        }

        public void setStep_show_price(String step_show_price) {
            this.step_show_price = step_show_price;
        }

        public void setXianshi_flag(boolean xianshi_flag) {
            this.xianshi_flag = xianshi_flag;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setHave_gift(String have_gift) {
            this.have_gift = have_gift;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setShow_price(String show_price) {
            this.show_price = show_price;
        }

        public void setCashback_flag(boolean cashback_flag) {
            this.cashback_flag = cashback_flag;
        }

        public void setEvaluation_good_star(String evaluation_good_star) {
            this.evaluation_good_star = evaluation_good_star;
        }

        public void setGoods_click(String goods_click) {
            this.goods_click = goods_click;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setGoods_image_url(String goods_image_url) {
            this.goods_image_url = goods_image_url;
        }

        public void setIs_own_shop(String is_own_shop) {
            this.is_own_shop = is_own_shop;
        }

        public void setGoods_marketprice(String goods_marketprice) {
            this.goods_marketprice = goods_marketprice;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public String getIs_virtual() {
            return is_virtual;
        }

        public String getGoods_promotion_price() {
            return goods_promotion_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public boolean isGroup_flag() {
            return group_flag;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public String getEvaluation_count() {
            return evaluation_count;
        }

        public String getIs_fcode() {
            return is_fcode;
        }

        public boolean isBundling_flag() {
            return bundling_flag;
        }

        public String getGoods_salenum() {
            return goods_salenum;
        }

        public String getGoods_jingle() {
            return goods_jingle;
        }

        public String getIs_presell() {
            return is_presell;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getCurrency() {
            return currency;
        }

        public String getGoods_promotion_type() {
            return goods_promotion_type;
        }

        public String getStep_show_price() {
            return step_show_price;
        }

        public boolean isXianshi_flag() {
            return xianshi_flag;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getHave_gift() {
            return have_gift;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getShow_price() {
            return show_price;
        }

        public boolean isCashback_flag() {
            return cashback_flag;
        }

        public String getEvaluation_good_star() {
            return evaluation_good_star;
        }

        public String getGoods_click() {
            return goods_click;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public String getIs_own_shop() {
            return is_own_shop;
        }

        public String getGoods_marketprice() {
            return goods_marketprice;
        }

        public String getPromotion() {
            return promotion;
        }

        /**
         * Promotion details for one goods entry. As an inner class of Goods_listEntity it needs an
         * entry instance to be created, for example entry.new PromotionInfo(). Serializing it also
         * writes that entry and, through the entry, its MoreListBean.
         */
        public class PromotionInfo implements Serializable {
            /**
             * cashback_type : cut
             * type : xianshi
             * cashback_amount : 5.00
             * xianshi_price : 2000
             * cashback_percent : 0.00
             * down_price : 0
             */
            private String cashback_amount;
            /**
             * Every field here is a String, including this percent, where HomeNewBean.ItemEntity
             * uses a float; a value such as "0.00" must be parsed before any arithmetic.
             */
            private String cashback_percent;
            private String cashback_type;
            private String down_price;
            private String type;
            /**
             * A string, so a value such as 2000 is held as the text "2000" and needs parsing
             * before any comparison with prices.
             */
            private String xianshi_price;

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

            public String getCashback_type() {
                return cashback_type;
            }

            public void setCashback_type(String cashback_type) {
                this.cashback_type = cashback_type;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getXianshi_price() {
                return xianshi_price;
            }

            public void setXianshi_price(String xianshi_price) {
                this.xianshi_price = xianshi_price;
            }

            public String getDown_price() {
                return down_price;
            }

            public void setDown_price(String down_price) {
                this.down_price = down_price;
            }
        }

    }
}
