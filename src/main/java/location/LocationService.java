/*
 * Contract for a location backend: initialization, two ways to request a fix with failure
 * callbacks, mode setting, last location info and a support check.
 */
package location;

import android.app.Application;

import app.bridge4.LocationCallback;

import app.location.LocationInfo2;

public interface LocationService {
    void init();

    int locateWithTimeout(int priority, long timeoutMs, Callback2 callback);

    int locateWithCallback(LocationCallback callback);

    void setLocationMode(int mode);

    LocationInfo2 getLocationInfo();

    boolean isSupported(Application application);

    interface Callback2 {
        void onFailure();
    }

    final class LocationServiceDefaults {
        public static int locateWithDefaults(LocationService service, int priority, long timeoutMs, Callback2 callback, int flag) {
            // Bit 2 of flag forces a 2000 ms timeout: flag 2 gives 2000, while flag 8 keeps
            // timeoutMs.
            long actualTimeout = (flag & 2) != 0 ? 2000L : timeoutMs;
            return service.locateWithTimeout(priority, actualTimeout, callback);
        }
    }
}
