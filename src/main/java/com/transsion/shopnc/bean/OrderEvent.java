/*
 * Carries a coupon string and an activity tip flag with its text, filled by the three-argument
 * constructor or by setters; the no-argument form leaves false and nulls.
 */
package com.transsion.shopnc.bean;

public class OrderEvent {
    private String sendCouponInfo;
    private boolean isShowActivityTipe;
    private String showActivityTipe;

    public OrderEvent() {
    }

    public OrderEvent(boolean isShowActivityTipe, String showActivityTipe, String sendCouponInfo) {
        this.isShowActivityTipe = isShowActivityTipe;
        this.showActivityTipe = showActivityTipe;
        this.sendCouponInfo = sendCouponInfo;
    }

    public String getSendCouponInfo() {
        return sendCouponInfo;
    }

    public void setSendCouponInfo(String sendCouponInfo) {
        this.sendCouponInfo = sendCouponInfo;
    }

    public boolean isShowActivityTipe() {
        return isShowActivityTipe;
    }

    /**
     * setShowActivityTipe sets the boolean, while getShowActivityType and setShowActivityType
     * handle the text field showActivityTipe.
     */
    public void setShowActivityTipe(boolean showActivityTipe) {
        isShowActivityTipe = showActivityTipe;
    }

    public String getShowActivityType() {
        return showActivityTipe;
    }

    public void setShowActivityType(String showActivityType) {
        this.showActivityTipe = showActivityType;
    }
}
