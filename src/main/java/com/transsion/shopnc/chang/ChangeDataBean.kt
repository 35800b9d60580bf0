/*
 * Holds the email-change reply; the activity treats an empty error as success.
 */
package com.transsion.shopnc.chang

class ChangeDataBean {

     var member_phone: String? = null
     var member_email: String? = null
     var error: String? = null
    var success: String? = null

}
