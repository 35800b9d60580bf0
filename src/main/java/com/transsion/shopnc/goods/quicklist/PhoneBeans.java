/*
 * Wraps a list of PhoneBean entries in a public field that the accessors also expose.
 */
package com.transsion.shopnc.goods.quicklist;

import java.util.List;

public class PhoneBeans {

    public List<PhoneBean> class_list;

    public List<PhoneBean> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<PhoneBean> class_list) {
        this.class_list = class_list;
    }

}
