package com.transsion.shopnc.env.network;

/**
 * Low-level request result; HttpManager.HttpCallbackImpl adapts it to OnHttpResponseListener.
 */
public interface HttpCallback {
    /**网络访问成功时调用
     * @param result json字符串
     */
    void onSuccess(String result);

    /**网络访问失败时调用
     * @param code 状态码
     * @param e 异常
     */
    void onFailure(int code, Exception e);
}
