/*
 * Callback that receives the filter popup's query string, which is empty on reset.
 */
package com.transsion.shopnc.goods.productlist;

public interface ProductListCallBack {
    void call(String str);
}
