package com.transsion.shopnc.env.network;

/**
 * The "datas" object of an error answer: the server's message in "error".
 */
public class NetErrorBean {
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
