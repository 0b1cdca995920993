package app.map.api;

import redmap.adapter.MapEvent;

/**
 * Notified when collision handling shows or hides a marker, given as a MapEvent.
 */
public interface MarkerCollisionListener {
    void onMarkerShown(MapEvent mapEvent);
    
    void onMarkerHidden(MapEvent mapEvent);
}
