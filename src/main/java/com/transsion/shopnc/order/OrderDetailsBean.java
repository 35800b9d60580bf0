package com.transsion.shopnc.order;

import com.transsion.shopnc.order.confirm.PayListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * An order's details as order_info answers them.
 */
public class OrderDetailsBean {
    public OrderInfoBean order_info;

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public static class Promotion {
        public String explain;

        public String getExplain() {
            return explain;
        }
    }

    public static class OrderInfoBean {
        public String order_id;
        public String order_sn;
        public String add_time;
        public String payment_name;
        public String payment_time;
        public String finnshed_time;
        public String order_message;
        public String reciver_name;
        public String reciver_phone;
        public String reciver_addr;
        public String store_name;
        public String store_phone_desc;
        public String state_desc;
        public String order_state;
        public String currency;
        public String order_amount;
        public String order_origin_amount;
        public String order_discount_amount;
        public String order_coupon_amount;
        public String order_cashback_amount;
        public String payment_discount;
        public String pay_wallet_amount;
        public String dbr_wallet_amount;
        public String invoice;
        public boolean if_evaluation;
        public long deposited_at;
        public Promotion promotion;
        public ExtendOrderCommon extend_order_common;
        public ExtendPayment extend_payment;
        public ArrayList<PayListBean> payment_list;
        public LuckyDraw lucky_draw;
        public List<GoodsListBean> goods_list;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public String getPayment_time() {
            return payment_time;
        }

        public String getFinnshed_time() {
            return finnshed_time;
        }

        public String getOrder_message() {
            return order_message;
        }

        public String getReciver_name() {
            return reciver_name;
        }

        public String getReciver_phone() {
            return reciver_phone;
        }

        public String getReciver_addr() {
            return reciver_addr;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_phone_desc() {
            return store_phone_desc;
        }

        public String getState_desc() {
            return state_desc;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getCurrency() {
            return currency;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrder_origin_amount() {
            return order_origin_amount;
        }

        public String getOrder_discount_amount() {
            return order_discount_amount;
        }

        public String getOrder_coupon_amount() {
            return order_coupon_amount;
        }

        public String getOrder_cashback_amount() {
            return order_cashback_amount;
        }

        public String getPayment_discount() {
            return payment_discount;
        }

        public String getPay_wallet_amount() {
            return pay_wallet_amount;
        }

        public String getDbr_wallet_amount() {
            return dbr_wallet_amount;
        }

        public String getInvoice() {
            return invoice;
        }

        public boolean isIf_evaluation() {
            return if_evaluation;
        }

        public long getDeposited_at() {
            return deposited_at;
        }

        public Promotion getPromotion() {
            return promotion;
        }

        public ExtendOrderCommon getExtend_order_common() {
            return extend_order_common;
        }

        public ExtendPayment getExtend_payment() {
            return extend_payment;
        }

        public ArrayList<PayListBean> getPayment_list() {
            return payment_list;
        }

        public LuckyDraw getLucky_draw() {
            return lucky_draw;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class ExtendOrderCommon {
            public String dlyo_pickup_code;

            public String getDlyo_pickup_code() {
                return dlyo_pickup_code;
            }
        }

        /**
         * process_to_pay is true while the order waits for an online payment.
         */
        public static class ExtendPayment {
            public boolean process_to_pay;
            public RemainingTime remaining_time;

            public boolean isProcess_to_pay() {
                return process_to_pay;
            }

            public RemainingTime getRemaining_time() {
                return remaining_time;
            }

            /**
             * Time left to pay.
             */
            public static class RemainingTime {
                public int hour;
                public int minute;

                public int getHour() {
                    return hour;
                }

                public int getMinute() {
                    return minute;
                }
            }
        }

        /**
         * The lucky draw the order gives; draw_status 1 means it can still be drawn.
         */
        public static class LuckyDraw {
            public String lucky_draw_title;
            public String lucky_draw_desc;
            public int draw_status;
            public String lucky_draw_url;

            public String getLucky_draw_title() {
                return lucky_draw_title;
            }

            public String getLucky_draw_desc() {
                return lucky_draw_desc;
            }

            public int getDraw_status() {
                return draw_status;
            }

            public String getLucky_draw_url() {
                return lucky_draw_url;
            }
        }

        /**
         * One goods line of the order; a bl_id other than "0" makes it a package of bl_goods_list.
         * showActivity marks the first line of a run of goods in the same promotion.
         */
        public static class GoodsListBean {
            public String goods_id;
            public String goods_name;
            public String goods_image_url;
            public String goods_num;
            public String goods_show_price;
            public String origin_price;
            public String currency;
            public String bl_id;
            public int promotion_id;
            public String promotions;
            public int promotion_type;
            public String goods_deposit;
            public String rest_payment;
            public String delivery;
            public long deposited_at;
            public boolean showActivity;
            public List<BlGoodsListBean> bl_goods_list;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image_url() {
                return goods_image_url;
            }

            public String getGoods_num() {
                return goods_num;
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

            public String getBl_id() {
                return bl_id;
            }

            public int getPromotion_id() {
                return promotion_id;
            }

            public String getPromotions() {
                return promotions;
            }

            public int getPromotion_type() {
                return promotion_type;
            }

            public String getGoods_deposit() {
                return goods_deposit;
            }

            public String getRest_payment() {
                return rest_payment;
            }

            public String getDelivery() {
                return delivery;
            }

            public long getDeposited_at() {
                return deposited_at;
            }

            public void setDeposited_at(long deposited_at) {
                this.deposited_at = deposited_at;
            }

            public boolean isShowActivity() {
                return showActivity;
            }

            public void setShowActivity(boolean showActivity) {
                this.showActivity = showActivity;
            }

            public List<BlGoodsListBean> getBl_goods_list() {
                return bl_goods_list;
            }

            /**
             * One goods of a package line.
             */
            public static class BlGoodsListBean {
                public String goods_name;
                public String goods_image;
                public String bl_num;
                public String is_master;
                public String origin_price;
                public String show_price;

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
            }
        }
    }
}
