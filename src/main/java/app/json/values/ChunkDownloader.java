/*
 * Looks up a remote React chunk by its numeric id in the manifest, fills a shared TrackerRecord
 * for the chunk and for each of its dependencies, and reports their outcomes. A CountDownLatch and
 * a shared success flag tie the paths together. ResourceManager's error callback and the
 * dependency loop count the latch down and may clear the flag. A task handed to ThreadManager
 * waits on the latch and resolves the promise with a map whose "code" is 1 when nothing failed and
 * 0 otherwise. A chunk id that is missing from the manifest resolves at once with code 2.
 */
package app.json.values;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableNativeMap;
import com.lorvodex.rn.tracker.TrackerRecord;
import com.lorvodex.xhsreactnative.entities.ReactChunk;
import com.lorvodex.xhsreactnative.entities.ReactChunkInfo;
import com.lorvodex.xhsreactnative.entities.ReactManifest;
import com.lorvodex.xhsreactnative.entities.TrackInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.log.AppLogger;
import prefetch.ErrorCallback;
import prefetch.ResourceError;
import prefetch.ResourceManager;
import tasks.ThreadManager;

public final class ChunkDownloader {
    /**
     * manifest and promise may be null. Every path only resolves the promise and never rejects it,
     * so callers must read the outcome from "code".
     */
    public static void downloadChunks(final ReactManifest manifest, final int chunkId, final Promise promise, final ChunkLoadType loadType) {
        ReactChunk remote;
        Map<String, ReactChunkInfo> chunks;
        final ReactChunkInfo info = manifest != null && (remote = manifest.getRemote()) != null && (chunks = remote.getChunks()) != null
                ? chunks.get(String.valueOf(chunkId)) : null;
        if (info == null) {
            WritableNativeMap map = new WritableNativeMap();
            map.putInt("code", 2);
            if (promise != null) {
                promise.resolve(map);
            }
            return;
        }
        // Dependencies are counted only for USED or a null loadType. For PRELOAD and PREFETCH,
        // deps is 0, so the loop below still reports each dependency but never touches the latch
        // or the flag. Example: three dependencies with USED give deps 3.
        final int deps = info.getDependencies().length != 0 && loadType != ChunkLoadType.PRELOAD && loadType != ChunkLoadType.PREFETCH ? info.getDependencies().length : 0;
        // The extra count belongs to the chunk itself and only onError releases it. With deps 3
        // the latch starts at 4, the loop takes it down to 1, and await returns once onError has
        // run.
        final CountDownLatch countDownLatch = new CountDownLatch(deps + 1);
        // A Ref holder is used because the anonymous callback and the local task class can only
        // capture effectively final locals. They change the flag through this holder.
        final Ref.BooleanRef flag = new Ref.BooleanRef();
        flag.element = true;

        ResourceManager.instance.reportNotInit(info.getSource(), info.getContentHash(), new ErrorCallback() {

            // Taken from the static TrackerRecord.records map, keyed by content hash. Repeated
            // downloads of the same chunk therefore reuse one record and overwrite its fields.
            public final TrackerRecord tracker;
            // Set when the callback object is built, so the duration in onError covers the time
            // from registration to failure.
            public final long startTime;

            {
                ConcurrentHashMap<String, TrackerRecord> records = TrackerRecord.records;
                String contentHash = info.getContentHash();
                TrackerRecord record;
                if (records.containsKey(contentHash)) {
                    record = records.get(contentHash);
                } else {
                    record = new TrackerRecord();
                    records.put(contentHash, record);
                }
                tracker = record;
                startTime = System.currentTimeMillis();
                TrackInfo trackInfo = manifest.getTrackInfo();
                String artifactName = trackInfo != null ? trackInfo.getArtifactName() : null;
                tracker.artifactName = artifactName != null ? artifactName : "";
                trackInfo = manifest.getTrackInfo();
                String artifactVersion = trackInfo != null ? trackInfo.getContextArtifactVersion() : null;
                tracker.artifactVersion = artifactVersion != null ? artifactVersion : "";
                trackInfo = manifest.getTrackInfo();
                String route = trackInfo != null ? trackInfo.getContextRoute() : null;
                tracker.route = route != null ? route : "";
                trackInfo = manifest.getTrackInfo();
                String matchedPath = trackInfo != null ? trackInfo.getContextMatchedPath() : null;
                tracker.matchedPath = matchedPath != null ? matchedPath : "";
                tracker.contentHash = info.getContentHash();
                tracker.source = info.getSource();
                // USED and a null loadType both fall through to "rn_remote_chunk_download".
                tracker.eventName = loadType == ChunkLoadType.PREFETCH ? "rn_remote_chunk_preload"
                        : loadType == ChunkLoadType.PRELOAD ? "rn_remote_chunk_prefetch" : "rn_remote_chunk_download";

            }

            @Override
            public final void onError(Throwable error, ResourceError errorType, String path) {
                AppLogger.debug("RemoteChunkDownload","downloadChunks failed, chunk segmentId: " + info.getSegmentId() + 
                        ",isPrefetch: " + (loadType == ChunkLoadType.PREFETCH) + ", isPreload: " + (loadType == ChunkLoadType.PRELOAD));
                tracker.status = "0";
                String message = error.getMessage();
                tracker.errorMessage = message == null ? "" : message;
                tracker.errorCode = "0";
                tracker.duration = String.valueOf(System.currentTimeMillis() - startTime);
                tracker.report();
                flag.element = false;
                countDownLatch.countDown();
            }

        });
        // Dependency ids are looked up in the same chunk map as the main chunk.
        for (int dependency : info.getDependencies()) {
            ReactChunkInfo dependencyInfo = manifest.getRemote().getChunks().get(String.valueOf(dependency));
            if (dependencyInfo == null) {
                // A dependency id missing from the chunk map still releases its latch count, but
                // it leaves the flag unchanged and reports nothing.
                if (deps != 0) {
                    countDownLatch.countDown();
                }
                continue;
            }
            // Same lookup-or-create of the record and the same field filling as for the main
            // chunk, keyed by the dependency's content hash.
            ConcurrentHashMap<String, TrackerRecord> records = TrackerRecord.records;
            String contentHash = dependencyInfo.getContentHash();
            TrackerRecord tracker;
            if (records.containsKey(contentHash)) {
                tracker = records.get(contentHash);
            } else {
                tracker = new TrackerRecord();
                records.put(contentHash, tracker);
            }
            long startTime = System.currentTimeMillis();
            TrackInfo trackInfo = manifest.getTrackInfo();
            String artifactName = trackInfo != null ? trackInfo.getArtifactName() : null;
            tracker.artifactName = artifactName != null ? artifactName : "";
            trackInfo = manifest.getTrackInfo();
            String artifactVersion = trackInfo != null ? trackInfo.getContextArtifactVersion() : null;
            tracker.artifactVersion = artifactVersion != null ? artifactVersion : "";
            trackInfo = manifest.getTrackInfo();
            String route = trackInfo != null ? trackInfo.getContextRoute() : null;
            tracker.route = route != null ? route : "";
            trackInfo = manifest.getTrackInfo();
            String matchedPath = trackInfo != null ? trackInfo.getContextMatchedPath() : null;
            tracker.matchedPath = matchedPath != null ? matchedPath : "";
            tracker.contentHash = dependencyInfo.getContentHash();
            tracker.source = dependencyInfo.getSource();
            tracker.eventName = loadType == ChunkLoadType.PREFETCH ? "rn_remote_chunk_preload"
                    : loadType == ChunkLoadType.PRELOAD ? "rn_remote_chunk_prefetch" : "rn_remote_chunk_download";
            // Each dependency is reported as a failed download with a "not initialized" error.
            Throwable error = new Exception("not initialized");
            // When deps is nonzero, every dependency found in the map clears the flag. A USED
            // chunk with any such dependency therefore resolves with code 0.
            if (deps != 0) {
                countDownLatch.countDown();
                flag.element = false;
            }
            tracker.status = "0";
            String message = error.getMessage();
            tracker.errorMessage = message != null ? message : "";
            tracker.errorCode = "0";
            tracker.duration = String.valueOf(System.currentTimeMillis() - startTime);
            tracker.report();
        }
        // Function with no arguments, run by ThreadManager. It captures the latch, the flag and
        // the promise from downloadChunks.
        final class RemoteRequireTask extends Lambda implements Function0 {
            RemoteRequireTask() {
                super(0);
            }

            @Override
            public final Object invoke() {
                try {
                    // Blocks until the count reaches zero. As traced above, the last count always
                    // comes from onError.
                    countDownLatch.await();
                    WritableNativeMap map = new WritableNativeMap();
                    // code is 1 only if neither onError nor a found dependency cleared the flag.
                    // Both branches resolve the promise with this same map.
                    map.putInt("code", flag.element ? 1 : 0);
                    if (flag.element) {
                        if (promise != null) {
                            promise.resolve(map);
                        }
                    } else {
                        if (promise != null) {
                            promise.resolve(map);
                        }
                    }
                    return Unit.INSTANCE;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            /**
             * await can throw the checked InterruptedException, which invoke cannot declare. The
             * unchecked generic cast passes it on unchanged instead of wrapping it.
             */
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        // The wait on the latch happens inside this task rather than in downloadChunks itself.
        ThreadManager.executeNewThread("remoteRequire", new RemoteRequireTask());
    }

}
