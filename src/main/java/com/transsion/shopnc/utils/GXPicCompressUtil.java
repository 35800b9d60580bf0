package com.transsion.shopnc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, scaling and JPEG compression of the pictures the user uploads.
 */
public class GXPicCompressUtil {
    private static final int MAX_DECODE_SIDE = 1280;

    /**
     * Decodes the picture at path, sampled down to about 1280 px on its longer side.
     */
    public Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, MAX_DECODE_SIDE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The picture at path (width x height px) cut to its centred square and scaled to size px.
     */
    public static Bitmap createSquareThumb(String path, int width, int height, String mimeType, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(width, height, size * 2);
        Bitmap src = BitmapFactory.decodeFile(path, options);
        if (src == null) {
            return null;
        }
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        return side > size ? Bitmap.createScaledBitmap(square, size, size, true) : square;
    }

    /**
     * The bitmap scaled down, keeping its proportions, to fit in width x height px.
     */
    public Bitmap ratioPictureWithBitmap(Bitmap bitmap, int width, int height) {
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (ratio >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    /**
     * Writes the bitmap to outPath as JPEG, lowering the quality until it is at most maxSize bytes.
     */
    public void compressAndGenImage(Bitmap bitmap, String outPath, int maxSize) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        while (os.size() > maxSize && quality > 10) {
            os.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        try (FileOutputStream fos = new FileOutputStream(outPath)) {
            os.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static int sampleSize(int width, int height, int maxSide) {
        int sample = 1;
        while (Math.max(width, height) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }
}
