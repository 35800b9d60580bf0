// Stand-in for the maker's HTTP SDK disk store: each value is a file "key.index"; least recently used go first.
package com.transsion.http.cache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class DiskLruCache {
    private final File directory;
    private final int valueCount;
    private final long maxSize, maxEntrySize;
    private final Set<String> editing = new HashSet<>();

    private DiskLruCache(File directory, int valueCount, long maxSize, long maxEntrySize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.maxEntrySize = maxEntrySize;
    }

    /** A cache written by another app version or value count is emptied. */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize, long maxEntrySize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) throw new IOException("can't create " + directory);
        File version = new File(directory, "version-" + appVersion + "-" + valueCount);
        if (!version.exists()) {
            for (File f : directory.listFiles()) f.delete();
            version.createNewFile();
        }
        return new DiskLruCache(directory, valueCount, maxSize, maxEntrySize);
    }

    public synchronized Snapshot get(String key) {
        File[] files = new File[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            files[i] = new File(directory, key + "." + i);
            if (!files[i].isFile()) return null;
        }
        for (File f : files) f.setLastModified(now);
        return new Snapshot(files);
    }

    /** Null while another editor holds the key. */
    public synchronized Editor edit(String key) {
        return editing.add(key) ? new Editor(key) : null;
    }

    /** Nothing is held open: every value is its own file. */
    public void close() throws IOException {
    }

    private void trim() {
        File[] files = directory.listFiles();
        long size = 0;
        for (File f : files) size += f.length();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; size > maxSize && i < files.length; i++) {
            if (files[i].getName().startsWith("version-") || files[i].getName().endsWith(".tmp")) continue;
            size -= files[i].length();
            files[i].delete();
        }
    }

    public static class Snapshot {
        private final File[] files;

        Snapshot(File[] files) {
            this.files = files;
        }

        public File getFile(int index) {
            return files[index];
        }
    }

    public class Editor {
        private final String key;
        private boolean done;

        Editor(String key) {
            this.key = key;
        }

        public File newFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        /** Keeps the written values; an entry with a value missing or larger than the entry limit is dropped. */
        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                boolean keep = true;
                long size = 0;
                for (int i = 0; i < valueCount; i++) {
                    keep &= newFile(i).isFile();
                    size += newFile(i).length();
                }
                keep &= size <= maxEntrySize;
                for (int i = 0; i < valueCount; i++) {
                    File clean = new File(directory, key + "." + i);
                    clean.delete();
                    if (keep && !newFile(i).renameTo(clean)) throw new IOException("can't write " + clean);
                }
                abort();
                trim();
            }
        }

        /** Drops what was written unless committed; does nothing after commit. */
        public void abort() {
            synchronized (DiskLruCache.this) {
                if (done) return;
                for (int i = 0; i < valueCount; i++) newFile(i).delete();
                done = true;
                editing.remove(key);
            }
        }
    }
}
