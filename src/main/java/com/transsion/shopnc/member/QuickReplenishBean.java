/*
 * Holds one page of quick-replenishment data as parsed from the server: paging counters and a list
 * of goods entries. Each entry carries its price strings, stock, optional quantity steps and an
 * optional promotion. QuickReplenishAdapter reads these entries to fill each row; it uses the
 * promotion type to choose a badge, and the stock together with the first step's step_l_num to
 * decide whether the cart icon shows. Every type here is a plain Serializable holder with getters
 * and setters and no checks, so nulls and empty strings pass through unchanged and the reader must
 * test for them.
 */
package com.transsion.shopnc.member;

import java.io.Serializable;
import java.util.List;

public class QuickReplenishBean implements Serializable {

    /**
     * curpage : 1
     * totalPage : 1
     * page : 5
     */

    private int curpage;
    /**
     * The paging counters are plain ints and stay 0 until they are set.
     */
    private int totalPage;
    private int page;
    /**
     * Stays null until setGoods_list is called.
     */
    private List<Goods_listEntity> goods_list;


    public List<Goods_listEntity> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Goods_listEntity> goods_list) {
        this.goods_list = goods_list;
    }

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Being static nested, an entry can be created without a QuickReplenishBean instance. The step
     * and promotion types inside it are inner classes, so each of their instances belongs to an
     * enclosing entry.
     */
    public static class Goods_listEntity implements Serializable {

        /**
         * goods_id : 100074
         * goods_price : 248.00
         * show_price : 248.00
         * stock : 51
         * promotion : {"type":"cashback","cashback_type":"0","cashback_percent":"0.00%","down_price":"30.00","groupbuy_price":"38.00","upper_limit":1,"lower_limit":1,"cashback_amount":"17.00","xianshi_price":"120.00"}
         * promotion_upper_limit : 0
         * goods_name : BOXY Nore
         * currency_symbol : ₫
         * last_order_date : 26-Aug-2017
         * goods_num : 1
         * promotion_can_buy : 0
         */

        private String goods_id;
        private String goods_price;
        /**
         * Prices are kept as strings; the adapter formats show_price through PriceUtil before
         * display.
         */
        private String show_price;

        /**
         * An int, so an unset stock is 0; the adapter treats 0 or below as out of stock and hides
         * the cart icon.
         */
        private int stock;
        /**
         * The adapter checks only the first entry's step_l_num against stock, and a null or empty
         * list skips that check.
         */
        private List<StepPrice> step;
        /**
         * Null when the goods has no promotion, and a null promotion hides the adapter's badge.
         */
        private PromotionEntity promotion;
        private int promotion_upper_limit;
        private String goods_name;
        /**
         * Appended after cashback and discount amounts in the badge, and also shown on its own
         * beside the price.
         */
        private String currency_symbol;
        private String last_order_date;
        /**
         * A string, not a number: the adapter joins it with "pcs " and last_order_date, so "3"
         * gives "3pcs " followed by the date.
         */
        private String goods_num;
        private int promotion_can_buy;

        public int getPromotion_upper_limit() {
            return promotion_upper_limit;
        }

        public void setPromotion_upper_limit(int promotion_upper_limit) {
            this.promotion_upper_limit = promotion_upper_limit;
        }

        public int getPromotion_can_buy() {
            return promotion_can_buy;
        }

        public void setPromotion_can_buy(int promotion_can_buy) {
            this.promotion_can_buy = promotion_can_buy;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getCurrency_symbol() {
            return currency_symbol;
        }

        public void setCurrency_symbol(String currency_symbol) {
            this.currency_symbol = currency_symbol;
        }

        public String getLast_order_date() {
            return last_order_date;
        }

        public void setLast_order_date(String last_order_date) {
            this.last_order_date = last_order_date;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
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

        public List<StepPrice> getStep() {
            return step;
        }

        public void setStep(List<StepPrice> step) {
            this.step = step;
        }

        public PromotionEntity getPromotion() {
            return promotion;
        }

        public void setPromotion(PromotionEntity promotion) {
            this.promotion = promotion;
        }

        /**
         * An inner class of Goods_listEntity, so serializing a step also serializes its enclosing
         * entry, which is itself Serializable.
         */
        public class StepPrice implements Serializable {
            /**
             * step_id : 5
             * step_l_num : 1000
             * step_h_num : 0
             * common_id : 100265
             * step_price : 678.52
             * step_add_date : 1509099874
             */

            private String step_id;
            private String common_id;
            private int step_h_num;
            /**
             * The first step's value is the stock threshold in the adapter: with the documented
             * 1000, any stock below 1000 shows the limit label instead of the cart icon.
             */
            private int step_l_num;
            private String step_add_date;

            /**
             * Unlike the other prices in this file, the step price is a double, while
             * step_add_date stays a string.
             */
            private double step_price;


            public String getStep_add_date() {
                return step_add_date;
            }

            public void setStep_add_date(String step_add_date) {
                this.step_add_date = step_add_date;
            }

            public double getStep_price() {
                return step_price;
            }

            public void setStep_price(double step_price) {
                this.step_price = step_price;
            }

            public int getStep_l_num() {
                return step_l_num;
            }

            public void setStep_l_num(int step_l_num) {
                this.step_l_num = step_l_num;
            }

            public String getStep_id() {
                return step_id;
            }

            public void setStep_id(String step_id) {
                this.step_id = step_id;
            }

            public String getCommon_id() {
                return common_id;
            }

            public void setCommon_id(String common_id) {
                this.common_id = common_id;
            }

            public int getStep_h_num() {
                return step_h_num;
            }

            public void setStep_h_num(int step_h_num) {
                this.step_h_num = step_h_num;
            }
        }

        /**
         * An inner class of Goods_listEntity holding one promotion. Its type string selects the
         * badge: cashback, order_cashback, xianshi, groupbuy, flash_sale and timing_cashback are
         * matched, and any other value hides it.
         */
        public class PromotionEntity implements Serializable {
            /**
             * type : cashback
             * cashback_type : 0
             * cashback_percent : 0.00%
             * down_price : 30.00
             * groupbuy_price : 38.00
             * upper_limit : 1
             * lower_limit : 1
             * cashback_amount : 17.00
             * xianshi_price : 120.00
             */

            private String type;
            /**
             * Compared as a string with "1" and "2"; other values, such as the documented "0",
             * match neither branch.
             */
            private String cashback_type;
            /**
             * Shown as received, so the value must already carry its own percent sign, as in
             * "0.00%".
             */
            private String cashback_percent;
            /**
             * Read only for the xianshi badge, formatted through PriceUtil and followed by the
             * currency symbol and the discount_upper string.
             */
            private String down_price;
            private String groupbuy_price;
            private int upper_limit;
            private int lower_limit;
            /**
             * Read when cashback_type is "1", formatted through PriceUtil and followed by the
             * currency symbol.
             */
            private String cashback_amount;
            private String xianshi_price;

            public int getLower_limit() {
                return lower_limit;
            }

            public void setLower_limit(int lower_limit) {
                this.lower_limit = lower_limit;
            }

            public String getXianshi_price() {
                return xianshi_price;
            }

            public void setXianshi_price(String xianshi_price) {
                this.xianshi_price = xianshi_price;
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

            public int getUpper_limit() {
                return upper_limit;
            }

            public void setUpper_limit(int upper_limit) {
                this.upper_limit = upper_limit;
            }

            /**
             * May be null or empty, and the adapter treats both as no badge.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCashback_type() {
                return cashback_type;
            }

            public void setCashback_type(String cashback_type) {
                this.cashback_type = cashback_type;
            }

            public String getDown_price() {
                return down_price;
            }

            public void setDown_price(String down_price) {
                this.down_price = down_price;
            }

            public String getGroupbuy_price() {
                return groupbuy_price;
            }

            public void setGroupbuy_price(String groupbuy_price) {
                this.groupbuy_price = groupbuy_price;
            }
        }
    }
}
