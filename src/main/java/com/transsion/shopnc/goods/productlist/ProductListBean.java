/*
 * Holds one page of product list data: a more-pages flag, a no-stock tips flag, the main goods
 * list and a recommended list, each made of ProductListItem entries with an optional nested
 * PromotionInfo. The types only store values through plain getters and setters. Nothing is
 * validated or converted, so prices, amounts and ids stay strings and unset lists stay null.
 * ProductListGridAdapter reads the item fields to pick a promotion tag, show or hide the stock
 * covers and format the price.
 */
package com.transsion.shopnc.goods.productlist;

import java.util.List;

public class ProductListBean {

    public boolean hasMore;
    public boolean no_stock_tips;
    /**
     * Both lists hold the same item type, so the grid adapter can bind either of them.
     */
    public List<ProductListItem> goods_list;
    public List<ProductListItem> recommend_list;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean getNo_stock_tips() {
        return no_stock_tips;
    }

    public void setNo_stock_tips(boolean no_stock_tips) {
        this.no_stock_tips = no_stock_tips;
    }

    public List<ProductListItem> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ProductListItem> goods_list) {
        this.goods_list = goods_list;
    }

    public List<ProductListItem> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<ProductListItem> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public static class ProductListItem {

        /**
         * The adapter shows promotion_new as the tag label when this is 9 or 10, replacing any
         * cashback label chosen before it.
         */
        private int promotion_type;
        private String promotion_new;
        /**
         * The adapter compares this with exact strings such as "cashback" and "xianshi". For the
         * package offer it only checks whether the string contains "bundling".
         */
        private String promotion;
        private String goods_id;
        /**
         * Kept as text. The adapter parses it to a double, and a value of zero or less, or one it
         * cannot read, shows the coming-soon text instead of a price.
         */
        private String goods_price;
        private String goods_salenum;
        private String goods_name;
        private String goods_image_url;
        /**
         * Appended straight after amounts with no space. For example, amount "5" and currency
         * "USD" give "5USD".
         */
        private String currency;
        /**
         * When true, the adapter shows the quick-sale tag, which only the xianshi tag can still
         * overwrite.
         */
        private boolean group_flag;
        private PromotionInfo promotion_info;
        /**
         * A value above 0 hides the no-stock label and covers. Zero or a negative value shows
         * them.
         */
        private long goods_storage;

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

        public String getPromotion() {
            return promotion;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_salenum() {
            return goods_salenum;
        }

        public void setGoods_salenum(String goods_salenum) {
            this.goods_salenum = goods_salenum;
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

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public boolean isGroup_flag() {
            return group_flag;
        }

        public void setGroup_flag(boolean group_flag) {
            this.group_flag = group_flag;
        }

        public PromotionInfo getPromotion_info() {
            return promotion_info;
        }

        public void setPromotion_info(PromotionInfo promotion_info) {
            this.promotion_info = promotion_info;
        }

        public long getGoods_storage() {
            return goods_storage;
        }

        public void setGoods_storage(long goods_storage) {
            this.goods_storage = goods_storage;
        }

        public static class PromotionInfo {
            /**
             * Shown with the currency appended when cashback_type is "1".
             */
            private String cashback_amount;
            /**
             * Shown unchanged when cashback_type is "2". Any other type leaves the cashback label
             * empty.
             */
            private String cashback_percent;
            private String cashback_type;//1:金额,2:百分比
            private String type;
            private String xianshi_price;
            /**
             * When it is not empty, the adapter puts this amount and the currency in front of the
             * discount label.
             */
            private String down_price;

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
