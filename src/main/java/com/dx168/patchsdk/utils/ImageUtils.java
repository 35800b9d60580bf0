package com.dx168.patchsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks pictures for upload: each call writes a JPEG into the temp folder and returns its path,
 * or null when it can't be written.
 */
public class ImageUtils {

    private static final int MAX_SIDE = 1280;

    public static String compressBitImage(Bitmap bitmap) {
        return save(bitmap);
    }

    /** Decodes the picture at path at a power-of-two scale whose longer side is at most MAX_SIDE. */
    public static String getSmallBitmapByPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return save(BitmapFactory.decodeFile(path, options));
    }

    private static String save(Bitmap bitmap) {
        try {
            File file = File.createTempFile("upload", ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
