/*
 * Carries a dbr_id and dbr_wallet pair as plain strings with get and set pairs; both stay null
 * until set, and nothing is checked.
 */
package com.transsion.shopnc.bean;

/**
 * 功能：设置当前订统分商时的member_id
 */

public class OrderDbrWalletBean {

    /**
     * dbr_id : 1
     * dbr_wallet :
     */

    private String dbr_id;
    private String dbr_wallet;

    public String getDbr_id() {
        return dbr_id;
    }

    public void setDbr_id(String dbr_id) {
        this.dbr_id = dbr_id;
    }

    public String getDbr_wallet() {
        return dbr_wallet;
    }

    public void setDbr_wallet(String dbr_wallet) {
        this.dbr_wallet = dbr_wallet;
    }
}
