/*
 * Static helpers that query ConnectivityManager. networkIsAvailable answers yes or no, falling
 * back to the application context when given null and returning false on any exception.
 * getNetworkInfo folds the Wi-Fi and mobile connection states into one of four int codes.
 * getNetworkType labels the active network by transport and, for mobile, by subtype.
 */
package com.transsion.shopnc.env.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.utils.LogUtils;

public class GXNetStateUtil {
    /**
     * 无网络状态
     */
    public static final int NONETWORK = 0x9;

    /**
     * The Wi-Fi and mobile codes are single bits, and their OR (0x1 | 0x2) equals ALLACTIVE.
     */
    public static final int WIFIACTIVE = 0x1;

    public static final int MOBILEACTIVE = 0x2;

    public static final int ALLACTIVE = 0x3;

    public static boolean networkIsAvailable(Context mContext) {
        boolean available = false;
        try {
            if (mContext == null)
                mContext = ShopApplicationLike.getInstance().getApplication();
            ConnectivityManager connectMgr = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            // No active network leaves available at false, and so does any exception caught below.
            if (info != null) {
                available = info.isAvailable();
                LogUtils.e("显示", "有网");
            } else {
                LogUtils.e("显示", "无网");
            }
        } catch (Exception e) {
        }
        return available;
    }

    /**
     * Wi-Fi and mobile both connected gives ALLACTIVE, and Wi-Fi alone keeps the WIFIACTIVE
     * default. Mobile alone gives MOBILEACTIVE, and neither gives NONETWORK.
     */
    public static int getNetworkInfo(Context mContext) {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo.State wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        NetworkInfo.State mobile = null;
        try {
            // If the mobile lookup throws, mobile stays null, which the comparisons below treat as
            // not connected.
            mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        } catch (Exception e) {
        }

        int networkType = WIFIACTIVE;
        if (wifi == NetworkInfo.State.CONNECTED && NetworkInfo.State.CONNECTED == mobile) {
            networkType = ALLACTIVE;
        } else if (wifi != NetworkInfo.State.CONNECTED) {
            if (NetworkInfo.State.CONNECTED == mobile) {
                networkType = MOBILEACTIVE;
            } else {
                networkType = NONETWORK;
            }
        }
        return networkType;
    }

    public static String getNetworkType(Context context) {


        ConnectivityManager connMag = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMag.getActiveNetworkInfo();
        if (info != null) {
            // Wi-Fi maps to "WIFI". Mobile subtypes listed in the inner switch get their label,
            // and any other subtype or transport falls through to the final "未知".
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE: {
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            return "电信";
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            return "联通";
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            return "移动";
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return "未知";
                    }
                    break;
                }
                case ConnectivityManager.TYPE_WIFI: {
                    return "WIFI";
                }
            }
        }
        return "未知";
    }
}
