/*
 * Holds a wallet summary: a currency pair, a total_sum string, and a list of per-distributor
 * entries, each with an amount and a name. All values stay strings exactly as set. total_sum is
 * never computed from the list entries, so nothing here keeps the two in agreement.
 */
package com.transsion.shopnc.bean;

import java.util.List;

/**
 * 功能：钱包详情列表
 */
public class WalletDetailBean {

    /**
     * member_currency :
     * currency :
     * total_sum :
     * distributor_wallet : [{"amount":"","distributor_name":""}]
     */
    private String member_currency;
    private String currency;
    private String total_sum;
    private List<DistributorWallet> distributor_wallet;

    public String getMember_currency() {
        return member_currency;
    }

    public void setMember_currency(String member_currency) {
        this.member_currency = member_currency;
    }

    public String getTotal_sum() {
        return total_sum;
    }

    public void setTotal_sum(String total_sum) {
        this.total_sum = total_sum;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public List<DistributorWallet> getDistributor_wallet() {
        return distributor_wallet;
    }

    public void setDistributor_wallet(List<DistributorWallet> distributor_wallet) {
        this.distributor_wallet = distributor_wallet;
    }

    /**
     * Being static, entries can be created without a WalletDetailBean. amount is a string and
     * needs parsing before any sum, and getDistributor_wallet returns null when no list was set.
     */
    public static class DistributorWallet {
        /**
         * amount :
         * distributor_name :
         */
        private String amount;
        private String distributor_name;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDistributor_name() {
            return distributor_name;
        }

        public void setDistributor_name(String distributor_name) {
            this.distributor_name = distributor_name;
        }
    }
}
