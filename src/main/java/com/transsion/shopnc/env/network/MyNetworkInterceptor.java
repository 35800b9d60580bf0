/*
 * Times each call through the chain, then reads every response body into memory regardless of its
 * type. It decodes the body with the declared charset, logs it, and replaces it with a copy made
 * from the same bytes.
 */
package com.transsion.shopnc.env.network;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MyNetworkInterceptor implements Interceptor {

	private static final String TAG = "MyNetworkInterceptor";

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();

		//发出请求
		Logger.t(TAG).v(request.toString());
		long t1 = System.nanoTime();
		Response response;
		try {
			response = chain.proceed(request);
		} catch (IOException e) {
			throw e;
		}
		//获取响应
		long t2 = System.nanoTime();
		Logger.t(TAG).v(String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d,  response.headers()));
		MediaType mediaType = response.body().contentType();
		// bytes() buffers the entire body, so a large download is held in memory here.
		byte[] bytes = response.body().bytes();
		// "text/html; charset=ISO-8859-1" decodes as ISO-8859-1, while "application/json" with no
		// charset, or a missing content type, falls back to UTF-8.
		String content = new String(bytes, mediaType != null && mediaType.charset() != null ? mediaType.charset() : Charset.forName("UTF-8"));
		Logger.t(TAG).i("response body:" + content);
		try {
			Logger.t(TAG).json(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// the body was consumed above, so hand a fresh copy downstream
		response = response.newBuilder()
				.body(ResponseBody.create(mediaType, bytes))
				.build();

		return response;
	}
}
