/*
 * Static helpers gather device and environment facts: random identifiers, the local GMT offset as
 * text, a two-digit slice of the clock, network and Wi-Fi reachability, screen state, and a
 * numeric string hash. Most failures are caught inside each method, logged through the shared
 * logger where a catch body exists, and turned into a fallback value instead of an exception. The
 * only state kept between calls is the logger and a lazily cached PowerManager, and the methods
 * need no call order.
 */
package app.athena.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.transsion.core.CoreUtil;
import com.transsion.core.deviceinfo.DeviceInfo;
import com.transsion.core.log.ObjectLogUtils;

import java.util.TimeZone;
import java.util.UUID;

public class AthenaUtil {

    public static ObjectLogUtils logger = new ObjectLogUtils.Builder().setGlobalTag("Athena").setLogHeadSwitch(true).setBorderSwitch(false)
            .create();

    /**
     * Returns a random UUID string; if that throws, it falls back to the String hashCode of
     * DeviceInfo.getGAIdInThread() plus getAndroidID() plus the current millis, which can be
     * negative.
     */
    public static String generateUuid() {

        try {
            return UUID.randomUUID().toString();
        } catch (Exception e) {
            logger.e(Log.getStackTraceString(e));
        }

        return String.valueOf((DeviceInfo.getGAIdInThread() + DeviceInfo.getAndroidID() + System.currentTimeMillis()).hashCode());
    }

    public static String getGmtOffset() {

        String result = "";

        try {
            // The raw offset is in milliseconds and ignores daylight saving; dividing by 60000
            // gives whole minutes, e.g. 19800000 ms becomes 330.
            int offset = TimeZone.getDefault().getRawOffset() / 60000;
            // 43 and 45 are the ASCII codes of '+' and '-'; the sign is written separately so the
            // minutes can be made positive before the hour and minute split.
            int flagChar = 43;
            if (offset < 0) {
                flagChar = 45;
                offset = -offset;
            }
            StringBuilder sb = new StringBuilder(9);
            sb.append("GMT");
            sb.append((char) flagChar);
            // Trace for 330 minutes: 330/60 = 5 and 330%60 = 30, giving "GMT+05:30"; -210 minutes
            // gives "GMT-03:30". On any failure the method returns the empty string.
            appendPadded(sb, 2, offset / 60);
            sb.append(':');
            appendPadded(sb, 2, offset % 60);
            result = sb.toString();
        } catch (Throwable throwable) {
            logger.e(Log.getStackTraceString(throwable));
        }

        return result;
    }

    /**
     * The last two decimal digits of the epoch time in ms, so 0 to 99 while currentTimeMillis is
     * positive.
     */
    public static long getMillisTail() {
        return System.currentTimeMillis() % 100;
    }

    /**
     * Left-pads value with zeros to numDigits characters, e.g. 5 with width 2 gives "05"; longer
     * numbers are appended whole, not cut.
     */
    private static void appendPadded(StringBuilder sb, int numDigits, int value) {

        String string = Integer.toString(value);

        for (int i = 0; i < numDigits - string.length(); i++) {
            sb.append('0');
        }

        sb.append(string);
    }

    public static boolean isNetworkAvailable(Context context) {

        // Below API 21 the per-type getNetworkInfo(int) lookup is used, since getAllNetworks needs
        // API 21.
        if (Build.VERSION.SDK_INT < 21) {

            logger.i("API level 小于21");
            try {

                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity != null) {
                    NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo dataInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                    // True when Wi-Fi is connected, or when only mobile is connected; both
                    // NetworkInfo objects must be non-null for any true result in this branch.
                    if (wifiInfo != null && dataInfo != null && wifiInfo.isConnected() && dataInfo.isConnected()) {
                        return true;
                    }

                    if (wifiInfo != null && dataInfo != null && wifiInfo.isConnected() && !dataInfo.isConnected()) {
                        return true;
                    }

                    return wifiInfo != null && dataInfo != null && !wifiInfo.isConnected() && dataInfo.isConnected();
                }
            } catch (Exception e) {
                logger.e(Log.getStackTraceString(e));
            }

            // Reached when the manager is null or a lookup threw; the result then defaults to
            // online.
            return true;
        } else {

            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null manager leaves networks null, so the guard below returns false instead of
                // throwing.
                Network[] networks = manager == null ? null : manager.getAllNetworks();

                if (manager != null && networks != null) {
                    // 移动网络未连接记1，已连接记2，WiFi记4
                    int state = 0;
                    // Values are combined as bit flags per network, so state stays within 0 to 7.
                    for (Network network : networks) {
                        // Trace: a disconnected mobile network plus connected Wi-Fi gives 1|4 = 5;
                        // 5 & 6 = 4, so the method reports online.
                        NetworkInfo info = manager.getNetworkInfo(network);
                        if (info != null) {
                            if (info.getType() == ConnectivityManager.TYPE_MOBILE && !info.isConnected()) {
                                state |= 1;
                            }

                            if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.isConnected()) {
                                state |= 2;
                            }

                            // Wi-Fi counts here only when it is connected.
                            if (info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
                                state |= 4;
                            }
                        }
                    }

                    // Offline unless a connected mobile or Wi-Fi flag is set; a lone disconnected
                    // mobile network (state 1) is offline.
                    if ((state & 6) == 0) {
                        return false;
                    } else if (state == 2 || state == 4) {
                        return true;
                    }

                    return true;
                }

                // No ConnectivityManager or no network list means offline, while an exception in
                // the block reports online.
                return false;
            } catch (Exception e) {
                logger.e(Log.getStackTraceString(e));
            }

            return true;
        }
    }

    /**
     * Checks only the Wi-Fi network type through the per-type lookup; a missing manager or missing
     * Wi-Fi info gives false.
     */
    public static boolean isWifiConnected(Context context) {

        ConnectivityManager connectivityManager = null;

        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            logger.e(Log.getStackTraceString(e));
        }

        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo == null) {
            return false;
        }

        return networkInfo.isConnected();

    }

    /**
     * Created on the first isScreenOn call and reused afterwards.
     */
    private static PowerManager powerManager = null;

    /**
     * Reports the screen as on when the service lookup or the query throws, so a failure reads as
     * on.
     */
    public static boolean isScreenOn() {
        try {
            if (powerManager == null) {
                powerManager = (PowerManager) CoreUtil.getContext().getSystemService(Context.POWER_SERVICE);
            }

            return powerManager.isScreenOn();
        } catch (Exception e) {

        }

        return true;
    }

    /**
     * Polynomial hash h = 101*h + c per char, e.g. "ab" gives 101*97 + 98 = 9895; overflow wraps
     * silently in long arithmetic. Empty input returns "0", and null does too because the
     * exception is swallowed.
     */
    public static String hashString(String input) {
        // 以101为基数的多项式哈希
        long h = 0L;
        try {
            char[] val = input.toCharArray();
            if (val.length > 0) {
                for (int i = 0; i < val.length; i++) {
                    h = 101L * h + val[i];
                }
            }
        } catch (Exception e) {

        }

        return "" + h;
    }

}
