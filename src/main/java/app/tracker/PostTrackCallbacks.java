package app.tracker;

import java.util.ArrayList;

/**
 * The callbacks UbtTracker runs, under lock, after each published PROD record.
 */
public final class PostTrackCallbacks {
    public static final Object lock = new Object();
    public static final ArrayList<PostTrackCallback> callbacks = new ArrayList<>();
}
