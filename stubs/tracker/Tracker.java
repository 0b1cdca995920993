// Stand-in for the in-house tracking SDK's tracker (a private library whose events go to the
// maker's analytics servers, which can't be had): it writes each event to the log.
package tracker;

import android.util.Log;

public final class Tracker {
    public void track(TrackEvent event) {
        Log.i("Tracker", String.valueOf(event));
    }
}
