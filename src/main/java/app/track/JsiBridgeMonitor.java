/*
 * Holds the details of one JSI bridge call in mutable string fields. reportBridgeCall writes every
 * field to the info log and sends them as one "rn_jsi_bridge_monitor" tracker event at full sample
 * rate.
 */
package app.track;

import app.log.AppLogger;
import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.android.apm_core.TrackerHub;
import com.lorvodex.android.apm_core.TrackerProvider;

public final class JsiBridgeMonitor {

    /**
     * Every field starts as an empty string rather than null, so a field that was never set is
     * logged and reported as empty text.
     */
    public String bridgeName = "";
    public String params = "";
    public String response = "";
    public String isSuccess = "";
    public String errorMsg = "";


    public final void reportBridgeCall() {
        AppLogger.info("rn_jsi_bridge_monitor", "bridgeName: " + this.bridgeName + ", params: " + this.params + ", response: " + this.response + ", isSuccess: " + this.isSuccess + ", errorMsg: " + this.errorMsg);
        TrackerHub trackerHub = TrackerProvider.tracker;
        TrackerEventDetail.TrackerEventDetailBuilder builder = new TrackerEventDetail.TrackerEventDetailBuilder();
        builder.eventName = "rn_jsi_bridge_monitor";
        builder.setSampleRate((double) 1);
        builder.putString("bridge_name", bridgeName);
        builder.putString("params", params);
        builder.putString("response", response);
        builder.putString("is_success", isSuccess);
        builder.putString("error_msg", errorMsg);
        trackerHub.track(builder);
    }

}
