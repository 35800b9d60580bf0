/*
 * Each method compares the running SDK level with one version code; it is true on that version and
 * on every later one.
 */
package com.transsion.shopnc.utils;

import android.os.Build;

/**
 * Whether the device runs at least the named Android version.
 */
public class SupportVersion {

    public static boolean Lollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean M() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean N() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean O() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
