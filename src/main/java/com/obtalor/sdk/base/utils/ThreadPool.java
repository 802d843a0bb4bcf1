/*
 * Lazily creates one cached thread pool shared by its callers. The pool adds threads on demand and
 * reuses idle ones.
 */
package com.obtalor.sdk.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 的线程池
 */
public class ThreadPool {
    private static ExecutorService mPool;

    public static synchronized ExecutorService getThreadPool() {
        if (mPool == null) {
            mPool = Executors.newCachedThreadPool();
        }
        return mPool;
    }
}
