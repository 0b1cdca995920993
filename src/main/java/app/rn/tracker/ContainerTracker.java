package app.rn.tracker;

import app.log.AppLogger;
import app.log.BusinessType;

import java.util.HashMap;
import java.util.Map;

/**
 * The record of one RN container (an instance of the pool, or a page host): which bundle and page
 * it loaded (and the version built into the app), its sessions, its stage and times, and why it failed; report() writes it to the RN log.
 */
public final class ContainerTracker {
    public int stage;
    public long startTime;
    public long endTime;
    public long routerTime;
    public long loadDuration;
    public long loadStartTime;
    public long bundleEndTime;
    public String bundleName = "";
    public String buildInVersion = "";
    public String bundlePath = "";
    public String url = "";
    public String matchedPath = "";
    public String sessionId = "";
    public String sdkSessionId = "";
    public String pageSessionId = "";
    public String containerName = "";
    public String errorMessage = "";
    public String source = "";
    public String reportSource = "";
    public final Map<String, Object> extras = new HashMap<>();

    public void report() {
        AppLogger.info(BusinessType.RN_LOG, "ContainerTracker", "container=" + containerName + " stage=" + stage
                + " bundle=" + bundleName + " buildIn=" + buildInVersion + " path=" + bundlePath + " url=" + url + " matchedPath=" + matchedPath + " session=" + sessionId
                + " sdkSession=" + sdkSessionId + " pageSession=" + pageSessionId + " source=" + reportSource
                + " start=" + startTime + " end=" + endTime + " router=" + routerTime + " loadStart=" + loadStartTime + " bundleEnd=" + bundleEndTime + " load=" + loadDuration
                + " error=" + errorMessage + " extras=" + extras);
    }
}
