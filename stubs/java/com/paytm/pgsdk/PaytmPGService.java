// Billing stand-in for the Paytm payment SDK: no payment gateway can be had, so every transaction answers unpaid.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {
    private PaytmOrder order;

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /** Answers on the main thread with a failed transaction: the payment is not made. */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        response.putString("ORDERID", order == null ? null : order.params.get("ORDER_ID"));
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPCODE", "0");
        response.putString("RESPMSG", "No payment gateway here: the payment was not made");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
