package com.lorvodex.utils.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread scheduling of the in-house utils library.
 */
public final class UploadRegion {
    /** The main thread's handler. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private UploadRegion() {
    }

    /** Runs the task on the main thread after the delay. */
    public static void postDelayed(long delayMillis, Runnable task) {
        handler.postDelayed(task, delayMillis);
    }
}
