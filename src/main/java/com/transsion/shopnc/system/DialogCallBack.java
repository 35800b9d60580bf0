/*
 * Receives a dialog's outcome: onPositive or onNegative, one per button.
 */
package com.transsion.shopnc.system;

public abstract class DialogCallBack {

    public abstract void onPositive();

    public abstract void onNegative();
}
