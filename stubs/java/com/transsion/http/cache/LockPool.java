// Stand-in for the maker's HTTP SDK per-request locks: one lock per URL, dropped when no one holds or waits.
package com.transsion.http.cache;

import com.transsion.http.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class LockPool {
    private final Map<String, Entry> locks = new HashMap<>();

    private static class Entry {
        final ReentrantLock lock = new ReentrantLock();
        int users;
    }

    public void acquire(Request request) {
        Entry entry;
        synchronized (locks) {
            entry = locks.get(request.getUrl());
            if (entry == null) locks.put(request.getUrl(), entry = new Entry());
            entry.users++;
        }
        entry.lock.lock();
    }

    public void release(Request request) {
        synchronized (locks) {
            Entry entry = locks.get(request.getUrl());
            entry.lock.unlock();
            if (--entry.users == 0) locks.remove(request.getUrl());
        }
    }
}
