/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.qcloud.quic;

import com.tencent.tquic.impl.TnetConfig;

/** Holds the QUIC settings for the next QUIC service. */
public final class QuicClientImpl {
    private static volatile TnetConfig tnetConfig;

    public static void setTnetConfig(TnetConfig config) {
        tnetConfig = config;
    }

    public static TnetConfig getTnetConfig() {
        return tnetConfig;
    }
}
