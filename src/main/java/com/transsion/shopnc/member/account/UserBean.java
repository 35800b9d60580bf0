/*
 * Carries the fields read from the datas object of the login and register responses, as plain
 * strings with no checks or conversion.
 */
package com.transsion.shopnc.member.account;

/**
 * The "datas" object of the login and register responses. key is empty when error is set.
 */
public class UserBean {
    /**
     * Public and also exposed through getKey and setKey; both routes read and write this same
     * field.
     */
    public String key;
    /**
     * This field and every field below start as null and stay null until set, so callers must
     * handle null for any value that was never filled in.
     */
    private String userid;
    private String error;
    private String shop_name;
    private String areaid;
    private String cityid;
    private String provinceid;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }
}
