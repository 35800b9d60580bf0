/*
 * Reports and empties the app's internal and external cache folders. getTotalCacheSize adds the
 * recursive byte counts of both folders and turns the sum into a short text in KB, MB or GB.
 * clearAllCache deletes what is inside each folder but keeps the folders themselves. A null or
 * missing folder counts as zero bytes and is skipped when clearing.
 */
package com.transsion.shopnc.system;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class FileUtil {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Sums file lengths depth-first; a directory adds nothing of its own, and a null from
     * listFiles counts as empty.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children go first so each directory is already empty when delete() is called on it;
            // failed deletes are not checked.
            deleteContents(f);
            f.delete();
        }
    }

    /**
     * Picks the largest unit whose value is at least 1, rounded half-up to two decimals: 1536
     * bytes gives "1.50KB", and anything under 1024 bytes gives "0KB".
     */
    private static String formatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
