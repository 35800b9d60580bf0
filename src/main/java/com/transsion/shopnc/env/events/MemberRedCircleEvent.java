/*
 * Event carrying one boolean, exposed both as a public field and through a getter and setter.
 */
package com.transsion.shopnc.env.events;

public class MemberRedCircleEvent {
    public boolean showRedCircle;

    public MemberRedCircleEvent(boolean showRedCircle) {
        this.showRedCircle = showRedCircle;
    }

    public boolean isShowRedCircle() {
        return showRedCircle;
    }

    public void setShowRedCircle(boolean showRedCircle) {
        this.showRedCircle = showRedCircle;
    }
}
