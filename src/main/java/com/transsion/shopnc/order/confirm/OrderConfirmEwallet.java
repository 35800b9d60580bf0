/*
 * E-wallet row of the order-confirmation list with item type 4. It holds the currency, the wallet
 * balance strings, an optional maximum wallet amount, the order amount and the maximum usable
 * amount. It also holds a flag code, the isNotValisAmount and isUseDBRWallet switches, and a
 * TextView reference set by the caller. Every member is a plain field accessor, so any limits or
 * checks between these amounts come from the code that fills them.
 */
package com.transsion.shopnc.order.confirm;

import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderConfirmEwallet implements MultiItemEntity{

    private int flag;
    private String currency;
    private String ewallet;
    private String member_wallet;

    /**
     * Boxed Double, unlike the other amounts, so it may be null; unboxing a null into a double
     * throws NullPointerException.
     */
    private Double max_member_wallet;

    private double order_amount;


    public boolean isNotValisAmount() {
        return isNotValisAmount;
    }

    public void setNotValisAmount(boolean notValisAmount) {
        isNotValisAmount = notValisAmount;
    }

    // 非有效数额
    private boolean isNotValisAmount;


    /**
     * maxUse and order_amount are primitives and read as 0.0 until set.
     */
    private double maxUse;

    private boolean isUseDBRWallet;

    public String getMember_wallet() {
        return member_wallet;
    }

    public void setMember_wallet(String member_wallet) {
        this.member_wallet = member_wallet;
    }


    public Double getMax_member_wallet() {
        return max_member_wallet;
    }

    public void setMax_member_wallet(Double max_member_wallet) {
        this.max_member_wallet = max_member_wallet;
    }

    public double getMaxUse() {
        return maxUse;
    }

    public void setMaxUse(double maxUse) {
        this.maxUse = maxUse;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    public String getEwallet() {
        return ewallet;
    }

    public void setEwallet(String ewallet) {
        this.ewallet = ewallet;
    }


    public double getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }


    /**
     * The stored TextView is set by the caller; this class only keeps the reference and returns
     * it.
     */
    private TextView textView;
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public boolean isUseDBRWallet() {
        return isUseDBRWallet;
    }

    /**
     * The boolean setters drop the "is" prefix, so frameworks that bind by bean property see
     * useDBRWallet and notValisAmount.
     */
    public void setUseDBRWallet(boolean useDBRWallet) {
        isUseDBRWallet = useDBRWallet;
    }
}
