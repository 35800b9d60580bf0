package com.transsion.shopnc.member;

import java.io.Serializable;

/**
 * One hotline entry of the contact list: a label and the number.
 */
public class PhoneInfoBean implements Serializable {
    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
