package com.transsion.shopnc.cart;

/**
 * The answer to a quantity change; error is set only when the change was refused.
 */
public class CartNumBean {
    public ErrorBean error;

    public ErrorBean getError() {
        return error;
    }

    public static class ErrorBean {
        public String msg;

        public String getMsg() {
            return msg;
        }
    }
}
