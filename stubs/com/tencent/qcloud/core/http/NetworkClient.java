/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.qcloud.core.http;

/** A custom network layer: hands out the proxy each request goes through. */
public abstract class NetworkClient {
    public abstract NetworkProxy<?> getNetworkProxy();
}
