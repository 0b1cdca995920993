/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.cos.xml;

import android.net.Uri;

import com.tencent.qcloud.core.http.NetworkClient;
import com.tencent.qcloud.core.task.RetryStrategy;

import java.util.LinkedHashMap;
import java.util.Map;

/** Where a service sends its requests (the host), how (https, timeouts, retries) and its common headers. */
public class CosXmlServiceConfig {
    public final boolean isHttps;
    public final String host;
    public final String endpointSuffix;
    public final RetryStrategy retryStrategy;
    public final int connectionTimeout;
    public final int socketTimeout;
    public final boolean enableQuic;
    public final Map<String, String> commonHeaders;
    public final transient NetworkClient customizeNetworkClient;

    private CosXmlServiceConfig(Builder b) {
        isHttps = b.isHttps;
        host = b.host;
        endpointSuffix = b.endpointSuffix;
        retryStrategy = b.retryStrategy;
        connectionTimeout = b.connectionTimeout;
        socketTimeout = b.socketTimeout;
        enableQuic = b.enableQuic;
        commonHeaders = new LinkedHashMap<>(b.headers);
        customizeNetworkClient = b.networkClient;
    }

    public static class Builder {
        boolean isHttps;
        String host;
        String endpointSuffix;
        RetryStrategy retryStrategy = new RetryStrategy(1000, 2000, 1);
        int connectionTimeout = 15000;
        int socketTimeout = 30000;
        boolean enableQuic;
        final Map<String, String> headers = new LinkedHashMap<>();
        NetworkClient networkClient;

        public Builder isHttps(boolean isHttps) {
            this.isHttps = isHttps;
            return this;
        }

        /** The host as a full address; its scheme wins over isHttps. */
        public Builder setHost(Uri host) {
            this.host = host == null ? null : host.toString();
            return this;
        }

        public Builder setEndpointSuffix(String suffix) {
            this.endpointSuffix = suffix;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setConnectionTimeout(int ms) {
            this.connectionTimeout = ms;
            return this;
        }

        public Builder setSocketTimeout(int ms) {
            this.socketTimeout = ms;
            return this;
        }

        public Builder enableQuic(boolean enable) {
            this.enableQuic = enable;
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder setCustomizeNetworkClient(NetworkClient client) {
            this.networkClient = client;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
