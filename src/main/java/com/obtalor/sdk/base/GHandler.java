/*
 * Runs code on the main thread through one lazily created Handler bound to the main looper.
 */
package com.obtalor.sdk.base;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class GHandler {
    private static Handler mHandler;

    private static synchronized Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public static void runOnMainThread(Runnable r) {
        // When already on the main thread, the runnable runs at once and synchronously instead of
        // being posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            getHandler().post(r);
        }
    }

    public static void waitForSecondMillis(Runnable r, long ms) {
        // Always posts, even from the main thread. ms is the delay in milliseconds.
        getHandler().postDelayed(r, ms);
    }
}
