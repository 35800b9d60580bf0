/*
 * Holds an award list response: a numeric code defaulting to 1, an optional message, and a
 * nullable list of entries carrying coupon, time, status, code and prize text.
 */
package com.transsion.shopnc.award.bean

class MyAwardBean{
    var code: Int = 1
    var data: ArrayList<MyAwardList>? =null
    var message: String? =null

    class MyAwardList{
        var type: Int=1
        var coupon_desc: String? =null
        var discount: String?=null
        var end_time: String?=null
        var start_time: String?=null
        var coupon_id: String?=null
        var coupon_list_id: String?=null
        var status: String?=null
        var desc: String?=null
        var currency: String?=null
        var mark: String?=null
        /**
         * Nullable, unlike type and code, yet still starts at 1.
         */
        var scope_of_usage:Int? = 1
        var redeem_code:String?=null
        var prizes_image:String?=null
        var discount_desc:String?=null
        var draw_prizes:String?=null
    }
}
