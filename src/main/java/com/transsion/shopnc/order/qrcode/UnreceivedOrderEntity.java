/*
 * Holds the orders behind a QR receipt, each with its goods lines and any package goods under a
 * line. The error text and the order list sit side by side at the top. Each order carries a
 * checked flag, false at first and changed through setChecked, so the choice of orders to confirm
 * is kept in these objects. Counts and amounts mix types: goods_count is an int, while goods_num
 * and all amounts are strings.
 */
package com.transsion.shopnc.order.qrcode;

import java.util.List;

/**
 * The orders a QR receipt covers, each with its goods; checked marks an order to confirm.
 */
public class UnreceivedOrderEntity {
    public String error;
    /**
     * Null when no orders were set, so check it before iterating.
     */
    public List<OrderListBean> order_list;

    public String getError() {
        return error;
    }

    public List<OrderListBean> getOrder_list() {
        return order_list;
    }

    public static class OrderListBean {
        public String order_id;
        public String add_time;
        public String currency;
        /**
         * An int, unlike goods_num on the lines, so it needs no parsing; 0 when absent.
         */
        public int goods_count;
        public String order_amount;
        /**
         * Starts false for every order that was created without it.
         */
        public boolean checked;
        public List<ExtendOrderGoodsBean> extend_order_goods;

        public String getOrder_id() {
            return order_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getCurrency() {
            return currency;
        }

        public int getGoods_count() {
            return goods_count;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public List<ExtendOrderGoodsBean> getExtend_order_goods() {
            return extend_order_goods;
        }

        /**
         * A goods of the order, or a package whose goods are in bl_goods_list (is_master 1 is the
         * main one).
         */
        public static class ExtendOrderGoodsBean {
            public String goods_name;
            /**
             * Kept as a string, so parse it before adding counts together.
             */
            public String goods_num;
            public String goods_price;
            public String currency;
            /**
             * Null for a plain goods line.
             */
            public List<BlGoodsListBean> bl_goods_list;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getCurrency() {
                return currency;
            }

            public List<BlGoodsListBean> getBl_goods_list() {
                return bl_goods_list;
            }

            public static class BlGoodsListBean {
                public String goods_name;
                public String bl_num;
                /**
                 * Compared as an int; 0 when unset, which differs from the main-goods value 1.
                 */
                public int is_master;

                public String getGoods_name() {
                    return goods_name;
                }

                public String getBl_num() {
                    return bl_num;
                }

                public int getIs_master() {
                    return is_master;
                }
            }
        }
    }
}
