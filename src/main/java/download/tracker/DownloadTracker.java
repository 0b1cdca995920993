/*
 * Reports download outcomes to registered listeners and to the APM tracker. reportDownloadFail and
 * reportDownloadSuccess stamp the task's end time, notify each listener whose weakly held manager
 * matches, and then call reportDownloadEvent. That method may emit two events: one without
 * sampling for tagged (biz) downloads, and one sampled by device. Sampling hashes the lazily
 * fetched device id into a bucket cached in a static field for the life of the process, so later
 * changes to the seed or bucket count do not move it.
 */
package download.tracker;

import android.webkit.MimeTypeMap;

import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.android.apm_core.TrackerHub;
import com.lorvodex.android.apm_core.TrackerProvider;

import app.component.ComponentHolder;
import download2.DownloadManager;
import app.download3.DownloadTask;
import download.status.DownloadSuccessCode;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;
import app.log.AppLogger;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import unnamed.LifecycleLogUtils;
import unnamed.WindowInsetsHelper;

public final class DownloadTracker {
    
    public static final DownloadTracker INSTANCE = new DownloadTracker();
    
    /**
     * Keyed by weak references so registered managers can still be collected; a listener fires
     * only when its key's referent equals the download's manager.
     */
    public static final ConcurrentHashMap<WeakReference<DownloadManager>, DownloadListener> listeners = new ConcurrentHashMap<>();
    
    /**
     * Computed once, on the first getValue, through DeviceIdProvider.
     */
    public static final Lazy deviceId = LazyKt.lazy(DeviceIdProvider.INSTANCE);
    
    /**
     * -1 means not yet computed; getBucketByUserid trusts only values above 0, and real buckets
     * start at 1.
     */
    public static int cachedBucket = -1;
    
    /**
     * Stamping endTime first lets the reported cost measure time up to this failure.
     */
    public static void reportDownloadFail(DownloadInfo info, DownloadTask task) {
        if (task != null) {
            task.endTime = System.currentTimeMillis();
        }
        
        for (Map.Entry<WeakReference<DownloadManager>, DownloadListener> entry : listeners.entrySet()) {
            WeakReference<DownloadManager> ref = entry.getKey();
            if (Intrinsics.areEqual(ref.get(), info.listener)) {
                entry.getValue().onFail(info);
            }
        }
        
        // The error text comes from info.errorMessage, whereas the success path sends an empty
        // string.
        reportDownloadEvent(info, "download_fail", info.errorMessage, task);
    }
    
    public final void reportDownloadSuccess(DownloadTask task) {
        DownloadInfo info = toDownloadInfo(task);
        
        task.endTime = System.currentTimeMillis();
        
        for (Map.Entry<WeakReference<DownloadManager>, DownloadListener> entry : listeners.entrySet()) {
            WeakReference<DownloadManager> ref = entry.getKey();
            if (Intrinsics.areEqual(ref.get(), task.cacheInfo)) {
                entry.getValue().onSuccess(info);
            }
        }
        
        // Flag 4 sets the error to an empty string; bit 8 is clear, so the task is kept for the
        // cost.
        reportDownloadEvent$default(this, info, "download_success", task, 4);
    }
    
