/*
 * Rescales an Activity's display metrics so that layouts sized in design-sheet units fill the
 * screen. init() takes a single snapshot of the application's metrics into a static ScreenMetrics
 * and keeps its scaled density in step with font-scale changes. adapt() overwrites a context's
 * density, densityDpi and scaledDensity, or its xdpi, from that snapshot and a design size;
 * restoreMetrics() and adaptAll() write the snapshot values back. adapt() needs init() to have run
 * first, because the density and xdpi paths read the snapshot without a null check.
 */
package com.transsion.mirabex.utils;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

public final class ScreenAdapter {

    /**
     * Set once by the first init(); a later init() keeps this snapshot but still registers another
     * callback.
     */
    private static ScreenMetrics metrics;


    /**
     * 初始化
     *
     * @param app application
     */
    public static void init(@NonNull final Application app) {
        DisplayMetrics displayMetrics = app.getResources().getDisplayMetrics();
        // The null check makes the first call win, so the snapshot holds the metrics from before
        // any adapt() changed them.
        if (metrics == null) {
            metrics = new ScreenMetrics();
            metrics.setWidthPixels(displayMetrics.widthPixels);
            metrics.setHeightPixels(displayMetrics.heightPixels);
            metrics.setDensity(displayMetrics.density);
            metrics.setDensityDpi(displayMetrics.densityDpi);
            metrics.setScaledDensity(displayMetrics.scaledDensity);
            metrics.setXdpi(displayMetrics.xdpi);
        }

        // registerComponentCallbacks exists from API 14, so older devices skip font-scale
        // tracking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            app.registerComponentCallbacks(new ComponentCallbacks() {
                @Override public void onConfigurationChanged(Configuration newConfig) {
                    // Re-reads the app's scaledDensity after a font-scale change, so the sp-to-dp
                    // ratio used by adaptDensity() and the value restoreMetrics() writes back
                    // follow the user's new font size.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        ScreenAdapter.metrics.setScaledDensity(
                                app.getResources().getDisplayMetrics().scaledDensity);
                    }
                }
                @Override public void onLowMemory() {

                }
            });
        }
    }

    /**
     * 按设计图尺寸以竖屏宽度修改Activity的density
     *
     * @param context        Activity
     */
    public static void adaptWidth(@NonNull Context context,  float designSize) {
        adapt(context, designSize, 0, 0);
    }

    /**
     * 按设计图尺寸修改Activity的density或xdpi
     *
     * @param context        context
     * @param designSize    设计图尺寸
     * @param orientation   0为竖屏，1为横屏
     * @param type 0为density,1为xdpi
     */
    public static void adapt(@NonNull Context context,  float designSize, int orientation, int type) {
        // designSize is the divisor in both paths, so zero is rejected; a type other than 0 or 1
        // makes the call do nothing.
        if (designSize == 0) {
            throw new UnsupportedOperationException("The designSize cannot be equal to 0");
        }
        if (type == 0) {
            adaptDensity(context, designSize, orientation);
        } else if (type == 1){
            adaptXdpi(context, designSize, orientation);
        }
    }

    /**
     * 为Activity恢复初始化时记录的density和xdpi
     *
     * @param context Activity
     */
    public static void adaptAll(@NonNull Context context) {
        restoreMetrics(context, 0);
        restoreMetrics(context, 1);
    }

    /**
     * 为Activity恢复初始化时记录的值
     *
     * @param context        Activity
     * @param type 0为密度density, 1为xdpi
     */
    public static void restoreMetrics(@NonNull Context context, int type) {
        // Without init() there is no snapshot and the context is left as it is.
        if (metrics != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (type == 0) {
                if (displayMetrics.density != metrics.getDensity()) {
                    displayMetrics.density = metrics.getDensity();
                }
                if (displayMetrics.densityDpi != metrics.getDensityDpi()) {
                    // The snapshot keeps densityDpi as a float, so it is cast back to the int
                    // field.
                    displayMetrics.densityDpi = (int) metrics.getDensityDpi();
                }

                if (displayMetrics.scaledDensity != metrics.getScaledDensity()) {
                    displayMetrics.scaledDensity = metrics.getScaledDensity();
                }
            } else if (type == 1) {
                if (displayMetrics.xdpi != metrics.getXdpi()) {
                    displayMetrics.xdpi = metrics.getXdpi();
                }
            }

        }
    }


    /**
     * 修改Activity Density
     *
     * @param context     context
     * @param designSize  设计图尺寸
     * @param orientation 0为竖屏，1为横屏
     */
    private static void adaptDensity(@NonNull Context context, float designSize, int orientation) {

        float targetDensity;
        // Orientation 0 divides the width, 1 the height, and any other value falls back to the
        // width.
        if (orientation == 0) {
            //竖屏
            targetDensity = metrics.getWidthPixels() * 1.0f / designSize;
        } else if (orientation == 1) {
            //横屏
            targetDensity = metrics.getHeightPixels() * 1.0f / designSize;
        } else {
            targetDensity = metrics.getWidthPixels() * 1.0f / designSize;
        }
        // 160 dpi is Android's baseline for density 1.0: a 1080 px width over a 360 design size
        // gives density 3.0 and densityDpi 480.
        int targetDensityDpi = (int) (targetDensity * 160 * 1);
        // Keeps the original font-scale ratio: with snapshot density 2.75 and scaledDensity 3.025
        // (ratio 1.1), a target density of 3.0 gives scaledDensity 3.3.
        float targetScaledDensity = targetDensity * (metrics.getScaledDensity() / metrics.getDensity());

        // Writes into the context's own DisplayMetrics, so dp and sp conversions on that context
        // use the new values from now on.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        displayMetrics.density = targetDensity;
        displayMetrics.densityDpi = targetDensityDpi;
        displayMetrics.scaledDensity = targetScaledDensity;
    }

    /**
     * 修改Activity Xdpi
     *
     * @param context     context
     * @param designSize  设计图尺寸
     * @param orientation 0为竖屏，1为横屏
     */
    private static void adaptXdpi(@NonNull Context context, float designSize, int orientation) {

        float targetXdpi;


        // Android converts pt units as value * xdpi / 72, so 1080 px over a 360 design size gives
        // xdpi 216, and 1 pt then equals 3 px.
        if (orientation == 0) {
            //竖屏
            targetXdpi = metrics.getWidthPixels() * 72f / designSize;
        } else if (orientation == 1) {
            //横屏
            targetXdpi = metrics.getHeightPixels() * 72f / designSize;
        } else {
            targetXdpi = metrics.getWidthPixels() * 72f / designSize;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        displayMetrics.xdpi = targetXdpi;

    }

    /**
     * Plain holder for the snapshot; densityDpi is stored as a float even though DisplayMetrics
     * keeps it as an int.
     */
    public static class ScreenMetrics {
        private int widthPixels;
        private int heightPixels;
        private float density;
        private float densityDpi;
        private float scaledDensity;
        private float xdpi;

        public int getWidthPixels() {
            return widthPixels;
        }

        public void setWidthPixels(int widthPixels) {
            this.widthPixels = widthPixels;
        }

        public int getHeightPixels() {
            return heightPixels;
        }

        public void setHeightPixels(int heightPixels) {
            this.heightPixels = heightPixels;
        }

        public float getDensity() {
            return density;
        }

        public void setDensity(float density) {
            this.density = density;
        }

        public float getDensityDpi() {
            return densityDpi;
        }

        public void setDensityDpi(float densityDpi) {
            this.densityDpi = densityDpi;
        }

        public float getScaledDensity() {
            return scaledDensity;
        }

        public void setScaledDensity(float scaledDensity) {
            this.scaledDensity = scaledDensity;
        }

        public float getXdpi() {
            return xdpi;
        }

        public void setXdpi(float xdpi) {
            this.xdpi = xdpi;
        }
    }

}
