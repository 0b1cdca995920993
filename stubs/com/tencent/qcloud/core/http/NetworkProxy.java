/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.qcloud.core.http;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** Carries one request of the SDK and can cancel it. */
public abstract class NetworkProxy<T> {
    public abstract Response callHttpRequest(Request request) throws IOException;

    public abstract void cancel();
}
