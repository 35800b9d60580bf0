package com.transsion.shopnc.goods.quicklist;

/**
 * One brand of the quick list's brand filter.
 */
public class BrandItem {
    public String brand_id;
    public String brand_name;

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }
}