    /**
     * Sends up to two events with the same fields. The first goes out for every action except
     * download_real_start, and only when biz is non-empty. The second ignores both conditions and
     * needs sampling enabled, a non-empty device id and the device's bucket at or below the
     * sampling bucket.
     */
    public static void reportDownloadEvent(DownloadInfo downloadInfo, String action, String errorMessage, DownloadTask task) {
        // Report to tracker provider
        if (!Intrinsics.areEqual(action, "download_real_start")) {
            // Zero or negative progress becomes 0, and fractions are truncated, e.g. 2048.7 gives
            // 2048.
            long fileSize = downloadInfo.progress > 0.0F ? (long) downloadInfo.progress : 0L;
            long startTime = task != null ? task.startTime : 0L;
            long endTime = task != null ? task.endTime : 0L;
            // With a null task both times are 0, so the short-circuit keeps task.endTime from
            // being read; a task missing either stamp also reports 0.
            long costTime = (startTime > 0 && endTime > 0) ? (task.endTime - task.startTime) : 0L;
            
            String errorCode;
            // error_code carries the retry count as text, e.g. 3 retries give "3" and none gives
            // "0".
            if (downloadInfo.retryCount != 0) {
                errorCode = String.valueOf(downloadInfo.retryCount);
            } else {
                errorCode = "0";
            }
            
            // Untagged downloads skip this event but can still reach the sampled one below.
            if (downloadInfo.biz.length() > 0) {
                TrackerEventDetail.TrackerEventDetailBuilder builder = new TrackerEventDetail.TrackerEventDetailBuilder();
                builder.eventName = "downloader_inner_metrics_v2";
                builder.setSampleRate(1.0);
                builder.putString("action", action);
                builder.putString("file_url", downloadInfo.url);
                builder.putString("file_type", downloadInfo.fileExtension);
                builder.putLong(fileSize, "file_size");
                builder.putString("error_msg", errorMessage);
                builder.putString("error_code", errorCode);
                builder.putLong(costTime, "cost");
                builder.putString("biz", downloadInfo.biz);
                builder.putInt(downloadInfo.timeoutLevel, "timeoutLevel");
                // This event uses the key boostName, while the sampled one uses boostReason; both
                // carry baseUrl.
                builder.putString("boostName", ComponentHolder.instance.baseUrl);
                
                if (Intrinsics.areEqual("download_success", action)) {
                    // Success events also record their source as the cloud-download code.
                    builder.putInt(DownloadSuccessCode.SUC_CLOUD_DOWNLOAD.getCode(), "suc_from");
                }
                
                TrackerHub tracker = TrackerProvider.tracker;
                tracker.track(builder);
            }
        }
        
        // Report using sampling by device ID
        try {
            // Failures in sampling, such as a zero bucket count in getBucketByUserid, are logged
            // instead of being thrown to the caller.
            ComponentHolder instance = ComponentHolder.instance;
            if (instance.metricsConfig.isSamplingEnabled()) {
                Lazy deviceId = DownloadTracker.deviceId;
                // Without an id no bucket can be derived, so the sampled event is dropped.
                if (((String) deviceId.getValue()).length() == 0) {
                    AppLogger.debug("DownloadTracker", "useSamplingByDeviceIdReportDownload(), dvcId is empty");
                } else {
                    int bucket = getBucketByUserid((String) deviceId.getValue());
                    
                    long fileSize = downloadInfo.progress > 0.0F ? (long) downloadInfo.progress : 0L;
                    long startTime = task != null ? task.startTime : 0L;
                    long endTime = task != null ? task.endTime : 0L;
                    long costTime = (startTime > 0 && endTime > 0) ? (task.endTime - task.startTime) : 0L;
                    
                    String errorCode;
                    if (downloadInfo.retryCount != 0) {
                        errorCode = String.valueOf(downloadInfo.retryCount);
                    } else {
                        errorCode = "0";
                    }
                    
                    // Buckets run from 1 to maxBucketCount, so with samplingBucket 10 and
                    // maxBucketCount 100 about one device in ten reports.
                    if (bucket <= instance.metricsConfig.getSamplingBucket()) {
                        TrackerEventDetail.TrackerEventDetailBuilder builder = new TrackerEventDetail.TrackerEventDetailBuilder();
                        builder.eventName = "downloader_inner_metrics_dvcid";
                        builder.setSampleRate(1.0);
                        builder.putString("action", action);
                        builder.putString("file_url", downloadInfo.url);
                        builder.putString("file_type", downloadInfo.fileExtension);
                        builder.putLong(fileSize, "file_size");
                        builder.putString("error_msg", errorMessage);
                        builder.putString("error_code", errorCode);
                        builder.putLong(costTime, "cost");
                        builder.putString("biz", downloadInfo.biz);
                        builder.putInt(downloadInfo.timeoutLevel, "timeoutLevel");
                        builder.putString("boostReason", instance.baseUrl);
                        
                        if (Intrinsics.areEqual("download_success", action)) {
                            builder.putInt(DownloadSuccessCode.SUC_CLOUD_DOWNLOAD.getCode(), "suc_from");
                        }
                        
                        TrackerHub tracker = TrackerProvider.tracker;
                        tracker.track(builder);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error("DownloadTracker", "useSamplingByDeviceIdReportDownload failed", e);
        }
    }
    
    /**
     * Maps a task to the snapshot that listeners see: taskKey becomes url and the downloaded byte
     * count becomes progress.
     */
    public static DownloadInfo toDownloadInfo(DownloadTask task) {
        String key = task.taskKey;
        float size = task.downloadedBytes;
        
        DownloadInfo info = new DownloadInfo(size, key);
        
        String name = task.fileName;
        if (name == null) {
            // The title is never null; a task without a name shows UNKNOWN.
            name = "UNKNOWN";
        }
        info.title = name;
        
        // task.url serves as an explicit extension; null or the string "false" falls back to
        // guessing from taskKey, e.g. a key ending in a.zip gives zip.
        String extension = task.url;
        if (extension != null) {
            if (Intrinsics.areEqual(extension, "false")) {
                extension = null;
            }
            if (extension == null) {
                extension = MimeTypeMap.getFileExtensionFromUrl(task.taskKey);
            }
        } else {
            extension = MimeTypeMap.getFileExtensionFromUrl(task.taskKey);
        }
        info.fileExtension = extension;
        
        info.biz = task.referer;
        info.timeoutLevel = task.timeoutLevel.ordinal();
        
        return info;
    }
    
    /**
     * Maps an id to a bucket from 1 to maxBucketCount and caches it; once it is set, later calls
     * return it whatever id is passed.
     */
    public static int getBucketByUserid(String id) {
        int cached = cachedBucket;
        if (cached > 0) {
            return cached;
        }
        
        ComponentHolder instance = ComponentHolder.instance;
        int seed = instance.metricsConfig.getSeed();
        int maxBucketCount = instance.metricsConfig.getMaxBucketCount();
        
        // Guava's murmur3_32 over the id's UTF-8 bytes, seeded from the config.
        HashCode hash = Hashing.murmur3_32_fixed(seed).hashString(id, Charsets.UTF_8);
        
        // Masking with 0xffffffffL reads the hash as unsigned, so the remainder is never negative:
        // a hash of -1 becomes 4294967295, modulo 100 that is 95, plus one gives bucket 96. A
        // maxBucketCount of 0 throws ArithmeticException.
        cachedBucket = (int) ((hash.asInt() & 0xffffffffL) % maxBucketCount) + 1;
        
        StringBuilder sb = WindowInsetsHelper.newBuilderWithThree("getBucketByUserid(), dvcId:", id, ", seed:");
        ComponentHolder componentHolder = ComponentHolder.instance;
        LifecycleLogUtils.logBuilderContent(sb.append(componentHolder.metricsConfig.getSeed())
                .append(", maxBucketCount:").append(componentHolder.metricsConfig.getMaxBucketCount())
                .append(", userBucket:"), cachedBucket, "DownloadTracker");
        
        return cachedBucket;
    }
    
    /**
     * Fills defaulted arguments from a bit mask: bit 4 gives an empty error message and bit 8
     * drops the task; with neither bit set, the error is null.
     */
    public static void reportDownloadEvent$default(DownloadTracker tracker, DownloadInfo info, String action, DownloadTask task, int flags) {
        String error = null;
        if ((flags & 4) != 0) {
            error = "";
        }
        if ((flags & 8) != 0) {
            task = null;
        }
        reportDownloadEvent(info, action, error, task);
    }
}
