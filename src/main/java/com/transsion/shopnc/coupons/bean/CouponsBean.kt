/*
 * Holds one page of coupon-list data parsed from the server response: paging state, whether more
 * pages exist, and nested coupon entries that keep every value as a string except the usage scope.
 */
package com.transsion.shopnc.coupons.bean

class CouponsBean {
    var hasmore: Boolean = false
    var page_total: Int = 1
    var curpage: Int = 1
    var coupon_list: ArrayList<CouponList>? = null

    class CouponList {
        var coupon_id: String? = null
        var coupon_list_id: String? = null
        var mark: String? = null
        var discount_desc: String? = null
        var coupon_desc: String? = null
        var currency: String? = null
        var discount: String? = null
        var start_time: String? = null
        var end_time: String? = null
        var scope_of_usage: Int?= 1
    }
}
