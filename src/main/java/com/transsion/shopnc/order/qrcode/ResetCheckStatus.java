/*
 * Declares a single no-argument callback method named changStatus.
 */
package com.transsion.shopnc.order.qrcode;

public interface ResetCheckStatus {
    void changStatus();
}
