package app.map.api;

import redmap.adapter.MarkerAdapter;

/**
 * Notified when collision handling shows or hides a marker, given as a MarkerAdapter.
 */
public interface MarkerCollisionListener {
    void onMarkerShown(MarkerAdapter marker);
    
    void onMarkerHidden(MarkerAdapter marker);
}
