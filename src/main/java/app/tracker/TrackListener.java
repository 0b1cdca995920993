package app.tracker;

/**
 * Told of each record EventBuilder.send is about to queue (ListenerList holds them).
 */
public interface TrackListener {
    void onTrack();
}
