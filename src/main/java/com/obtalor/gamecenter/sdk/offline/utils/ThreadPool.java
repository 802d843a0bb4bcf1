/*
 * Returns the executor owned by the SDK base library, so tasks from this module share its threads.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import java.util.concurrent.ExecutorService;

/**
 * 使用 SDK 基础库的线程池
 */
public class ThreadPool {
    public static ExecutorService getThreadPool() {
        return com.obtalor.sdk.base.utils.ThreadPool.getThreadPool();
    }
}
