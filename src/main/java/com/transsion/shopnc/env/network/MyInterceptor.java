/*
 * Logs each outgoing request's headers and summary, times the call down the chain, and logs the
 * response URL, elapsed milliseconds and headers. For text or JSON bodies it reads the whole body
 * into a string, logs it both raw and as formatted JSON, then rebuilds the response around that
 * string. Other media types pass through unread.
 */
package com.transsion.shopnc.env.network;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.Locale;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MyInterceptor implements Interceptor {

	private static final String TAG = "MyInterceptor";

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		//拦截请求
		Headers headers = request.headers();
		Set<String> headKeyset = headers.names();
		// A request with no headers logs a single "no header" line instead of one line per name.
		if(headKeyset!=null&&headKeyset.size()>0){
			for(String name :headKeyset) {
				Logger.t(TAG).v("header:" + name + "," + headers.get(name));
			}
		}else{
			Logger.t(TAG).v("no header");
		}

		//发出请求
		Logger.t(TAG).v(request.toString());
		long t1 = System.nanoTime();
		Response response = chain.proceed(request);
		//获取响应
		long t2 = System.nanoTime();
		HttpUrl httpUrl = response.request().url();
		// Nanoseconds become milliseconds by dividing by 1e6, so 12,345,678 ns prints as "12.3ms".
		Logger.t(TAG).v(String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s", httpUrl, (t2 - t1) / 1e6d,  response.headers()));
		MediaType mediaType = response.body().contentType();
		if (mediaType != null) {
			String mediaTypeStr = mediaType.toString();
			Logger.t(TAG).v("mediaType:" + mediaTypeStr);
			// "application/json; charset=utf-8" passes through the "json" test and "text/html"
			// through the prefix test, while "image/png" is left unread.
			if (mediaTypeStr != null && (mediaTypeStr.startsWith("text") || mediaTypeStr.contains("json"))) {
				String content = response.body().string();
				Logger.t(TAG).i("response body:" + content);
				try {
					// A body that is plain text rather than JSON makes the formatter throw;
					// catching it keeps the request from failing.
					Logger.t(TAG).json(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// string() consumes the body, so a new body built from the same text is needed or
				// downstream readers would get nothing.
				response = response.newBuilder()
						.body(ResponseBody.create(mediaType, content))
						.build();
			}
		}

		return response;
	}
}
