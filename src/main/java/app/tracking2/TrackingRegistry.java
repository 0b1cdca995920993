/*
 * Holds a singleton and a shared static list of TrackingItem entries.
 */
package app.tracking2;

import java.util.ArrayList;

public final class TrackingRegistry {

    public static final TrackingRegistry instance = new TrackingRegistry();
    public static final ArrayList<TrackingItem> entries = new ArrayList<>();

}
