package com.transsion.shopnc.order.qrcode;

/**
 * What a scanned order QR code holds: type 1 is a receipt to confirm, type 2 a list of unpaid
 * orders; id names it for the server.
 */
public class QRCodeEntity {
    public int type;
    public String id;

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
