/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.qcloud.core.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public final class QCloudHttpClient {
    /** The app's own resolver for a host; an empty answer falls back to the other lookups. */
    public interface QCloudDnsFetch {
        List<InetAddress> resolve(String hostName) throws UnknownHostException;
    }
}
