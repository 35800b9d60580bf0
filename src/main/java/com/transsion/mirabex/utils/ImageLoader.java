/*
 * Loads images from URLs into ImageViews through one shared instance and keeps decoded bitmaps in
 * memory by URL. display records which URL each view wants, then loadBitmap shows a cached bitmap,
 * or clears the view and starts one download per URL. When a download succeeds, the bitmap goes to
 * every view that still maps to that URL and into the cache. clear forgets the view mappings but
 * keeps the cached bitmaps.
 */
package com.transsion.mirabex.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.transsion.core.CoreUtil;
import com.transsion.http.HttpClient;
import com.transsion.http.impl.BitmapCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
	private static volatile ImageLoader instance;

	private ImageLoader() {

	}

	/**
	 * Uses double-checked locking; the volatile field keeps other threads from seeing a partly
	 * built instance.
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (MiraBexManager.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	private ConcurrentHashMap<String, Bitmap> bitmapCache = new ConcurrentHashMap<String, Bitmap>();
	private List<String> loadingUrls = new ArrayList<String>();
	private ConcurrentHashMap<String, ImageView> imageViews = new ConcurrentHashMap<String, ImageView>();
	private ConcurrentHashMap<ImageView, String> viewUrls = new ConcurrentHashMap<ImageView, String>();

	public void display(ImageView imageView, final String url) {
		if (imageView == null) {
			return;
		}
		LogHolder.logger.i("--- imageViews is " + url);
		if (!TextUtils.isEmpty(url)) {
			imageViews.put(url, imageView);
			viewUrls.put(imageView, url);
			LogHolder.logger.i("--- imageViews is " + imageViews);
		} else {
			// An empty URL removes the view's mapping, so a pending download for its old URL will
			// not overwrite it.
			viewUrls.remove(imageView);
		}
		loadBitmap(imageView, url);

	}

	private void loadBitmap(final ImageView imageView, final String url) {

		if (TextUtils.isEmpty(url)) {
			imageView.setImageBitmap(null);
			return;
		}

		Bitmap bitmap = bitmapCache.get(url);
		// A recycled bitmap can no longer be drawn, so it counts as missing and is downloaded
		// again.
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
			return;
		} else {
			// Clears the view while the download runs, so a recycled view does not keep showing a
			// previous image.
			imageView.setImageBitmap(null);
		}

		// A download already running for this URL will reach this view through viewUrls, so no
		// second request is made.
		if (loadingUrls.contains(url)) {
			return;
		} else {
			loadingUrls.add(url);
		}

		HttpClient
				.image(CoreUtil.getContext())
				.cache(true)
				.log(CoreUtil.isDebug())
				.connectTimeout(10 * 1000)
				.readTimeout(10 * 1000)
				.url(url)
				.build()
				.execute(new BitmapCallback() {

			@Override
			public void onFailure(int statusCode, Bitmap response,
					Throwable error) {
				if (response != null && !response.isRecycled()) {
					response.recycle();
				}
				// Removing the URL lets a later display call try again.
				loadingUrls.remove(url);

			}

			@Override
			public void onSuccess(int statusCode, Bitmap response) {

				if (response != null) {
					ImageView imageView = imageViews.get(url);
					LogHolder.logger.i("--- icon url is " + url);
					LogHolder.logger.i("--- imageView is " + imageView);
					LogHolder.logger.i("--- imageViews is " + imageViews);
					// Goes by viewUrls rather than imageViews. A view pointed at another URL since
					// the request no longer matches, so it keeps its new image.
					for (Map.Entry<ImageView, String> entry : viewUrls.entrySet()) {
						if (url.equals(entry.getValue())) {
							entry.getKey().setImageBitmap(response);
						}
					}
					bitmapCache.put(url, response);
				}
				loadingUrls.remove(url);
			}
		});

	}

	public void clear() {
		imageViews.clear();
		viewUrls.clear();
	}


	
}
