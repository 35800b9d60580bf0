/*
 * Stores and looks up files for HTTP requests in a size-bounded DiskLruCache, keyed by the
 * KeyGenerator output for each request. The cache is opened lazily on the first getFile, put or
 * close. put holds a per-request lock from LockPool, skips keys that already exist, and lets the
 * CacheCallback write the file before committing.
 */
package com.transsion.http.cache;

import com.transsion.core.CoreUtil;
import com.transsion.http.Request;
import com.transsion.http.util.StorageUtils;

import java.io.File;
import java.io.IOException;

/**
 * 只做磁盘缓存；上层未设置路径时使用 StorageUtils 提供的缓存目录
 */
public class DiskCache implements Cache {

    private final long maxSize;
    private final long maxEntrySize;
    private final KeyGenerator keyGenerator;
    private DiskLruCache diskLruCache;
    private final LockPool lock=new LockPool();
    private File directory;

    protected DiskCache(File directory, long maxSize, long maxEntrySize) {
        this.keyGenerator=new KeyGenerator();
        this.directory = directory;
        this.maxSize = maxSize;
        this.maxEntrySize = maxEntrySize;
    }


    /**
     * Double-checked creation under the class lock means concurrent first calls open the cache
     * once, and the StorageUtils directory fallback is resolved here rather than in the
     * constructor.
     */
    private DiskLruCache getDiskCache() throws IOException {
        if (diskLruCache == null) {
            synchronized (DiskCache.class) {
                if (diskLruCache == null) {
                    directory = directory == null ? StorageUtils.getCacheDirectory(CoreUtil.getContext()) : directory;
                    diskLruCache = DiskLruCache.open(directory, 1, 1, maxSize, maxEntrySize);
                }
            }
        }
        return diskLruCache;
    }

    @Override
    public File getFile(Request request) {
        // Returns null on a miss or when opening or reading the cache throws IOException.
        String key = keyGenerator.generate(request);
        File file=null;
        try {
            DiskLruCache.Snapshot snapshot = getDiskCache().get(key);
            if (snapshot != null) {
                file = snapshot.getFile(0);
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void put(Request request, Callback callback) {
        lock.acquire(request);
        String key = keyGenerator.generate(request);
        try {
                if (getDiskCache().get(key) != null) {
                    // Someone else already put the entry while we were blocked.
                    return;
                }

                // Uses the field directly, relying on getDiskCache above having opened it.
                DiskLruCache.Editor editor = diskLruCache.edit(key);
                if (editor == null) {
                    throw new IllegalStateException("Had two simultaneous puts for: " + key);
                }
            try {
                File file =editor.newFile(0);
                // The callback must be a CacheCallback or the cast throws, and the entry is
                // committed only when write reports true.
                if(((CacheCallback)callback).write(file)){
                    editor.commit();
                }
            } finally {
                editor.abort();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Released on every exit path, including the early return and exceptions, so later
            // puts for the same request are not blocked.
            lock.release(request);
        }
    }

    @Override
    public void close() {
        try {
            getDiskCache().close();
        } catch (IOException e) {
           e.printStackTrace();
        }
    }
}
