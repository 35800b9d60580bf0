package com.transsion.shopnc.order.qrcode;

/**
 * The whole answer to a QR receipt confirm or pay: datas.success "1" on success, else datas.error.
 */
public class ConfirmUnpayOrderResp {
    public DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        public String success;
        public String error;
        public String message;

        public String getSuccess() {
            return success;
        }

        public String getError() {
            return error;
        }

        public String getMessage() {
            return message;
        }
    }
}
