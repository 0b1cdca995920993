// Stand-in for the in-house tracking SDK's tracker (a private library whose events go to the
// maker's analytics servers, which can't be had): it writes each event to the log.
package tracker;

import android.util.Log;
import android.view.View;

import kotlin.jvm.functions.Function0;

import red.data.platform.tracker_lite.TrackLite;
import tracking.ClickTracker;

public final class Tracker {
    /** The one shared tracker (TrackerFactory.getTracker() answers it too). */
    public static final Tracker instance = new Tracker();

    public void track(TrackEvent event) {
        Log.i("Tracker", String.valueOf(event));
    }

    /** Each click of the view is tracked with the value the function gives then (no point id). */
    public void track(View view, TrackLite.TrackAction action, Function0<?> data) {
        ClickTracker.bind(view, action, 0, data);
    }
}
