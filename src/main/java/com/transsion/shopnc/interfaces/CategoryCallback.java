/*
 * Callback contract for asking whether the host is added, requesting a data refresh and pushing a
 * cart count.
 */
package com.transsion.shopnc.interfaces;

public interface CategoryCallback {
    boolean isAdded();
    void refreshData();
    void setCartNum(int count);
}
