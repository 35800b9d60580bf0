/*
 * Checks whether the Play store package is installed and opens this app's own listing in it, using
 * the context's package name as the listing id.
 */
package com.transsion.shopnc.env.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens the app's page in the Google Play store.
 */
public class GoogleUtil {
    private static final String PLAY_PACKAGE = "com.android.vending";

    public static boolean isGooglePlayAvailable(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which
            // becomes false; being installed does not mean the store is enabled.
            context.getPackageManager().getPackageInfo(PLAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void moveToGooglePlay(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.setPackage(PLAY_PACKAGE);
        // NEW_TASK lets a context that is not an Activity start the store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
