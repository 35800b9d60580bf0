/*
 * For each call, opens log/network.log in append mode and writes one tab-separated line that
 * starts with a millisecond timestamp.
 */
package com.transsion.shopnc.utils;

import com.transsion.shopnc.env.ShopApplicationContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends timed lines to log/network.log in the app's files.
 */
public class LogToFileUtils {

    /**
     * synchronized so lines from several threads don't interleave. It does nothing before the
     * application context is set or when the log folder can't be created. I/O errors are only
     * printed.
     */
    public static synchronized void write(String msg) {
        if (ShopApplicationContext.context == null) {
            return;
        }
        File dir = new File(ShopApplicationContext.context.getFilesDir(), "log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, "network.log"), true)) {
            writer.write(time + "\t" + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
