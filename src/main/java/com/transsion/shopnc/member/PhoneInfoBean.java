package com.transsion.shopnc.member;

/**
 * One hotline entry of the contact list: a label and the number.
 */
public class PhoneInfoBean {
    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
