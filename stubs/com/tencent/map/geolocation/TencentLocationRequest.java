/*
 * Stand-in for the Tencent location SDK (a device service that no registry serves): only the members
 * that the app calls. The position comes from a setting, the system property campus.location
 * ("latitude,longitude"); without it a request fails with error 404.
 */
package com.tencent.map.geolocation;

public final class TencentLocationRequest {
    public long interval;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allow) {
        return this;
    }

    public TencentLocationRequest setLocMode(int mode) {
        return this;
    }
}
