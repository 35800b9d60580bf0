/*
 * Shows every toast through one shared slot: each request cancels the toast held in current, then
 * creates and shows a new one. showToast and show both give a short toast, toast gives a long one,
 * and showCenter gives a short centred one.
 */
package com.transsion.shopnc.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts; a new one replaces the one still showing.
 */
public class GXToast {
    private static Toast current;

    public static void showToast(Context context, String msg) {
        make(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void show(Context context, String msg) {
        make(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void toast(Context context, String msg) {
        make(context, msg, Toast.LENGTH_LONG, false);
    }

    public static void showCenter(Context context, String msg) {
        make(context, msg, Toast.LENGTH_SHORT, true);
    }

    private static void make(Context context, String msg, int duration, boolean center) {
        // A null context or an empty message is ignored without showing anything.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        // The application context keeps the static field from holding on to an activity.
        current = Toast.makeText(context.getApplicationContext(), msg, duration);
        if (center) {
            current.setGravity(Gravity.CENTER, 0, 0);
        }
        current.show();
    }
}
