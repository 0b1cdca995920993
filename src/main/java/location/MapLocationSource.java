package location;

import com.tencent.tencentmap.mapsdk.maps.LocationSource;

/**
 * The map's my-location source: keeps the last position and bearing and the map's listener, which
 * the compass helper (SensorEventHelper) hands each new bearing to.
 */
public class MapLocationSource implements LocationSource {
    public double latitude;
    public double longitude;
    public float bearing;
    public LocationSource.OnLocationChangedListener onLocationChangedListener;

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.onLocationChangedListener = listener;
    }

    @Override
    public void deactivate() {
        this.onLocationChangedListener = null;
    }
}
