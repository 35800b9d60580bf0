/*
 * Event naming one of two order actions, CONFIRM or CANCEL, through a nested enum. The value is
 * public, also reachable by getter and setter, and null is not rejected.
 */
package com.transsion.shopnc.env.events;

public class OrderListTypeChangeEvent {
    public OrderEventEnum orderType;
    public enum OrderEventEnum{
        CONFIRM,CANCEL
    }

    public OrderListTypeChangeEvent(OrderEventEnum orderType) {
        this.orderType = orderType;
    }

    public OrderEventEnum getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderEventEnum orderType) {
        this.orderType = orderType;
    }
}
