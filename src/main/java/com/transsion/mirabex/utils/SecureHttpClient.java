/*
 * Sends request parameters as an encrypted JSON body over HttpURLConnection on a pool thread and
 * reports the outcome through a callback. Callers chain the setters for URL, headers, params, key
 * provider and callback, then call send(); the worker thread reads that builder state when it
 * runs. The key provider supplies an index and its key: the body is encrypted with AesCipher, sent
 * Base64-encoded, and described by the Encrypt-Index header and an AppUtils.md5 digest. When the
 * response says Encrypted: true and its digest matches, it is decrypted with the key for the index
 * the server returns.
 */
package com.transsion.mirabex.utils;

import static com.transsion.mirabex.utils.LogHolder.logger;

import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.transsion.core.pool.TranssionPoolManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureHttpClient {

    private String url;

    /**
     * usePost() is the only setter and also assigns "POST", so every request uses POST.
     */
    private String method = "POST";

    private Map<String, String> headers = new HashMap<>();

    /**
     * Values are Objects so addObjectParam() can pass anything JSONObject.put accepts, such as
     * nested objects.
     */
    private Map<String, Object> params = new HashMap<>();

    private ResponseCallback callback;

    private KeyProvider keyProvider;

    /**
     * currentIndex() picks the key for the request; keyForIndex() is also called with the index
     * the server sends back.
     */
    interface KeyProvider {

        /**
         * 获取当前加密引用的Key索引
         * @return 数值索引
         */
        int currentIndex();

        /**
         * 根据索引获取Key
         * @param index keyindex
         * @return key String
         */
        String keyForIndex(int index);
    }

    public SecureHttpClient setUrl(String url) {
        this.url = url;
        return this;
    }

    public SecureHttpClient usePost() {
        this.method = "POST";
        return this;
    }

    public SecureHttpClient setCallback(ResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    public SecureHttpClient setKeyProvider(KeyProvider provider) {
        this.keyProvider = provider;
        return this;
    }

    public SecureHttpClient addHeader(String header, String value) {
        this.headers.put(header, value);
        return this;
    }

    public SecureHttpClient addParam(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    public SecureHttpClient addObjectParam(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    private <T> byte[] buildEncryptedBody(Map<String, T> params, String keyString) {
        byte[] encryptedBody = null;
        // A null or empty map yields a null body instead of encrypting an empty object.
        if (params != null && params.size() != 0) {
            JSONObject json = new JSONObject();
            try {
                // A JSONException stops copying the remaining entries, and no body is built.
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // The key string is turned into key bytes by CipherKeys, then the JSON text is
            // encrypted as a whole.
            final byte[] keyBytes = CipherKeys.toKeyBytes(keyString);
            final AesCipher cipher = new AesCipher(keyBytes);
            final String postParam = json.toString();
            logger.d("postParam:" + postParam);

            encryptedBody = cipher.encrypt(postParam);
        }

        return encryptedBody;
    }

    /**
     * 发送
     */
    public void send() {
        // The request runs on a pooled worker thread, so send() returns at once and the result
        // only arrives through the callback.
        TranssionPoolManager.getInstance(3).addTask(new Runnable() {
            @Override
            public void run() {
                // Without a provider the task logs and ends, and the callback is never called.
                if (keyProvider == null) {
                    logger.d("请初始化获取秘钥相关方法");
                    return;
                }
                // The index is read once, so the key that encrypts the body and the Encrypt-Index
                // header always agree.
                int keyIndex = keyProvider.currentIndex();
                String keyString = keyProvider.keyForIndex(keyIndex);
                // postBody is null when no params were added or a param could not be put.
                byte[] postBody = buildEncryptedBody(params, keyString);

                HttpURLConnection conn = null;
                int statusCode = 0;
                try {
                    URL sendUrl = new URL(url);
                    conn = (HttpURLConnection) sendUrl.openConnection();
                    // Caller headers go first; addRequestProperty adds instead of replacing, so a
                    // caller header with the same name as a fixed one below is sent with both
                    // values.
                    if (headers.size() > 0) {
                        for (Map.Entry<String, String> entry: headers.entrySet()) {
                            conn.addRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }

                    conn.addRequestProperty("Encrypt-Digest", AppUtils.md5(postBody));
                    conn.addRequestProperty("Encrypt-Index", keyIndex + "");
                    conn.addRequestProperty("Content-Type", "application/json;charset=utf-8");
                    conn.addRequestProperty("Encrypted", "true");
                    conn.setRequestMethod(method);
                    conn.setReadTimeout(30 * 1000);
                    conn.setConnectTimeout(30 * 1000);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);

                    PrintWriter out = null;
                    out = new PrintWriter(conn.getOutputStream());
                    // NO_WRAP keeps the Base64 text on one line with no line breaks.
                    out.write(Base64.encodeToString(postBody, Base64.NO_WRAP));
                    // flush输出流的缓冲
                    try {
                        // Failures while flushing or closing the writer are ignored; the request
                        // then proceeds to read the response.
                        out.flush();
                    } catch (Exception e) {
                    }
                    try {
                        out.close();
                    } catch (Exception e) {
                    }

                    // getResponseCode() completes the request and blocks until the status line
                    // arrives.
                    statusCode = conn.getResponseCode();
                    StringBuilder resultBuilder = new StringBuilder();
                    InputStream is;
                    // A status other than 200 is read from the error stream instead of the input
                    // stream.
                    if (statusCode != 200) {
                        is = conn.getErrorStream();
                    } else {
                        is = conn.getInputStream();
                    }
                    BufferedReader buffer = null;
                    String line = "";
                    buffer = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    while ((line = buffer.readLine()) != null) {
                        resultBuilder.append(line);// 注意：缺陷，是按行来读取的
                    }
                    try {
                        buffer.close();
                    } catch (Exception e) {
                    }
                    try {
                        is.close();
                    } catch (Exception e) {
                    }

                    String body = resultBuilder.toString();
                    // Drops the first and last characters, so a reply of "abc" in quotes becomes
                    // abc; an empty reply throws here and ends in onFailure.
                    body = body.substring(1, body.length() - 1);
                    Message msg = new Message();
                    msg.arg1 = statusCode;
                    msg.obj = body;
                    logger.d("url: " + sendUrl);
                    logger.d("Status Code: " + statusCode);
                    logger.json("返回结果：" + body);
                    String encrypted = conn.getHeaderField("Encrypted");
                    // Decryption happens only when the server marks the reply with Encrypted:
                    // true, compared case-insensitively.
                    if (!TextUtils.isEmpty(encrypted) && encrypted.equalsIgnoreCase("true")) {
                        // The reply's key index may differ from the request's; a missing or
                        // non-numeric header throws and ends in onFailure.
                        keyIndex = Integer.parseInt(conn.getHeaderField("Encrypt-Index"));
                        conn.getHeaderField("Encrypt-Version");
                        String digest = conn.getHeaderField("Encrypt-Digest");
                        byte[] response = Base64.decode(body, Base64.NO_WRAP);
                        // When the digest does not match, body stays as the Base64 text and is
                        // passed to the callback that way.
                        if (AppUtils.md5(response).equals(digest)) {
                            keyString = keyProvider.keyForIndex(keyIndex);
                            byte[] responseKey = CipherKeys.toKeyBytes(keyString);
                            AesCipher responseCipher = new AesCipher(responseKey);
                            body = new String(responseCipher.decrypt(response));
                        }
                        logger.json("解密数据：" + body);
                    }

                    // Only 200 counts as success; any other status, including other 2xx codes,
                    // goes to onFailure with the body read from the error stream.
                    if (statusCode == 200) {
                        if (callback != null) {
                            callback.onSuccess(statusCode, body);
                        }
                    } else {
                        logger.e("Status Code: " + statusCode + " Response:" + body);
                        if (callback != null) {
                            callback.onFailure(statusCode, body);
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(statusCode, t.getMessage());
                    }
                } finally {
                    // Runs on every path so the connection is released even after an exception.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Both methods are called on the pool thread that ran the request, not on the caller's thread.
     */
    public interface ResponseCallback {
        void onSuccess(int statusCode, String responseStr);

        void onFailure(int statusCode, String error_response);
    }

    private static final TrustManager[] trustAllManagers = new TrustManager[] {
            new X509TrustManager() {
                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new java.security.cert.X509Certificate[] {};
                }

                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }
            }
    };

    private static final HostnameVerifier allowAllHostnames = new HostnameVerifier() {
        @Override
        public boolean verify(String host, SSLSession sslSession) {
            return true;
        }
    };
}
