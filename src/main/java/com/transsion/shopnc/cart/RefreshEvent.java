/*
 * Carries an array of Piwik ecommerce items, set through a chainable varargs setter and read back
 * unchanged.
 */
package com.transsion.shopnc.cart;

import org.piwik.sdk.extra.EcommerceItems;

class RefreshEvent {
    private EcommerceItems.Item[] ecommerceItems;

    EcommerceItems.Item[] getEcommerceItems() {
        return ecommerceItems;
    }

    RefreshEvent setEcommerceItems(EcommerceItems.Item... ecommerceItems) {
        this.ecommerceItems = ecommerceItems;
        return this;
    }
}
