/*
 * Holds a single brand image URL as a public, mutable field.
 */
package com.transsion.shopnc.goods.categories;

public class CategoryBrandIcon {
    public String brandImageUrl;
}
