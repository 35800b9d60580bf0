/*
 * Holds one payment option for the payment list dialog.
 */
package com.transsion.shopnc.order.confirm

class PayListBean {
    var pay_name: String? = null
    var show_name: String? = null
    var discount: String? = null
    var position: Int? = 0
}
