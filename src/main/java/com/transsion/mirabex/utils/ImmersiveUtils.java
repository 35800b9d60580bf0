package com.transsion.mirabex.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar and window colours of the payment screens in night mode.
 */
public class ImmersiveUtils {

    /**
     * A dark status bar gets light icons, a light one dark icons.
     */
    public static void setDarkStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        window.setStatusBarColor(dark ? Color.BLACK : Color.WHITE);
        AppUtils.setLightStatusBar(window, !dark);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        setDarkStatusBar(activity, dark);
    }

    /**
     * Lays the content out behind a transparent status bar.
     */
    public static void applyImmersive(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark window background and navigation bar.
     */
    public static void applyNightMode(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setBackgroundColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);
    }
}
