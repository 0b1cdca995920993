/*
 * Delivers one location result for a request and then unregisters itself. An error code other than
 * 0 becomes a DeviceStatusResponse carrying the owner's status cache, and a code of 0 becomes a
 * LocationInfo2; either way stopListening(requestId) follows. Status updates from the SDK are
 * stored in the owner's shared cache so that later error responses can carry them.
 */
package app.location2;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

import app.devicestatus.DeviceStatusResponse;
import app.devicestatus.StatusInfo;

public final class CallbackListener implements TencentLocationListener {
    public final TencentLocationProvider owner;
    public final LocationService.LocationCallback callback;
    public final int requestId;

    public CallbackListener(TencentLocationProvider owner, LocationService.LocationCallback callback, int requestId) {
        this.owner = owner;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        int id = requestId;
        LocationService.LocationCallback locationCallback = callback;
        TencentLocationProvider tencentLocationProvider = owner;
        if (error != 0) {
            locationCallback.onError(new DeviceStatusResponse(error, reason, tencentLocationProvider.cache));
            tencentLocationProvider.stopListening(id);
            return;
        }
        locationCallback.onSuccess(TencentLocationProvider.toLocationInfo(tencentLocationProvider, tencentLocation));
        tencentLocationProvider.stopListening(id);
    }

    @Override
    public final void onStatusUpdate(String name, int status, String desc) {
        // Null or empty provider names are skipped, and a repeated name overwrites the earlier
        // StatusInfo in the cache.
        if (name != null && name.length() != 0) {
            this.owner.cache.put(name, new StatusInfo(status, desc));
        }
    }
}
