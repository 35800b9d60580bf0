/*
 * A plain holder for one cashback record with a getter and setter per field and no other logic;
 * every value, the amount and time included, stays as text, so any number or date parsing is left
 * to the code that shows it.
 */
package com.transsion.shopnc.member.wallet;

/**
 * One row of member_cashback_get_records / member_cashback_used_records in the wallet response.
 */
public class CashBackBean {
    private String order_sn;
    private String goods_name;
    /**
     * A String, not a number, so the amount keeps whatever form it arrived in.
     */
    private String cashback;
    private String create_time;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getCashback() {
        return cashback;
    }

    public void setCashback(String cashback) {
        this.cashback = cashback;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
