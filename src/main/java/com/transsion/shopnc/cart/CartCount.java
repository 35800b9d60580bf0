/*
 * Serializable holder for one integer cart count, reachable as a public field and through its
 * getter and setter.
 */
package com.transsion.shopnc.cart;

import java.io.Serializable;

public class CartCount implements Serializable {
    public int cart_count;

    public int getCart_count() {
        return cart_count;
    }

    public void setCart_count(int cart_count) {
        this.cart_count = cart_count;
    }
}
