/*
 * Models one section of a home screen list, with the section's header settings at the top level
 * and its entries in a list of ItemEntity. It implements the adapter library's MultiItemEntity, so
 * a multi-type list adapter calls getItemType to pick each section's layout. That int is a
 * separate value from the string item_type. Both the outer and nested classes are Serializable, so
 * a section can be written whole through Java serialization. Every method only reads or writes one
 * field, and no value is parsed, checked or derived here.
 */
package com.transsion.shopnc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Fields that are never set keep Java defaults: 0 for style, currentPage and itemType, false for
 * has_more, and null for the item list and for every string except item_type.
 */
public class HomeNewBean implements MultiItemEntity, Serializable {

    /**
     * item_type : banner
     * has_more : true
     * title : string
     * item :
     * [{"data":"","item_type":"","image":"http://f.hiphotos.baidu
     * .com/image/pic/item/8644ebf81a4c510f3fa2f5ae6559252dd42aa5c5.jpg","distributors":""}]
     */
    private int style;//1：不显示馆名  2：显示馆名
    /**
     * Paging position held with the section; no method here advances or resets it, so code that
     * loads more entries must set it itself.
     */
    private int currentPage;
    /**
     * Starts as an empty string, so getItem_type returns "" rather than null until something
     * stores another value; a later setItem_type(null) still stores null.
     */
    private String item_type = "";
    private boolean has_more;//是否有更多按钮
    private String title;//馆名
    private String item_id;//馆id
    /**
     * Stays null until set, so code reading getItem must handle null as well as an empty list.
     */
    private List<ItemEntity> item;

    /**
     * Layout selector returned by getItemType; it changes only through setItemType and is never
     * derived from item_type, so a section left unset reports type 0.
     */
    private int itemType;//1：品牌资讯；2：品牌商品（三个使用同一个bean）

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setItem(List<ItemEntity> item) {
        this.item = item;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemEntity> getItem() {
        return item;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public String getTitle() {
        return title;
    }


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * For a multi-type adapter from that library, the returned int must match a type registered
     * with the adapter for the section to get its layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * One entry of a section; a single flat class carries both the banner fields and the goods
     * fields, so the fields of the kind an entry does not use keep their defaults unless the data
     * fills them. Being static, it can be created and deserialized without an enclosing
     * HomeNewBean.
     */
    public static class ItemEntity implements Serializable {
        /**
         * data :
         * item_type :
         * image : http://f.hiphotos.baidu
         * .com/image/pic/item/8644ebf81a4c510f3fa2f5ae6559252dd42aa5c5.jpg
         * distributors :
         */
        //banner
        private String image;//图片链接
        private String distributors;
        private String end_time;

        private String start_time;
        private String data;
        private String name;
        /**
         * Plain boolean, so a missing value reads as false.
         */
        private boolean show;
        private String type;

        //Goods
        private String goods_name;
        private String goods_image;
        /**
         * Prices are kept as the strings received, so any formatting or symbol passes through
         * untouched and arithmetic needs parsing first.
         */
        private String goods_promotion_price;
        private String goods_price;
        private String goods_commonid;
        private String goods_id;
        private String currency;
        private String step_show_price;
        private String brand_id;

        private String promotion_new;//促销类型
        /**
         * Held as an int, so a missing value becomes 0 rather than null.
         */
        private int promotion_type;//限时打折并且满金额减：117
        /**
         * Also an int defaulting to 0, so 0 cannot tell an empty stock apart from a missing value.
         */
        private int goods_storage;
        /**
         * A float factor, while the matching amount below stays a string; float rounding applies
         * if it is multiplied into a price.
         */
        private float goods_cashback_percent;//现金返还系数
        private String goods_cashback_amount;//现金返还金额
        private String down_price;//直降金额
        private String promotion;//限时降价金额

        public void setImage(String image) {
            this.image = image;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setDistributors(String distributors) {
            this.distributors = distributors;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getData() {
            return data;
        }

        public String getDistributors() {
            return distributors;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getName() {
            return name;
        }

        public boolean isShow() {
            return show;
        }

        public String getType() {
            return type;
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

        public int getGoods_storage() {
            return goods_storage;
        }

        public void setGoods_storage(int goods_storage) {
            this.goods_storage = goods_storage;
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

        public String getPromotion() {
            return promotion;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setGoods_promotion_price(String goods_promotion_price) {
            this.goods_promotion_price = goods_promotion_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setStep_show_price(String step_show_price) {
            this.step_show_price = step_show_price;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_promotion_price() {
            return goods_promotion_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getCurrency() {
            return currency;
        }

        public String getStep_show_price() {
            return step_show_price;
        }

        public String getBrand_id() {
            return brand_id;
        }
    }
}
