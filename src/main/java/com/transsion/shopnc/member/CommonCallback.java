/*
 * Reports an operation's outcome three ways: a typed result, an exception, or a status-code
 * message.
 */
package com.transsion.shopnc.member;

/**
 * 通用callback(操作成功或接口状态码错误)
 */


public interface CommonCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception e);

    void onCodeError(String msg);
}
