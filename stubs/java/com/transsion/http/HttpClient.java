// Stand-in for the maker's HTTP SDK: a request builder on the served OkHttp.
package com.transsion.http;

import android.content.Context;

import com.transsion.http.util.StorageUtils;

import java.io.File;

public class HttpClient {
    String url;
    int connectTimeout = 15000, readTimeout = 15000;
    boolean log, cache;
    File cacheDir;

    public static HttpClient get() {
        return new HttpClient();
    }

    /** An image request; its cache, when on, lives in the context's cache directory. */
    public static HttpClient image(Context context) {
        HttpClient client = new HttpClient();
        client.cacheDir = StorageUtils.getCacheDirectory(context);
        return client;
    }

    public HttpClient url(String url) {
        this.url = url;
        return this;
    }

    public HttpClient log(boolean log) {
        this.log = log;
        return this;
    }

    public HttpClient cache(boolean cache) {
        this.cache = cache;
        return this;
    }

    public HttpClient connectTimeout(int millis) {
        connectTimeout = millis;
        return this;
    }

    public HttpClient readTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    public Request build() {
        return new Request(this);
    }
}
