/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.qcloud.core.logger;

import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's log lines go to every adapter added here that takes their tag. */
public final class QCloudLogger {
    private static final CopyOnWriteArrayList<LogAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    public static void addAdapter(LogAdapter adapter) {
        if (adapter == null) return;
        for (LogAdapter a : ADAPTERS) {
            if (a.getClass() == adapter.getClass()) return;
        }
        ADAPTERS.add(adapter);
    }

    static void i(String tag, String msg) {
        for (LogAdapter a : ADAPTERS) {
            if (a.isLoggable(4, tag)) a.log(4, tag, msg, null);
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }
}
