package com.transsion.shopnc.goods.quicklist;

/**
 * One goods class (phone type) of the quick list's class filter.
 */
public class PhoneBean {
    public String gc_id;
    public String gc_name;

    public String getGc_id() {
        return gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }
}
