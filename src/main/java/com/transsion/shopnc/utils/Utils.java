/*
 * Holds small stateless helpers that work independently: decimal formatting with BigDecimal,
 * query-string parsing, manifest and telephony lookups, screen metrics, keyboard hiding, and
 * intent and Wi-Fi checks. The version lookups pass straight through to GXDeviceUtil. Several
 * helpers catch parse or lookup failures and return the input or an empty value instead of
 * throwing.
 */
package com.transsion.shopnc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small helpers: number formats, query strings, screen, version, keyboard and network.
 */
public class Utils {
    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");

    /**
     * The amount with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String as2point(double value) {
        // Building from Double.toString keeps 2.675 as 2.675, so half-up gives "2.68"; the binary
        // value of 2.675 would round down to "2.67".
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Numeric text is formatted as above, so "3" gives "3.00"; non-numeric text, and null, come
     * back unchanged.
     */
    public static String as2point(String value) {
        try {
            return as2point(Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * A fraction as a percentage, e.g. 0.05 gives "5%" and 0.125 gives "12.5%".
     */
    public static String floatToPercent(double fraction) {
        // Rounded to two decimals of a percent before trailing zeros are removed: 0.12345 gives
        // 12.35, and 0.5 gives 50.00, which becomes "50".
        BigDecimal percent = new BigDecimal(Double.toString(fraction)).multiply(new BigDecimal(100))
                .setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return percent.toPlainString() + "%";
    }

    /**
     * The number without trailing zeros in its fraction when dropZeros is set, e.g. "5.0" gives "5".
     */
    public static String shortDoubleString(String number, boolean dropZeros) {
        // Without dropZeros the text is returned as given, even if it isn't a number.
        if (!dropZeros) {
            return number;
        }
        try {
            // stripTrailingZeros turns "100.00" into 1E+2, and toPlainString prints that as "100".
            // Text that isn't a number, and null, are returned unchanged.
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return number;
        }
    }

    public static boolean isNumeric(String text) {
        // Accepts only ASCII digits, at least one of them; signs, decimal points and empty text
        // all fail.
        return text != null && NUMERIC.matcher(text).matches();
    }

    /**
     * "a=1&b=2" (anything up to a '?' is skipped) as an ordered, changeable map.
     */
    public static Map<String, String> queryStr2Map(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null) {
            return map;
        }
        // Only the first '?' is used; everything after it, including any later '?', is parsed as
        // the query.
        int q = query.indexOf('?');
        if (q >= 0) {
            query = query.substring(q + 1);
        }
        // Empty pieces such as those from "&&" give an empty name and are dropped. A name with no
        // '=' maps to "". A value keeps any further '=' characters, so "a=b=c" maps a to "b=c". A
        // repeated name keeps its last value but stays at its first position. Nothing is
        // URL-decoded.
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            if (!name.isEmpty()) {
                map.put(name, eq >= 0 ? pair.substring(eq + 1) : "");
            }
        }
        return map;
    }

    /**
     * The "CHANNEL" meta-data of the manifest's application, or "".
     */
    public static String getChannelInManifest(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data of any type is accepted and turned into text with String.valueOf, so a
            // numeric channel comes back as its decimal digits.
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // A missing permission throws and a device with no phone gives null; both cases return "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getVersionCode(Context context) {
        return GXDeviceUtil.getAppVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return GXDeviceUtil.getAppVersionName(context);
    }

    public static void hideSoftInputFromWindow(Context context, View view) {
        // A null context or view is ignored.
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view only supplies the window token; flags 0 hide the keyboard even if it was
            // shown explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether some activity on the device can handle the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity chooses from.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when there is no active network or when the active network is anything other than
        // Wi-Fi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
