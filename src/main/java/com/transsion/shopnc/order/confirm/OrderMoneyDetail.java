/*
 * Holds the money summary shown on the order confirmation screen: raw amounts, ready-made display
 * strings, and flags saying which optional lines apply. getItemType always returns 5, so a
 * multi-type list can place this summary among the goods rows, whose types from
 * OrderConfirmationGoods.getItemType are never 5. All fields are independent: setting one never
 * updates another.
 */
package com.transsion.shopnc.order.confirm;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderMoneyDetail implements MultiItemEntity {
    private String currency;
    /**
     * The raw amounts are text and are stored apart from the display strings below, so changing
     * order_amount does not refresh totalShowStr.
     */
    private String order_amount;
    private String wallet;
    /**
     * These are display-ready texts, shown as given, with no formatting or currency added here.
     */
    private String totalShowStr;
    private String shippingShowStr;
    private String discountShowStr;
    private String walletShowStr;
    private String cashbackShowStr;
    /**
     * The three flags default to false and are set separately from their matching display strings,
     * so a flag can be true while its string is still null.
     */
    private boolean hasCashback;
    private boolean hasWallet;
    private boolean hasDiscount;
    /**
     * Plain text alongside discountName; neither is tied to hasDiscount in this class.
     */
    private String mirabexDiscount;//mirabex discount
    private String discountName;

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getMirabexDiscount() {
        return mirabexDiscount;
    }

    public void setMirabexDiscount(String mirabexDiscount) {
        this.mirabexDiscount = mirabexDiscount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public boolean isHasCashback() {
        return hasCashback;
    }

    public void setHasCashback(boolean hasCashback) {
        this.hasCashback = hasCashback;
    }

    public boolean isHasWallet() {
        return hasWallet;
    }

    public void setHasWallet(boolean hasWallet) {
        this.hasWallet = hasWallet;
    }

    public boolean isHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public String getTotalShowStr() {
        return totalShowStr;
    }

    public void setTotalShowStr(String totalShowStr) {
        this.totalShowStr = totalShowStr;
    }

    public String getDiscountShowStr() {
        return discountShowStr;
    }

    public void setDiscountShowStr(String discountShowStr) {
        this.discountShowStr = discountShowStr;
    }

    public String getShippingShowStr() {
        return shippingShowStr;
    }

    public void setShippingShowStr(String shippingShowStr) {
        this.shippingShowStr = shippingShowStr;
    }

    public String getWalletShowStr() {
        return walletShowStr;
    }

    public void setWalletShowStr(String walletShowStr) {
        this.walletShowStr = walletShowStr;
    }

    public String getCashbackShowStr() {
        return cashbackShowStr;
    }

    public void setCashbackShowStr(String cashbackShowStr) {
        this.cashbackShowStr = cashbackShowStr;
    }

    /**
     * The constant must stay different from the goods row types 0, 1, 2 and 4, or the adapter
     * would draw the summary with a goods layout.
     */
    @Override
    public int getItemType() {
        return 5;//金额明细
    }
}
