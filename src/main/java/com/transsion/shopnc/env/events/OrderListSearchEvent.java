package com.transsion.shopnc.env.events;

/**
 * Carries the order search text to the order lists.
 */
public class OrderListSearchEvent {
    private String searchName;

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
