/*
 * Callback that reports whether a network operation succeeded, as one boolean.
 */
package com.transsion.shopnc.env.network;

public interface NetRequestCallBack {
    void callResult(boolean isSuccess);
}
