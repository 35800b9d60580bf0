/*
 * Holds the parsed list of brand entries in brand_list, with a plain getter and setter.
 */
package com.transsion.shopnc.goods.quicklist;

import java.util.List;

public class BrandBeans {
    public List<BrandItem> brand_list;

    public List<BrandItem> getBrand_list() {
        return brand_list;
    }

    public void setBrand_list(List<BrandItem> brand_list) {
        this.brand_list = brand_list;
    }
}
