/*
 * Declares a callback-based location API in which request returns an id for the registration, plus
 * a static helper that may replace the interval before delegating.
 */
package app.location2;

import app.devicestatus.DeviceStatusResponse;
import app.devicestatus.LocationInfo2;

public interface LocationService {
    int request(long updateTimeOfMillis, LocationCallback callback);

    interface LocationCallback {
        void onSuccess(LocationInfo2 location);

        void onError(DeviceStatusResponse response);
    }

    static final class LocationServiceDefaults {
        /**
         * For example, mask 6 has bit 2 set, so a 10000 ms request is sent as 2000 ms, while mask
         * 8 leaves 10000 unchanged.
         */
        public static int request(LocationService locationService, long updateTimeOfMillis, LocationCallback callback, int mask) {
            // Bit 2 falls back to the default interval of 2000 ms.
            if ((mask & 2) != 0) {
                updateTimeOfMillis = 2000;
            }
            return locationService.request(updateTimeOfMillis, callback);
        }
    }
}
