/*
 * Null-tolerant emptiness checks: an EditText is empty when it or its text is missing or blank,
 * and a list when it is null or has no items.
 */
package com.transsion.shopnc.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.List;

public class GXEmptyUtils {

    public static boolean editTextIsNull(EditText et){
        return et==null||et.getText()==null||TextUtils.isEmpty(et.getText().toString());
    }

    public static boolean isListEmpty(List mList) {
        return mList == null || mList.size() <= 0;
    }
}
