package com.transsion.shopnc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Device facts for the statistics: phone ids, model, mounted storage and its sizes.
 */
public class DeviceInfo {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static Map<String, String> get(Context context) {
        Map<String, String> map = new HashMap<>();
        String deviceId = "";
        String imsi = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
                imsi = tm.getSubscriberId();
            }
        } catch (Exception e) {
            // no phone permission or no phone
        }
        map.put("DeviceId", deviceId == null ? "" : deviceId);
        map.put("IMSI", imsi == null ? "" : imsi);
        map.put("Model", Build.MODEL);
        map.put("Brand", Build.BRAND);
        map.put("OsVersion", Build.VERSION.RELEASE);
        return map;
    }

    /**
     * Mount points of removable storage (vfat, exfat, sdcardfs or fuse file systems outside the
     * emulated internal storage).
     */
    public static HashSet<String> getExternalMounts() {
        HashSet<String> set = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length < 3) {
                    continue;
                }
                String path = parts[1];
                String type = parts[2];
                if ((type.equals("vfat") || type.equals("exfat") || type.equals("sdcardfs") || type.equals("fuse"))
                        && path.startsWith("/storage/") && !path.startsWith("/storage/emulated")) {
                    set.add(path);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return set;
    }

    /**
     * {total bytes, available bytes} of the file system at path; zeros when it can't be read.
     */
    public static long[] getStatFs(String path) {
        try {
            StatFs statFs = new StatFs(path);
            return new long[]{statFs.getTotalBytes(), statFs.getAvailableBytes()};
        } catch (Exception e) {
            return new long[]{0, 0};
        }
    }
}
