/*
 * Converts between dp and px using the display density.
 */
package com.transsion.shopnc.utils;

import android.content.Context;

/**
 * dp / px conversions with the screen's density.
 */
public class GXUnitUtil {

    public static int dip2px(Context context, double dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 3 dp at density 1.5
        // gives 4.5 + 0.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float px2dip(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
