// Stand-in for the maker's core SDK toast helper: shows the toast on the main thread.
package com.transsion.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.transsion.core.CoreUtil;

public class ToastUtil {

    public static void showToast(int resId) {
        show(CoreUtil.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(int resId) {
        show(CoreUtil.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CoreUtil.getContext(), text, duration).show();
            }
        });
    }
}
