/*
 * Holds string codes for order tabs, which OrderListFragment uses to choose the request
 * state_type, label prefix and read type. The ORDER_STATE_ codes form a separate set that shares
 * values with the tab codes; for example, CANCEL and ORDER_STATE_UN_PAY are both "0".
 */
package com.transsion.shopnc.order;

public class OrderTypeBean {

    public static final String ALL = "100";
    public static final String CANCEL = "0";
    public static final String UNSHIPPED = "20";
    public static final String UNRECEIVE = "30";
    public static final String COMPLETE = "40";
    public static final String GETUNPAY = "10";
    public static final String UNPAY = "50"; //未支付的订单状态

    public static final String ORDER_STATE_UN_PAY = "0"; //未支付

    public static final String ORDER_STATE_PAY_SUCCESS = "1"; //支付成功

    public static final String ORDER_STATE_PAY_ING = "2"; //正在网络请求中

    public static final String ORDER_STATE_PAY_FAIL = "3"; //网络请求失败

}
