/*
 * Holds one page of the QR unpaid order list. The page flag sits beside datas, while the error
 * text and the order list sit inside it. Each order keeps its own checked flag, which starts false
 * and changes only through setChecked, so the set of orders chosen for paying lives in these
 * beans.
 */
package com.transsion.shopnc.order.qrcode;

import java.util.List;

/**
 * The whole answer to the QR unpaid order list: one page of orders and whether more follow.
 */
public class GetUnpaidOrderListResp {
    /**
     * Read from the top level, not from datas; false when absent.
     */
    public boolean hasmore;
    public DatasBean datas;

    public boolean isHasmore() {
        return hasmore;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        public String error;
        /**
         * Null when no list was set, so check it before iterating.
         */
        public List<QrReceiptCashListBean> qr_receipt_cash_list;

        public String getError() {
            return error;
        }

        public List<QrReceiptCashListBean> getQr_receipt_cash_list() {
            return qr_receipt_cash_list;
        }

        /**
         * An unpaid order; checked marks it for paying.
         */
        public static class QrReceiptCashListBean {
            public String order_id;
            public String add_time;
            public String currency;
            public String order_amount;
            /**
             * Defaults to false, so a freshly loaded order starts unchosen.
             */
            public boolean checked;
            public List<GoodsListBean> goods_list;

            public String getOrder_id() {
                return order_id;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getCurrency() {
                return currency;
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

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public static class GoodsListBean {
                /**
                 * Only the image is kept for each goods; these beans carry no names or counts.
                 */
                public String goods_image;

                public String getGoods_image() {
                    return goods_image;
                }
            }
        }
    }
}
