/*
 * Object exposed to page JavaScript whose two bridge methods forward to a replaceable Callback.
 * With no callback set, needHideCommonHeader answers true while hideCommonHeader answers false.
 */
package com.transsion.shopnc.env.h5;

import android.webkit.JavascriptInterface;

/**
 * 定义javascript和android的通信接口。
 */
public class JSInterface {

    public static final String TAG = "JSInterface";

    public interface Callback {

        boolean needHideCommonHeader();

        boolean hideCommonHeader();

    }

    /**
     * Stays null after the no-argument constructor; both bridge methods check for that.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public JSInterface() {
    }

    public JSInterface(Callback callback) {
        this();
        setCallback(callback);
    }

    @JavascriptInterface
    public boolean needHideCommonHeader() {
        return callback == null ? true : callback.needHideCommonHeader();
    }

    @JavascriptInterface
    public boolean hideCommonHeader() {
        return callback != null && callback.hideCommonHeader();
    }

}
