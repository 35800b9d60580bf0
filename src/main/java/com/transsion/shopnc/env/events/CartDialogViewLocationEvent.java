/*
 * Event that pairs a RelativeLayout with an int array giving its location. Both are stored by
 * reference, so later changes to the array show through getLocation.
 */
package com.transsion.shopnc.env.events;

import android.widget.RelativeLayout;

public class CartDialogViewLocationEvent {

    private RelativeLayout editText; //输入框

    /**
     * Stored as given; the length is not checked.
     */
    private int[] location;

    public CartDialogViewLocationEvent(RelativeLayout editText, int[] location) {
        this.editText = editText;
        this.location = location;
    }

    public RelativeLayout getEditText() {
        return editText;
    }

    public void setEditText(RelativeLayout editText) {
        this.editText = editText;
    }

    public int[] getLocation() {
        return location;
    }

    public void setLocation(int[] location) {
        this.location = location;
    }
}
