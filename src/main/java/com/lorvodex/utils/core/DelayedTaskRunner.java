package com.lorvodex.utils.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, after what is already queued there.
 */
public final class DelayedTaskRunner {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** Runs the work on the main thread after the delay. */
    public static void postDelayed(long delayMillis, Runnable runnable) {
        handler.postDelayed(runnable, delayMillis);
    }
}
