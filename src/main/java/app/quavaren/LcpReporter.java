/*
 * Per-page reporting state (names, versions, last route and URL, access type, tracking ids and an
 * LcpData), with a static helper that sends an rn_lcp_report_fail event through the shared tracker
 * hub.
 */
package app.quavaren;

import com.google.gson.Gson;
import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.android.apm_core.TrackerHub;
import com.lorvodex.android.apm_core.TrackerProvider;

import org.json.JSONObject;

import app.util.MatchPathUtil;

public final class LcpReporter {
    public Long createdAt;

    public String rnName = "";

    public String rnVersion = "";

    public String lastRoute = "";

    public String lastPageUrl = "";

    public Integer accessType = 0;

    public LcpData lcpData = new LcpData();

    // The page's tracking ids: its timing record (RnTimingUtils) and the SDK and page sessions.
    public String trackId;

    public String sdkSessionId;

    public String pageSessionId;

    /**
     * Both reporter and data must be non-null, since their fields are read directly.
     */
    public static void reportFailure(LcpReporter reporter, LcpData data, String reason, String failMsg) {
        JSONObject extra = new JSONObject();
        // Serialization failures are swallowed and leave extra empty, so it is sent as {}.
        try {
            extra.put("lcpData", new Gson().toJson(data));
        }
        catch (Throwable throwable) {
            // the report is still sent without the serialized data
        }
        String route = data.route;
        String matchedRoute;
        // A null or empty route falls back to the match path of the raw URL; a non-empty route is
        // sent as is.
        if (route == null || route.length() == 0) {
            matchedRoute = MatchPathUtil.toMatchPath(data.rawUrl);
        } else {
            matchedRoute = data.route;
        }
        TrackerHub hub = TrackerProvider.tracker;
        TrackerEventDetail.TrackerEventDetailBuilder builder = new TrackerEventDetail.TrackerEventDetailBuilder();
        builder.eventName = "rn_lcp_report_fail";
        builder.setSampleRate(1.0);
        builder.putString("rnName", reporter.rnName);
        builder.putString("rnVersion", reporter.rnVersion);
        builder.putString("rnRawUrl", data.rawUrl);
        builder.putString("rnRoute", matchedRoute);
        Integer accessType = reporter.accessType;
        // A null value is passed on as null rather than as the string "null"; the same applies to
        // recreate below.
        builder.putString("access_type", accessType != null ? accessType.toString() : null);
        Long recreateCount = data.recreateCount;
        builder.putString("recreate", recreateCount != null ? recreateCount.toString() : null);
        builder.putString("reason", reason);
        builder.putString("failMsg", failMsg);
        builder.putString("extra", extra.toString());
        // track receives the filled builder itself, not a built event.
        hub.track(builder);
    }

}
