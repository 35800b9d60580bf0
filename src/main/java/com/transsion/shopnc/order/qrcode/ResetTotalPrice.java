/*
 * Callbacks from the unpaid-order adapter for totals and detail taps.
 */
package com.transsion.shopnc.order.qrcode;

public interface ResetTotalPrice {
    void resetTotalPrice(String currency,double price,boolean enableButton);
    void goToOrderDetails(String orderId);
}
