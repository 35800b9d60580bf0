/*
 * Plain holder for a response: a status and a message, plus data with a web URL, an order id and a
 * status.
 */
package com.transsion.mirabex.bean;

public class MiraBexResult {

    public int status;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String webUrl;
        public long orderId;
        public int status;
    }
}
