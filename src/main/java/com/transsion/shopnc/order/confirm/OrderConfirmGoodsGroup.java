/*
 * Holds one store's group of goods on the order confirmation screen: the store name, freight,
 * price totals, goods list, buyer message and the DBR wallet amount. OrderConfirmMultiAdapter
 * binds it as view type 0 and reads the name, freight, currency, message and wallet limit. As the
 * user edits the row, the adapter writes back the typed message, the DBR amount, the choice flag,
 * the flag value and the error TextView. Apart from getItemType, every member is a plain getter or
 * setter.
 */
package com.transsion.shopnc.order.confirm;

import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class OrderConfirmGoodsGroup implements MultiItemEntity {

    /**
     * Appended after the freight text by the adapter; a null value or the literal "null" is shown
     * as an empty suffix.
     */
    private String currency;

    public boolean isDbrChoose() {
        return isDbrChoose;
    }

    public void setDbrChoose(boolean dbrChoose) {
        isDbrChoose = dbrChoose;
    }

    /**
     * Set by the adapter to the adapter-wide checkbox state each time the DBR wallet checkbox
     * changes; starts false.
     */
    private boolean isDbrChoose = false;

    public String getDbr_id() {
        return dbr_id;
    }

    public void setDbr_id(String dbr_id) {
        this.dbr_id = dbr_id;
    }

    private String dbr_id;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * The adapter sets this to 1 when the DBR amount text really changes, just before it posts the
     * wallet event; no other value is written in the shown code.
     */
    private int flag;

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Holds the errorTip view of the row whose DBR amount was last edited, so the model keeps a
     * reference to a bound view.
     */
    private TextView textView;

    /**
     * When true the adapter shows the errorTip view of this group's row.
     */
    private boolean isNotValisAmount;

    public boolean isNotValisAmount() {
        return isNotValisAmount;
    }

    public void setNotValisAmount(boolean notValisAmount) {
        isNotValisAmount = notValisAmount;
    }

    /**
     * Amount as text, written by the adapter as a double's string form: "0" when unchecked, or for
     * example "30.0" when clamped to a limit of 30.
     */
    private String dbr_wallet;

    public String getDbr_wallet() {
        return dbr_wallet;
    }

    public void setDbr_wallet(String dbr_wallet) {
        this.dbr_wallet = dbr_wallet;
    }

    public double getMax_dbr_wallet() {
        return max_dbr_wallet;
    }

    public void setMax_dbr_wallet(double max_dbr_wallet) {
        this.max_dbr_wallet = max_dbr_wallet;
    }

    /**
     * The DBR wallet row is shown only when this is above 0, and typed amounts above it are cut
     * down to it.
     */
    private double max_dbr_wallet;


    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    /**
     * An empty or null value is shown as 0.00 in the shipping line.
     */
    private String freight;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    private String store_name;


    public double getStore_goods_total() {
        return store_goods_total;
    }

    public void setStore_goods_total(double store_goods_total) {
        this.store_goods_total = store_goods_total;
    }

    private double store_goods_total;


    public double getTotal_cashback_amount() {
        return total_cashback_amount;
    }

    public void setTotal_cashback_amount(double total_cashback_amount) {
        this.total_cashback_amount = total_cashback_amount;
    }

    private double total_cashback_amount;

    public double getTotal_discount_amount() {
        return total_discount_amount;
    }

    public void setTotal_discount_amount(double total_discount_amount) {
        this.total_discount_amount = total_discount_amount;
    }

    private double total_discount_amount;

    public double getStore_origin_price() {
        return store_origin_price;
    }

    public void setStore_origin_price(double store_origin_price) {
        this.store_origin_price = store_origin_price;
    }

    private double store_origin_price;

    public List<OrderConfirmationGoods> getList() {
        return list;
    }

    public void setList(List<OrderConfirmationGoods> list) {
        this.list = list;
    }

    /**
     * The adapter walks this list on every bind and sets showOrderFullBack on each goods, so it
     * must not be null.
     */
    private List<OrderConfirmationGoods> list;

    /**
     * Always 0, which the adapter maps to the store group layout; every instance therefore binds
     * as a goods group.
     */
    public int getItemType() {
        return 0;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }



    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }



    private String key;
    /**
     * Kept in step with the message field: the adapter's watcher stores the full text after each
     * edit.
     */
    private String msg;


    public boolean getHas_pre_sale() { return has_pre_sale; }

    public void setHas_pre_sale(boolean has_pre_sale) { this.has_pre_sale = has_pre_sale; }

    private boolean has_pre_sale;


    public String getFinal_deposit() { return final_deposit; }

    public void setFinal_deposit(String final_deposit) { this.final_deposit = final_deposit; }

    private String final_deposit;


    public String getFinal_rest_payment() { return final_rest_payment; }

    public void setFinal_rest_payment(String final_rest_payment) { this.final_rest_payment = final_rest_payment; }

    private String final_rest_payment;


    public String getPromoiton_remark() { return promoiton_remark; }

    public void setPromoiton_remark(String promoiton_remark) { this.promoiton_remark = promoiton_remark; }

    private String promoiton_remark;


    public String getDelivery() { return delivery; }

    public void setDelivery(String delivery) { this.delivery = delivery; }

    private String delivery;


}
