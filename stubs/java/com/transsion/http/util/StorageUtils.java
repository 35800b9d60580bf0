// Stand-in for the maker's HTTP SDK storage helper: the folder of the HTTP disk cache.
package com.transsion.http.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        File base = context.getExternalCacheDir();
        File dir = new File(base != null ? base : context.getCacheDir(), "http-cache");
        dir.mkdirs();
        return dir;
    }
}
