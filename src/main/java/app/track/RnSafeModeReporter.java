/*
 * Holds safe-mode outcome values in mutable fields. reportSafeMode sends them as one
 * "rn_safe_mode" tracker event at full sample rate, with errorMsg as a string and the three
 * counters as ints.
 */
package app.track;

import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.android.apm_core.TrackerHub;
import com.lorvodex.android.apm_core.TrackerProvider;

public final class RnSafeModeReporter {
    public int loadSuccess;
    public int safeModeOn;
    public int userRefresh;
    public String errorMsg = "";


    public final void reportSafeMode() {
        TrackerHub a = TrackerProvider.tracker;
        TrackerEventDetail.TrackerEventDetailBuilder b = new TrackerEventDetail.TrackerEventDetailBuilder();
        b.eventName = "rn_safe_mode";
        b.setSampleRate(1.0D);
        b.putString("errorMsg", errorMsg);
        // putInt takes the value first and the key second, the reverse of putString's argument
        // order.
        b.putInt(loadSuccess, "loadSuccess");
        b.putInt(safeModeOn, "safeModeOn");
        b.putInt(userRefresh, "userRefresh");
        a.track(b);
    }
}
