/*
 * Listens for continuing location updates on behalf of requestForeground. Each successful fix is
 * converted and forwarded while the listener stays registered, so one request can produce many
 * onSuccess calls. Errors are counted in callCount, and status updates go to the owner's shared
 * cache as in the one-shot listener.
 */
package app.location2;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

import app.devicestatus.DeviceStatusResponse;
import app.devicestatus.StatusInfo;
import app.map3.LocationCallbackAdapter;

public final class RetryListener implements TencentLocationListener {
    /**
     * Number of error callbacks seen so far; successes leave it unchanged.
     */
    public int callCount;
    public final TencentLocationProvider owner;
    public final LocationService.LocationCallback callback;
    public final int maxRetries;
    public final int requestId;

    public RetryListener(TencentLocationProvider owner, LocationCallbackAdapter locationCallbackAdapter, int maxRetries, int requestId) {
        this.owner = owner;
        this.callback = locationCallbackAdapter;
        this.maxRetries = maxRetries;
        this.requestId = requestId;
    }

    @Override
    public final void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        TencentLocationProvider tencentLocationProvider = owner;
        LocationService.LocationCallback locationCallback = callback;
        if (error == 0) {
            locationCallback.onSuccess(TencentLocationProvider.toLocationInfo(tencentLocationProvider, tencentLocation));
            return;
        }
        int count = this.callCount;
        this.callCount = count + 1;
        // The count is read before the increment. With maxRetries 3, the first error (count 0)
        // already passes 0 <= 3, so it is reported and stopListening is called. An error stays
        // silent only when the old count exceeds maxRetries, as with maxRetries -1 on the first
        // error.
        if (count <= this.maxRetries) {
            locationCallback.onError(new DeviceStatusResponse(error, reason, tencentLocationProvider.cache));
            tencentLocationProvider.stopListening(this.requestId);
        }
    }

    @Override
    public final void onStatusUpdate(String name, int status, String desc) {
        if (name != null && name.length() != 0) {
            this.owner.cache.put(name, new StatusInfo(status, desc));
        }
    }
}
