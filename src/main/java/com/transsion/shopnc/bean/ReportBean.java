/*
 * Wraps the report list from an order response. Each reportbean entry names an order id, a goods
 * id and name, and a promotion's type, id and name, all as Strings. report is a public field,
 * while the entry fields are private with getters and setters.
 */
package com.transsion.shopnc.bean;

import java.util.List;

/**
 * The report array that buy_step2 returns for tracking the ordered goods.
 */
public class ReportBean {
    /**
     * Has no initializer, so it is null until assigned; callers must check before iterating.
     */
    public List<reportbean> report;

    /**
     * Static nested, so an entry can be created without an enclosing ReportBean instance.
     */
    public static class reportbean {
        private String order_id;
        private String goods_id;
        private String goods_name;
        private String promotion_type;
        private String promotion_id;
        private String promotion_name;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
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

        public String getPromotion_type() {
            return promotion_type;
        }

        public void setPromotion_type(String promotion_type) {
            this.promotion_type = promotion_type;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public void setPromotion_name(String promotion_name) {
            this.promotion_name = promotion_name;
        }
    }
}
