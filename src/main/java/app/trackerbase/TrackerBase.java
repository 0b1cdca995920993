package app.trackerbase;

import android.os.Binder;

/**
 * The tracker's binder, which TrackerContentProvider hands to other processes under the key
 * tracker_stub.
 */
public class TrackerBase extends Binder {
}
