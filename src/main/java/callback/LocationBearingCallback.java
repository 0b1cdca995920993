package callback;

import com.lorvodex.redmap.utils.SensorEventHelper;

/**
 * The compass helper's listener: the my-location source that each new bearing goes to.
 */
public class LocationBearingCallback implements SensorEventHelper.LocationChangeCallback {
    public final Object locationSource;

    public LocationBearingCallback(Object locationSource) {
        this.locationSource = locationSource;
    }
}
