/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.qcloud.core.logger;

public interface LogAdapter {
    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String msg, Throwable tr);
}
