/*
 * Gives a random UUID string for this installation. The first call writes it to a file named
 * INSTALLATION in the app's files folder; later calls read that file back. The value is then
 * cached in sID for the rest of the process.
 */
package com.transsion.shopnc.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * An id made once per installation and kept in the app's files.
 */
public class GXInstallationUtils {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID;

    /**
     * synchronized so two first calls can't both create the file. On an I/O error it returns ""
     * and leaves sID null, so the next call tries again.
     */
    public static synchronized String getUniqueDeviceValue(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    try (FileOutputStream out = new FileOutputStream(installation)) {
                        out.write(UUID.randomUUID().toString().getBytes());
                    }
                }
                try (RandomAccessFile f = new RandomAccessFile(installation, "r")) {
                    byte[] bytes = new byte[(int) f.length()];
                    f.readFully(bytes);
                    sID = new String(bytes);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        return sID;
    }
}
