/*
 * Holds one page of the order list as response data: a page flag and a list of groups, with each
 * group holding orders, each order holding goods lines and each package line holding its goods.
 * The types only store values. The getters hand back the stored lists themselves, so changes made
 * through them, or through the setters on goods, show in this bean. Fields left unset keep Java
 * defaults: null for strings and lists, false, 0 and 0L for the primitives.
 */
package com.transsion.shopnc.order;

import com.transsion.shopnc.order.confirm.PayListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the order list: groups of orders, each order with its goods. A package line carries
 * its goods in bl_goods_list.
 */
public class OrderStateListBeans {
    /**
     * True when another page can be requested after this one; it is also false when the flag was
     * never set.
     */
    public boolean hasmore;
    /**
     * Null when no groups were set, so check it before iterating.
     */
    public List<OrderGroupListBean> order_group_list;

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public List<OrderGroupListBean> getOrder_group_list() {
        return order_group_list;
    }

    public static class OrderGroupListBean {
        public List<OrderListBean> order_list;

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        /**
         * One order. Amounts, counts and the state are kept as strings as received, so any
         * arithmetic or comparison needs parsing first.
         */
        public static class OrderListBean {
            public String order_id;
            public String order_sn;
            public String store_name;
            public String state_desc;
            public String order_state;
            public String dlyo_pickup_code;
            public String total_num;
            public String currency;
            public String order_amount;
            public String shipping_fee;
            /**
             * A long, unlike the string fields around it; 0 when it was not set.
             */
            public long deposited_at;
            /**
             * Null when the order carries no payment block, so check it before calling
             * isProcess_to_pay.
             */
            public ExtendPayment extend_payment;
            /**
             * Declared as ArrayList rather than List, so whatever assigns it must supply that
             * class.
             */
            public ArrayList<PayListBean> payment_list;
            public List<ExtendOrderGoodsBean> extend_order_goods;

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getState_desc() {
                return state_desc;
            }

            public String getOrder_state() {
                return order_state;
            }

            public String getDlyo_pickup_code() {
                return dlyo_pickup_code;
            }

            public String getTotal_num() {
                return total_num;
            }

            public String getCurrency() {
                return currency;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public long getDeposited_at() {
                return deposited_at;
            }

            public ExtendPayment getExtend_payment() {
                return extend_payment;
            }

            public ArrayList<PayListBean> getPayment_list() {
                return payment_list;
            }

            public List<ExtendOrderGoodsBean> getExtend_order_goods() {
                return extend_order_goods;
            }

            /**
             * Replaces the goods list wholesale, which lets the lines be regrouped or reordered
             * after the page is loaded.
             */
            public void setExtend_order_goods(List<ExtendOrderGoodsBean> extend_order_goods) {
                this.extend_order_goods = extend_order_goods;
            }

            /**
             * process_to_pay is true while the order waits for an online payment.
             */
            public static class ExtendPayment {
                public boolean process_to_pay;

                public boolean isProcess_to_pay() {
                    return process_to_pay;
                }
            }

            /**
             * One goods line of an order. goods_num is an int, while prices, deposit and rest
             * payment stay strings. The image field is named goods_image_url here but goods_image
             * in BlGoodsItem.
             */
            public static class ExtendOrderGoodsBean {
                public String order_id;
                public String goods_name;
                public String goods_image_url;
                public int goods_num;
                public String goods_price;
                public String goods_show_price;
                public String origin_price;
                public String currency;
                public String goods_type;
                /**
                 * promotion_type is numeric while promotions is free text; this class interprets
                 * neither.
                 */
                public int promotion_type;
                public String promotions;
                public String goods_deposit;
                public String rest_payment;
                public String remark;
                public String delivery;
                /**
                 * Null unless the line has package goods or setBl_goods_list is called.
                 */
                public List<BlGoodsItem> bl_goods_list;

                public String getOrder_id() {
                    return order_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_image_url() {
                    return goods_image_url;
                }

                public int getGoods_num() {
                    return goods_num;
                }

                /**
                 * The setters for count and price let a line's shown quantity and price be changed
                 * after loading.
                 */
                public void setGoods_num(int goods_num) {
                    this.goods_num = goods_num;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }

                public String getGoods_show_price() {
                    return goods_show_price;
                }

                public String getOrigin_price() {
                    return origin_price;
                }

                public String getCurrency() {
                    return currency;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public int getPromotion_type() {
                    return promotion_type;
                }

                public String getPromotions() {
                    return promotions;
                }

                public String getGoods_deposit() {
                    return goods_deposit;
                }

                public String getRest_payment() {
                    return rest_payment;
                }

                public String getRemark() {
                    return remark;
                }

                public String getDelivery() {
                    return delivery;
                }

                public List<BlGoodsItem> getBl_goods_list() {
                    return bl_goods_list;
                }

                public void setBl_goods_list(List<BlGoodsItem> bl_goods_list) {
                    this.bl_goods_list = bl_goods_list;
                }
            }

            /**
             * One goods of a package line; showTitle marks the first goods of its package.
             */
            public static class BlGoodsItem {
                public String goods_name;
                public String goods_image;
                public String bl_num;
                /**
                 * A string here, unlike the int is_master in the QR receipt entity, so compare it
                 * as text.
                 */
                public String is_master;
                public String origin_price;
                public String show_price;
                /**
                 * False by default and without a getter, so read the public field directly once
                 * setShowTitle has been applied.
                 */
                public boolean showTitle;

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_image() {
                    return goods_image;
                }

                public String getBl_num() {
                    return bl_num;
                }

                public String getIs_master() {
                    return is_master;
                }

                public String getOrigin_price() {
                    return origin_price;
                }

                public String getShow_price() {
                    return show_price;
                }

                public void setShowTitle(boolean showTitle) {
                    this.showTitle = showTitle;
                }
            }
        }
    }
}
