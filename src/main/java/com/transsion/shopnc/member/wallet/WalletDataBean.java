/*
 * Holds the wallet payload read from the "datas" node: a currency, three cashback amounts, two
 * lists of cashback records and a promotion list. It has only getters and setters and no logic of
 * its own. Every field starts as null, which is why MyWalletActivity null-checks each value before
 * use.
 */
package com.transsion.shopnc.member.wallet;

import java.util.List;

public class WalletDataBean {


    /**
     * currency : ?
     * member_cashback : 0.0
     * member_cashback_had : 0.0
     * member_cashback_used : 0.0
     * promotion : []
     */

    private String currency;
    /**
     * Amounts are kept as strings and displayed exactly as received; nothing here parses them as
     * numbers.
     */
    private String member_cashback;
    private String member_cashback_had;
    private String member_cashback_used;
    /**
     * These records fill the first list, whose toggle logs "Got Cashback" events. The used records
     * below fill the second list.
     */
    private List<CashBackBean> member_cashback_get_records;
    private List<CashBackBean> member_cashback_used_records;
    /**
     * Element type is left open, since no code shown here reads its contents.
     */
    private List<?> promotion;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMember_cashback() {
        return member_cashback;
    }

    public void setMember_cashback(String member_cashback) {
        this.member_cashback = member_cashback;
    }

    public String getMember_cashback_had() {
        return member_cashback_had;
    }

    public void setMember_cashback_had(String member_cashback_had) {
        this.member_cashback_had = member_cashback_had;
    }

    public String getMember_cashback_used() {
        return member_cashback_used;
    }

    public void setMember_cashback_used(String member_cashback_used) {
        this.member_cashback_used = member_cashback_used;
    }

    public List<CashBackBean> getMember_cashback_get_records() {
        return member_cashback_get_records;
    }

    public void setMember_cashback_get_records(List<CashBackBean> member_cashback_get_records) {
        this.member_cashback_get_records = member_cashback_get_records;
    }

    public List<CashBackBean> getMember_cashback_used_records() {
        return member_cashback_used_records;
    }

    public void setMember_cashback_used_records(List<CashBackBean> member_cashback_used_records) {
        this.member_cashback_used_records = member_cashback_used_records;
    }

    public List<?> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<?> promotion) {
        this.promotion = promotion;
    }

}
