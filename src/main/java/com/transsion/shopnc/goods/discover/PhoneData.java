/*
 * Carries one PHONE_DATA row: an id key with a name and a value string, each of which may be null.
 * PhoneDataDao fills it through the constructor or setters.
 */
package com.transsion.shopnc.goods.discover;

/**
 * A service hotline (name and number) shown on the home page, kept in "PHONE_DATA".
 */
public class PhoneData {
    private Long id;
    private String name;
    private String value;

    /**
     * Argument order matches the columns _id, NAME and VALUE, which readEntity follows.
     */
    public PhoneData(Long id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public PhoneData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
