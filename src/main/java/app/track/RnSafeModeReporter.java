package app.track;

import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.android.apm_core.TrackerHub;
import com.lorvodex.android.apm_core.TrackerProvider;

/**
 * The flags default to 0 and errorMsg to "", so an unset field is sent as 0 or an empty string.
 */
public final class RnSafeModeReporter {
    public int loadSuccess;
    public int safeModeOn;
    public int userRefresh;
    public String errorMsg = "";


    public final void reportSafeMode() {
        TrackerHub a = TrackerProvider.hub;
        TrackerEventDetail.TrackerEventDetailBuilder b = new TrackerEventDetail.TrackerEventDetailBuilder();
        b.eventName = "rn_safe_mode";
        b.value(1.0D);
        b.string("errorMsg", errorMsg);
        b.integer(loadSuccess, "loadSuccess");
        b.integer(safeModeOn, "safeModeOn");
        b.integer(userRefresh, "userRefresh");
        a.send(b);
    }
}
