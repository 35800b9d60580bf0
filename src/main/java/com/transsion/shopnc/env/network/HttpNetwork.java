/*
 * Wraps one lazily built OkHttpClient that every request here goes through, so all calls share one
 * in-memory cookie store, the same timeouts and the same interceptors. The async helpers build a
 * request and hand it to enqueue, which maps OkHttp's callback onto HttpCallback. The blocking
 * helpers go through execute and wait on the calling thread. formBody and multipartBody turn a
 * parameter map, and files, into request bodies, sending null values as empty strings. getCookies
 * reads the shared jar directly.
 */
package com.transsion.shopnc.env.network;

import com.transsion.shopnc.BuildConfig;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client. key and userid are the logged-in member's token and id; callers and
 * HttpManager put the key into their parameters. Answers reach the HttpCallback on OkHttp's
 * worker thread: onSuccess with the body of a 2xx answer, else onFailure with the status code
 * (-1 when no answer came).
 */
public class HttpNetwork {
    public static String key = "";
    public static String userid = "";

    /**
     * Every uploaded file is typed as generic binary, whatever its extension.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    /**
     * One jar for the whole process; getCookies reads it too, so cookies set by any answer to this
     * client can be read there.
     */
    private static final MemoryCookieJar cookieJar = new MemoryCookieJar();
    private static OkHttpClient client;

    /**
     * Synchronized so two threads asking at the same moment cannot build two clients with separate
     * cookie handling; later calls return the same instance. The application interceptor runs once
     * per call, while network interceptors run for each network exchange, redirects included.
     * MyNetworkInterceptor is added only in debug builds.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new MyInterceptor())
                    .addNetworkInterceptor(new MyNetworkTimeInterceptor());
            if (BuildConfig.DEBUG) {
                builder.addNetworkInterceptor(new MyNetworkInterceptor());
            }
            client = builder.build();
        }
        return client;
    }

    public static void asyncGet(String url, HttpCallback callback) {
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    public static void asyncPost(String url, Map<String, String> params, HttpCallback callback) {
        enqueue(new Request.Builder().url(url).post(formBody(params)).build(), callback);
    }

    /**
     * Posts the form fields and the files (each as a part named "file") as multipart.
     */
    public static void getFilesRequest(String url, List<File> files, Map<String, String> params, HttpCallback callback) {
        enqueue(new Request.Builder().url(url).post(multipartBody(files, params)).build(), callback);
    }

    /**
     * GET on the calling thread: the body of a 2xx answer, else null.
     */
    public static String httpGet(String url) {
        return execute(new Request.Builder().url(url).build());
    }

    /**
     * Form POST on the calling thread: the body of a 2xx answer, else null.
     */
    public static String httpPostSyncString(String url, Map<String, String> params) {
        return execute(new Request.Builder().url(url).post(formBody(params)).build());
    }

    /**
     * The cookies the client holds for url (never null).
     */
    public static List<Cookie> getCookies(String url) {
        // A null or unparseable url (HttpUrl.parse gives null) returns a new empty list instead of
        // throwing; loadForRequest also drops expired cookies as it reads.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        return httpUrl == null ? new ArrayList<Cookie>() : cookieJar.loadForRequest(httpUrl);
    }

    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            // A failure to close is only printed; the caller never sees it.
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Package-private so UploadUtils can reuse it. Parameters come first, then files: params {a=1}
     * with files [x.jpg, y.jpg] give three parts, a, then "file" (x.jpg), then "file" (y.jpg).
     * File contents are read when the request is written, so each file must still exist then.
     */
    static RequestBody multipartBody(List<File> files, Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        if (files != null) {
            for (File file : files) {
                builder.addFormDataPart("file", file.getName(), RequestBody.create(FILE_TYPE, file));
            }
        }
        return builder.build();
    }

    /**
     * Null values are sent as empty fields rather than skipped, so the key still reaches the
     * server; a null map gives an empty form.
     */
    private static FormBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return builder.build();
    }

    private static String execute(Request request) {
        // try-with-resources closes the response, and with it the connection, whether or not the
        // body was read.
        try (Response response = getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status, a missing body and an IOException all end as null, so callers
            // cannot tell these cases apart.
            return response.isSuccessful() && body != null ? body.string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * callback must not be null; both paths call it on OkHttp's worker thread, so any UI work must
     * be moved to the main thread by the callback.
     */
    private static void enqueue(Request request, final HttpCallback callback) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 stands for "no HTTP answer", such as a timeout, no connection or a cancelled
                // call.
                callback.onFailure(-1, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                // The body is closed on every path, including the early return for an error
                // status.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful()) {
                        callback.onFailure(response.code(), new IOException("HTTP " + response.code() + " " + call.request().url()));
                        return;
                    }
                    // A successful answer with no body reaches onSuccess as "", not null.
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    // Reading the body failed after a success status, so the code passed here can
                    // be 2xx even though onFailure is called.
                    callback.onFailure(response.code(), e);
                    return;
                }
                // onSuccess runs only after the body has been read into a string and closed.
                callback.onSuccess(body);
            }
        });
    }

    /**
     * Keeps the cookies servers set, for this run, and sends each back where it applies.
     */
    private static class MemoryCookieJar implements CookieJar {
        /**
         * Guarded by the synchronized methods, since OkHttp may save and load cookies from several
         * worker threads at once.
         */
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
            // A new cookie first removes any stored cookie with the same name, domain and path. It
            // is then kept only if unexpired, so a cookie sent with a past expiry just deletes the
            // old one, which is how a server clears it. OkHttp gives session cookies a far-future
            // expiresAt, so they pass.
            for (Cookie cookie : newCookies) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            // Expired cookies are removed while reading, so the stored list shrinks on load as
            // well as on a replacing save.
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() <= now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }
}
