/*
 * Wraps Android runtime-permission checks. Below API 23 the first two methods report every
 * permission as granted, since permissions there are granted at install time. From API 23 they ask
 * the system, and checkPermissionIfNotRequest also starts a request when the permission is
 * missing.
 */
package com.transsion.shopnc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class GXPermissionUtil {

    /**
     * 描述：检查动态权限，如果未允许则进行请求(此方法用在了activity中)
     */
    public static boolean checkPermissionIfNotRequest(Activity mActivity,String mRequestPermissionStr,int mIntentPermissionCode){
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(mActivity,
                    mRequestPermissionStr);
            if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            // The request is asynchronous: false is returned at once, and the user's answer
            // arrives later in the activity's onRequestPermissionsResult, tagged with
            // mIntentPermissionCode.
            ActivityCompat.requestPermissions(mActivity,
                    new String[] {mRequestPermissionStr},
                    mIntentPermissionCode);
            return false;
        }
        return true;
    }

    /**
     * 检测该权限是否已经被允许
     */
    public static boolean checkPermission(@NonNull Context context, String permission) {
        boolean result = false;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;//判断是否已经赋予权限
        } else {
            result = true;
        }

        return result;
    }

    /**
     * API23权限校验
     *
     * @param context    上下文环境
     * @param permission 权限名称
     * @return true代表应用未取得对应权限，false代表应用已取得对应权限。
     */
    public static boolean lacksPermission(Context context, String permission) {
        // Unlike the other two methods, there is no SDK check here, and the meaning is inverted:
        // true means the permission is missing.
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
