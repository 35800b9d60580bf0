package com.transsion.shopnc.env.events;

/**
 * Carries the number of goods in the cart to the badges.
 */
public class UpdateCartNumEvent {
    private int num;

    public UpdateCartNumEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
