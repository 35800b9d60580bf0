// Stand-in for the maker's HTTP SDK request: a GET on the served OkHttp's threads, answered on the main thread.
package com.transsion.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.transsion.http.cache.Cache;
import com.transsion.http.cache.CacheCallback;
import com.transsion.http.cache.DiskCache;
import com.transsion.http.impl.BitmapCallback;
import com.transsion.http.impl.StringCallback;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class Request {
    private static final OkHttpClient BASE = new OkHttpClient();
    private static Cache diskCache;
    private final HttpClient c;

    Request(HttpClient c) {
        this.c = c;
    }

    public String getUrl() {
        return c.url;
    }

    public void execute(final StringCallback callback) {
        fetch(new Answer() {
            @Override
            public void deliver(int code, byte[] body, Throwable error) {
                String text = body == null ? null : new String(body, StandardCharsets.UTF_8);
                if (error == null) callback.onSuccess(code, text);
                else callback.onFailure(code, text, error);
            }
        });
    }

    public void execute(final BitmapCallback callback) {
        fetch(new Answer() {
            @Override
            public void deliver(int code, byte[] body, Throwable error) {
                Bitmap bitmap = body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
                if (error == null && bitmap == null) error = new IOException("not an image: " + c.url);
                if (error == null) callback.onSuccess(code, bitmap);
                else callback.onFailure(code, bitmap, error);
            }
        });
    }

    private interface Answer {
        void deliver(int code, byte[] body, Throwable error);
    }

    private static synchronized Cache diskCache(File dir) {
        if (diskCache == null) diskCache = new DiskCache(dir, 50L << 20, 5L << 20) { };
        return diskCache;
    }

    private void fetch(final Answer answer) {
        BASE.dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                byte[] body = null;
                Throwable error = null;
                try {
                    Cache cache = c.cache && c.cacheDir != null ? diskCache(c.cacheDir) : null;
                    File file = cache == null ? null : cache.getFile(Request.this);
                    if (file != null) {
                        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                            body = source.readByteArray();
                        }
                        code = 200;
                    } else {
                        OkHttpClient client = BASE.newBuilder().connectTimeout(c.connectTimeout, TimeUnit.MILLISECONDS)
                                .readTimeout(c.readTimeout, TimeUnit.MILLISECONDS).build();
                        try (Response response = client.newCall(new okhttp3.Request.Builder().url(c.url).build()).execute()) {
                            code = response.code();
                            body = response.body().bytes();
                            if (!response.isSuccessful()) error = new IOException("HTTP " + code);
                        }
                        if (c.log) Log.d("HttpClient", "GET " + c.url + " -> " + code);
                        if (error == null && cache != null) cache.put(Request.this, writer(body));
                    }
                } catch (Exception e) {
                    error = e;
                }
                final int fCode = code;
                final byte[] fBody = body;
                final Throwable fError = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        answer.deliver(fCode, fBody, fError);
                    }
                });
            }
        });
    }

    private static CacheCallback writer(final byte[] data) {
        return new CacheCallback() {
            @Override
            public boolean write(File file) throws IOException {
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.write(data);
                }
                return true;
            }
        };
    }
}
