package stats;

import app.bundle.BundleInfo;
import app.log.AppLogger;
import app.log.BusinessType;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The statistics of one bundle update, by resource type: how it was started (launchType and
 * updateType, and the page that asked for it), the versions before and after, the times of its
 * steps (prepare, download, patch, unzip, rename, end), the file size, and how it ended (status 1 running,
 * 2 pending report, or the failure code, with the error message). report() writes them to the RN log.
 */
public final class BundleStats {

    public static final ConcurrentHashMap<String, BundleStats> statsMap = new ConcurrentHashMap<>();

    public int status;
    public int updateType;
    public String launchType = "";
    public String pageId = "";
    public String pageTag = "";
    public String routePath = "";
    public String sessionId = "";
    public String localVersion = "";
    public String bundleVersion = "";
    public String errorMessage = "";
    public long startTime;
    public long prepareTime;
    public long downloadStart;
    public long downloadEnd;
    public long fileSize;
    public long patchStart;
    public long patchEnd;
    public long unzipStartTime;
    public long unzipEndTime;
    public long renameEnd;
    public long updatedTime;
    public long endTime;

    /** The statistics of the bundle's update, or null when none is running. */
    public static BundleStats find(BundleInfo bundle) {
        return bundle == null || bundle.getResourceType() == null ? null : statsMap.get(bundle.getResourceType());
    }

    /** The update failed with the code and message. */
    public void fail(int code, String message) {
        status = code;
        errorMessage = message != null ? message : "";
    }

    public void report() {
        AppLogger.info(BusinessType.RN_LOG, "BundleStats", "bundle update status=" + status + " updateType=" + updateType
                + " launchType=" + launchType + " page=" + pageId + " tag=" + pageTag + " route=" + routePath
                + " session=" + sessionId + " " + localVersion + "->" + bundleVersion + " size=" + fileSize
                + " prepare=" + prepareTime + " download=" + downloadStart + ".." + downloadEnd
                + " patch=" + patchStart + ".." + patchEnd + " unzip=" + unzipStartTime + ".." + unzipEndTime + " rename=" + renameEnd + " updated=" + updatedTime
                + " start=" + startTime + " end=" + endTime + " error=" + errorMessage);
    }
}
