package trace;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The trace of one bundle's download, kept by bundle name: when the download ended, the update
 * mode and flag chosen against the page's minimum version, the remote version that forced an
 * update and when. Its callers are in app.zalsavan (ReactBundleManager.downloadBundle,
 * ResolveRemoteBundle, MapDownloadSuccess, MarkDownloadTime).
 */
public final class TraceRecord {
    private static final ConcurrentHashMap<String, TraceRecord> records = new ConcurrentHashMap<>();

    public long downloadTime;
    public String updateMode = "";
    public String updateFlag = "";
    public String remoteVersion = "";
    public long forceUpdateTime;

    /** The bundle's trace, created on first use. */
    public static TraceRecord get(String bundleName) {
        TraceRecord record = records.get(bundleName);
        if (record == null) {
            record = new TraceRecord();
            TraceRecord earlier = records.putIfAbsent(bundleName, record);
            if (earlier != null) {
                record = earlier;
            }
        }
        return record;
    }
}
