/*
 * Times each call through the chain and appends one line per response to a file: the URL, the HTTP
 * status code and the elapsed whole milliseconds, separated by tab-comma-tab. The same timing and
 * the headers also go to the logger, and the response is returned untouched.
 */
package com.transsion.shopnc.env.network;

import com.orhanobut.logger.Logger;
import com.transsion.shopnc.utils.LogToFileUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MyNetworkTimeInterceptor implements Interceptor {

    private static final String TAG = "MyNetworkTimeInterceptor";

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //发出请求
        Logger.t(TAG).v(request.toString());
        long t1 = System.nanoTime();
        Response response;
        try{
            response = chain.proceed(request);
        }catch (IOException e){
            throw e;
        }
        //获取响应
        long t2 = System.nanoTime();
        int code = response.code();
        // The int cast truncates, so 12.9 ms is written as 12.
        LogToFileUtils.write("url:"+response.request().url().toString()+"\t,\t"+"code:"+code+"\t,\t"+(int)((t2-t1)/1e6d));
        Logger.t(TAG).v(String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d,  response.headers()));

        return response;
    }
}
