/*
 * Stand-in for the Tencent location SDK (a device service that no registry serves): only the members
 * that the app calls. The position comes from a setting, the system property campus.location
 * ("latitude,longitude"); without it a request fails with error 404.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
