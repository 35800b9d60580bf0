/*
 * Reads the installed package's version code and name, using 0 or "" if the package can't be
 * found. getMid takes the phone id from DeviceInfo and falls back to the Android id when that is
 * empty. Its result is never null.
 */
package com.transsion.shopnc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The app's version and the device's id.
 */
public class GXDeviceUtil {

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The phone's device id, or the Android id where that can't be read.
     */
    @SuppressLint("HardwareIds")
    public static String getMid(Context context) {
        // DeviceInfo.get stores "" instead of null when the id can't be read, so this empty check
        // also covers a missing permission or a device with no phone.
        String id = DeviceInfo.get(context).get("DeviceId");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }
}
