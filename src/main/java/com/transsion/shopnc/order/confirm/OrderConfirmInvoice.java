package com.transsion.shopnc.order.confirm;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.transsion.shopnc.order.Invoice;

/**
 * Invoice row of the confirmation list (item type 3); a null invoice means none is wanted.
 */
public class OrderConfirmInvoice implements MultiItemEntity {

    private Invoice invoice;

    @Override
    public int getItemType() {
        return 3;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }
}
