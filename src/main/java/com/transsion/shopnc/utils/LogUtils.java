/*
 * Forwards to android.util.Log at error and info levels, with String.valueOf turning a null tag or
 * message into the text "null".
 */
package com.transsion.shopnc.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag,String message) {
        Log.e(String.valueOf(tag), String.valueOf(message));
    }

    public static void i(String tag,String message) {
        Log.i(String.valueOf(tag), String.valueOf(message));
    }
}
