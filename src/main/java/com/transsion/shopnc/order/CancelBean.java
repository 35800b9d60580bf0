/*
 * Holds the answer to an order cancel with public fields and getters but no setters, so it is
 * filled by direct field writes. The nested PromotionReport keeps every value as a String.
 */
package com.transsion.shopnc.order;

import java.util.List;

/**
 * The answer to an order cancel: the message to show and the promotions the cancelled goods had.
 */
public class CancelBean {
    public String message;
    public List<PromotionReport> report;

    public String getMessage() {
        return message;
    }

    /**
     * Returns the field as it stands, so it is null until something assigns the list.
     */
    public List<PromotionReport> getReport() {
        return report;
    }

    /**
     * Static, so a report can be created and used without an enclosing CancelBean.
     */
    public static class PromotionReport {
        public String order_id;
        public String goods_id;
        public String goods_name;
        public String promotion_type;
        public String promotion_id;
        public String promotion_name;

        public String getOrder_id() {
            return order_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPromotion_type() {
            return promotion_type;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public String getPromotion_name() {
            return promotion_name;
        }
    }
}
