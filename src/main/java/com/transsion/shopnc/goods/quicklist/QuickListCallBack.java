/*
 * Single-method callback that hands a QuicklistKeepBean to its implementer.
 */
package com.transsion.shopnc.goods.quicklist;

import com.transsion.shopnc.goods.QuicklistKeepBean;

public interface QuickListCallBack {
    void call(QuicklistKeepBean quicklistKeepBean);
}
