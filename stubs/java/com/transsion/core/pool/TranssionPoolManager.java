// Stand-in for the maker's core SDK thread pool: one fixed pool per size.
package com.transsion.core.pool;

import android.util.SparseArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TranssionPoolManager {
    private static final SparseArray<TranssionPoolManager> POOLS = new SparseArray<>();
    private final ExecutorService executor;

    private TranssionPoolManager(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    public static synchronized TranssionPoolManager getInstance(int threads) {
        TranssionPoolManager pool = POOLS.get(threads);
        if (pool == null) {
            pool = new TranssionPoolManager(threads);
            POOLS.put(threads, pool);
        }
        return pool;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
