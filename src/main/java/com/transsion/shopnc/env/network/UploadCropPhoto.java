/*
 * Runnable that turns either a file path or a bitmap into a small square JPEG and uploads it as
 * the user's avatar. With a path, it reads the image bounds, builds a square thumbnail and writes
 * it to a new file under "egateecache" on external storage. Any bitmap is then scaled, cropped
 * square from the top-left and written to the same file. The file is handed to
 * UploadUtils.uploadFile with the callback, which is told false only if thumbnail creation throws.
 */
package com.transsion.shopnc.env.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.shopnc.utils.GXPicCompressUtil;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import java.io.File;

public class UploadCropPhoto implements Runnable {

    Bitmap imageBitmap;
    String path;
    NetRequestCallBack mCallBack;
    GXPicCompressUtil gxPicOpeUtils;


    public UploadCropPhoto(Bitmap imageBitmap, NetRequestCallBack callBack) {
        this.imageBitmap = imageBitmap;
        mCallBack = callBack;
    }

    public UploadCropPhoto(String path, NetRequestCallBack callBack) {
        this.path = path;
        mCallBack = callBack;
    }

    /**
     * The timestamp gives each call a new file name. mkdir creates only the last directory level.
     */
    public File getMyPicStoreFile() {
        File dir = new File(Environment.getExternalStorageDirectory(),
                "egateecache");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, "head" + System.currentTimeMillis() + ".jpg");
        return file;
    }

    @Override
    public void run() {
        gxPicOpeUtils = new GXPicCompressUtil();
        String tempPathName = getMyPicStoreFile().getAbsolutePath();
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills in only the size and MIME type without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path,
                    options);
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            String imgType = options.outMimeType;

            // Non-positive sizes mean the bounds could not be read. This is only logged, and the
            // thumbnail step still runs.
            if (imgWidth <= 0 || imgHeight <= 0) {
                Log.e("ContentValues", path + imgWidth + "x" + imgHeight);
            }
            // A failure here reports false and returns before any upload.
            try {
                imageBitmap = GXPicCompressUtil.createSquareThumb(path, imgWidth,
                        imgHeight, imgType, 240);
                gxPicOpeUtils.compressAndGenImage(imageBitmap, tempPathName,
                        2097152);
            } catch (Exception e) {
                e.printStackTrace();
                if (mCallBack != null) {
                    mCallBack.callResult(false);
                }
                return;
            }
        }

        // Runs for both constructors. After the path branch, this re-encodes the thumbnail,
        // overwriting the file written just above.
        if (imageBitmap != null) {
            imageBitmap = gxPicOpeUtils.ratioPictureWithBitmap(
                    imageBitmap, 240, 240);
            // The crop keeps the shorter side from the top-left corner, so a 240x180 bitmap
            // becomes 180x180.
            int smallVlue = Math.min(imageBitmap.getWidth(),
                    imageBitmap.getHeight());
            Bitmap newBitmp = Bitmap.createBitmap(imageBitmap, 0, 0,
                    smallVlue, smallVlue);
            gxPicOpeUtils.compressAndGenImage(newBitmp, tempPathName,
                    2097152);
        }
        //调用接口上传图片
        if (!TextUtils.isEmpty(tempPathName)) {
            // The user key read from shared preferences is built into the upload URL, and the
            // callback is handed over to report the upload result.
            UploadUtils.uploadFile(ApiUrl.getUploadAvatarUrl(GXSharedPrefeUtils.getSharedPreferencesString("USERKEY")), tempPathName, null, mCallBack);
        }
    }
}
