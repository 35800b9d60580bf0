package com.transsion.shopnc.env.network;

import com.transsion.shopnc.utils.GXJsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads one file on the calling thread, through the app's client.
 */
public class UploadUtils {

    /**
     * Posts the file (part "file") with the params as multipart; the callback hears whether the
     * server took it (a 2xx answer without an error).
     */
    public static void uploadFile(String url, String filePath, Map<String, String> params, NetRequestCallBack callBack) {
        boolean success = false;
        Request request = new Request.Builder().url(url)
                .post(HttpNetwork.multipartBody(Collections.singletonList(new File(filePath)), params)).build();
        try (Response response = HttpNetwork.getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            success = response.isSuccessful() && body != null && !GXJsonUtils.containErrorParams(body.string());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (callBack != null) {
            callBack.callResult(success);
        }
    }
}
