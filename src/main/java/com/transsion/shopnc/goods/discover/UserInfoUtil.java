/*
 * Reports a login when the shared-preferences string stored under USERKEY is neither null nor
 * empty.
 */
package com.transsion.shopnc.goods.discover;

import android.text.TextUtils;

import com.transsion.shopnc.utils.GXSharedPrefeUtils;

public class UserInfoUtil {

    public static boolean isLogin() {
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        return !TextUtils.isEmpty(userKey);
    }
}
