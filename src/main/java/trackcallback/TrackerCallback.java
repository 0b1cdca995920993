package trackcallback;

import app.tracker.TrackerRecord;

/**
 * A listener of the tracker's records (its implementer is lbs.PageViewListener, which
 * LocationServiceProxy adds to app.tracker.ListenerRegistry): it hears each record and the
 * tracker's start and stop.
 */
public interface TrackerCallback {
    void onTrack(TrackerRecord record);

    void onStart();

    void onStop();
}
