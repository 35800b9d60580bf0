/*
 * Configures Glide on top of OkHttpGlideModule. It decodes images as ARGB_8888 (4 bytes per pixel)
 * and sets an LRU memory cache. The second setDiskCache call replaces the first, so the disk cache
 * in use is the 100 MB "egatee" folder in the external cache directory.
 */
package com.transsion.shopnc.env;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.transsion.shopnc.env.network.OkHttpGlideModule;

public class GlideConfigModule extends OkHttpGlideModule {

    private static final String TAG = "GlideConfigModule";

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
//        内部存储硬盘缓存 50MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, (int) (1024 * 1024 * 50)));
//        外部存储硬盘缓存 100MB，覆盖上面的设置
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "egatee", (int) (1024 * 1024 * 100)));
//        内存缓存大小
        builder.setMemoryCache(new LruResourceCache(100));
        Log.d(TAG, "applyOptions: ");

    }
}
