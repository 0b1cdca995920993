/*
 * Shared static list of TrackListener instances; EventBuilder.send calls onTrack on each one.
 */
package app.tracker;

import java.util.ArrayList;

public final class ListenerList {
    public static final ArrayList<TrackListener> listeners = new ArrayList<TrackListener>();
}
