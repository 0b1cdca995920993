/*
 * Keeps React Native bundles as directories under <files dir>/rnbundle_072 and their metadata as
 * JSON in the "local_bundle_map" preference. init runs one pipeline on the io pool: it compares
 * the packaged bundle list from assets with persisted versions, copies and extracts each newer 7z
 * asset through BundleFilter and copyAsset, and broadcasts the outcome per bundle. finishInit then
 * clears the initializing flag, schedules a one-time warm-up and runs queued callbacks.
 * unzipBundle extracts a zip into a timestamped folder, moves the output to <name>_temp and swaps
 * it in. Both installers serialize work per bundle through fileLocks.
 */
package app.zalsavan;

import app.mapping.WrappedFunction;
import io.reactivex.schedulers.Schedulers;

import com.lorvodex.utils.XYUtilsCenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.ScopeProvider;
import com.lorvodex.rn.tracker.HybridRnInternalBundleInstallTracker;
import com.lorvodex.un7zlib.Z7Extractor;
import com.facebook.common.internal.Closeables;
import com.lorvodex.utils.core.FileCopier;
import com.lorvodex.utils.core.FileMd5Util;
import com.lorvodex.utils.core.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import app.bundle.BundleInfo;
import app.bundle.BundleMap;
import app.bundle.FontInfo;
import app.bundle.FontMapHolder;
import storage.crypto.StorageCrypto;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import album.thumbnail.TaskConsumer;
import app.lookup.EventBus;
import app.json.values.ResourceConfigPrefs;
import org.json.JSONObject;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import app.log.AppLogger;
import app.rn.instance.LocalBundleChecker;
import app.rn.instance.WarmupManager;
import app.log.BusinessType;
import app.log.LogLevel;
import env.TrackEnv;
import io.reactivex.Observable;
import chat.message.tasks.ResultMapper;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.io.ByteStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import tasks.ThreadManager;
import app.threadpool2.LightThreadPoolExecutor;
import app.threadpool2.ThreadPools;
import app.track.HybridResourceCostReporter;
import app.track.ReactModuleTrack;
import app.track.ReactTrackConfig;
import app.track.RevanStartupLinkRecord;
import app.track.RevanStartupRecordCache;
import app.track.RnLifecycleStage;
import app.dispatch.ActionCallbackConsumer;
import app.album.select.ErrorConsumer;
import unnamed.AppHelpers;

public final class ReactBundleStore {
    /**
     * Filled only by loadBundleMap with the last parsed persisted map; getBundleInfo answers from
     * it only for names it contains and otherwise rereads the preference.
     */
    public static volatile Map<?, ?> bundleMapCache;
    /**
     * The packaged bundle list parsed from assets by getLocalBundleMap; it stays null until a
     * parse succeeds and is rebuilt only under the instance lock.
     */
    public static volatile LinkedHashMap<String, BundleInfo> localBundleMap;
    public static final ReactBundleStore INSTANCE = new ReactBundleStore();
    public static final com.facebook.imagepipeline.cache.m timeLogger = new com.facebook.imagepipeline.cache.m();
    /**
     * FilesDirGetter runs once, on the first getRootDir call, and its result is reused afterwards,
     * a null result included.
     */
    public static final Lazy rootDirLazy = LazyKt.lazy(FilesDirGetter.INSTANCE);
    /**
     * True while an init pipeline runs; set by init's compareAndSet and cleared by finishInit or
     * by the error handler, so a failed run can be retried.
     */
    public static final AtomicBoolean initializing;
    /**
     * ThreadPools.io, used by init both to start the pipeline and to observe its results.
     */
    public static final LightThreadPoolExecutor<Runnable> ioScheduler;
    public static final HashMap<String, Boolean> dynamicFlags;
    /**
     * Callbacks queued by init and run then cleared by finishInit; the copy-on-write list lets
     * init add entries while finishInit iterates.
     */
    public static final CopyOnWriteArrayList<Function0<Unit>> initCallbacks;
    /**
     * One lock object per bundle name, created on first use and shared by copyAsset and
     * unzipBundle so two extractions of the same bundle never overlap; entries are never removed.
     */
    public static final ConcurrentHashMap<String, Object> fileLocks;

    static {
        LazyKt.lazy(BundleConfigSupplier.INSTANCE);
        LazyKt.lazy(EnableSupplier.INSTANCE);
        LazyKt.lazy(ExprConfigSupplier.INSTANCE);
        LazyKt.lazy(PreFetchSupplier.INSTANCE);
        initializing = new AtomicBoolean(false);
        ioScheduler = ThreadPools.io;
        dynamicFlags = new HashMap<>();
        initCallbacks = new CopyOnWriteArrayList<>();
        fileLocks = new ConcurrentHashMap<>();
    }

    /**
     * Starts the built-in bundle install at most once per run. The callback is queued even when
     * the call returns early, so it runs when the next pipeline completes; a run that ends in
     * error leaves it queued.
     */
    public static void init(Function0 onInitCompletion) {
        // The root directory is created before any check, so it exists even when there is no
        // application context.
        File parentFile = new File(getRootDir());
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (onInitCompletion != null) {
            initCallbacks.add(onInitCompletion);
        }
        Application context = XYUtilsCenter.appContext;
        // Without an application context no pipeline starts; the callback just queued waits for a
        // later init.
        if (context == null) {
            return;
        }
        // Only the caller that flips the flag from false to true builds the pipeline; concurrent
        // calls just leave their callbacks queued.
        if (!initializing.compareAndSet(false, true)) {
            return;
        }
        // Holds the list of bundles chosen for copy so both handlers can name them in failure
        // broadcasts; it stays null when the mapper throws before assigning it, and
        // broadcastInitFail then sends nothing.
        ObjectRef<List<BundleInfo>> needCopy = new ObjectRef<>();
        // A single dummy item starts the chain; the real work happens in BundleMapper on the io
        // pool.
        Observable just = Observable.just(Integer.valueOf(1));
        LightThreadPoolExecutor<Runnable> executor = ReactBundleStore.ioScheduler;
        Observable subscribeOn = just.subscribeOn(Schedulers.from(executor));
        // Collects the built-in bundles whose packaged version is newer than the installed one.
        final class BundleMapper extends Lambda implements Function1 {
            public BundleMapper() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                // With no packaged list (no context, or a missing or unparsable asset) the result
                // stays empty, nothing is copied and the pipeline completes straight to
                // finishInit.
                LinkedHashMap<String, BundleInfo> localBundleMap2 = ReactBundleStore.INSTANCE.getLocalBundleMap();
                List result = EmptyList.INSTANCE;
                if (localBundleMap2 != null) {
                    // Reads the persisted map, refreshing bundleMapCache as a side effect.
                    HashMap loadBundleMap = ReactBundleStore.loadBundleMap();
                    ArrayList keys = new ArrayList<>(localBundleMap2.size());
                    for (Map.Entry<String, BundleInfo> entry : localBundleMap2.entrySet()) {
                        keys.add((String) entry.getKey());
                    }
                    ArrayList bundles = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(keys, 10));
                    for (String name : (ArrayList<String>) keys) {
                        BundleInfo bundleInfo = localBundleMap2.get(name);
                        String version;
                        // A packaged entry without a version counts as "0.0.1" and a bundle never
                        // installed counts as "0.0.0", so a versionless built-in bundle still
                        // beats an absent one.
                        if (bundleInfo == null || (version = bundleInfo.getVersion()) == null) {
                            version = "0.0.1";
                        }
                        BundleInfo bundleInfo2 = (BundleInfo) loadBundleMap.get(name);
                        String oldVersion = "0.0.0";
                        String storedVersion;
                        if (bundleInfo2 == null || (storedVersion = bundleInfo2.getVersion()) == null) {
                            storedVersion = "0.0.0";
                        }
                        BundleInfo bundleInfo3 = localBundleMap2.get(name);
                        int i = 0;
                        Boolean dynamic;
                        boolean isDynamic;
                        if (bundleInfo3 != null && (dynamic = bundleInfo3.isDynamic()) != null) {
                            isDynamic = dynamic;
                        } else {
                            isDynamic = false;
                        }
                        ReactBundleManager reactBundleManager = ReactBundleManager.INSTANCE;
                        // Only when StorageCrypto.Helper.check(name) is true does the persisted
                        // version become the baseline; otherwise the baseline stays "0.0.0" and
                        // any packaged version above it is copied again, even if already
                        // installed.
                        if (StorageCrypto.Helper.check(name)) {
                            oldVersion = storedVersion;
                        }
                        // A baseline without a dot, for example a stored "5", drops the bundle
                        // from the copy list without any comparison.
                        if (StringsKt.contains(oldVersion, '.', false)) {
                            ReactBundleStore.INSTANCE.getClass();
                            // Split both versions on '.' and drop trailing empty parts.
                            List versionParts = new Regex("\\.").split(version, 0);
                            Object trimmedVersion = result;
                            // Kotlin's Regex.split keeps trailing empty strings, so "1.2." gives
                            // ["1", "2", ""] and is cut back to ["1", "2"]; a string with no
                            // non-empty part, such as "", becomes the empty list.
                            if (!versionParts.isEmpty()) {
                                ListIterator iterator = versionParts.listIterator(versionParts.size());
                                while (iterator.hasPrevious()) {
                                    if (((String) iterator.previous()).length() != 0) {
                                        trimmedVersion = CollectionsKt.take((Iterable) versionParts, iterator.nextIndex() + 1);
                                        break;
                                    }
                                }
                            }
                            String[] strArr = (String[]) ((Collection) trimmedVersion).toArray(new String[0]);
                            List oldVersionParts = new Regex("\\.").split(oldVersion, 0);
                            Object trimmedOldVersion = result;
                            if (!oldVersionParts.isEmpty()) {
                                ListIterator iterator = oldVersionParts.listIterator(oldVersionParts.size());
                                while (iterator.hasPrevious()) {
                                    if (((String) iterator.previous()).length() != 0) {
                                        trimmedOldVersion = CollectionsKt.take((Iterable) oldVersionParts, iterator.nextIndex() + 1);
                                        break;
                                    }
                                }
                            }
                            String[] strArr2 = (String[]) ((Collection) trimmedOldVersion).toArray(new String[0]);
                            // Advances i to the first position where the two versions differ, or
                            // to the end of the shorter one.
                            for (; i < strArr.length && i < strArr2.length && Intrinsics.areEqual(strArr[i], strArr2[i]); i++) {
                            }
                            // Compares the first differing parts as integers, else the part
                            // counts. Example: "1.2.10" vs "1.2.9" stops at i = 2 and 10 > 9 gives
                            // 1; "1.2" vs "1.2.0" runs out at i = 2 and 2 - 3 gives -1. A
                            // non-numeric part there, such as "1a", throws NumberFormatException,
                            // which ends the pipeline in InitErrorHandler.
                            int comparison = i < strArr.length && i < strArr2.length
                                    ? Integer.signum(Intrinsics.compare(Integer.valueOf(strArr[i]).intValue(),
                                    Integer.valueOf(strArr2[i]).intValue()))
                                    : Integer.signum(strArr.length - strArr2.length);
                            // Equal or older packaged versions get the empty version, which marks
                            // them to be dropped below.
                            if (comparison <= 0) {
                                version = "";
                            }
                        } else {
                            version = "";
                        }
                        bundles.add(new BundleInfo(name, "", null, version, null, "", false, Boolean.valueOf(isDynamic), null));
                    }
                    // Keeps only entries whose version was not blanked, in the packaged map's
                    // order, which getLocalBundleMap starts with "hammer-app".
                    ArrayList filtered = new ArrayList<>();
                    result = filtered;
                    for (Object element : bundles) {
                        if (!Intrinsics.areEqual(((BundleInfo) element).getVersion(), "")) {
                            filtered.add(element);
                        }
                    }
                }
                needCopy.element = result;
                com.facebook.imagepipeline.cache.m logger = ReactBundleStore.timeLogger;
                Integer size = result.size();
                logger.getClass();
                System.currentTimeMillis();
                if (size != null) {
                    size.intValue();
                }
                List list = needCopy.element;
                AppLogger.info(BusinessType.RN_LOG, "ReactFileManager",
                        "need copy size " + String.valueOf(list != null ? Integer.valueOf(list.size()) : null));
                // Each chosen bundle is emitted in turn to BundleFilter; an empty list completes
                // at once.
                return Observable.fromIterable(needCopy.element);
            }
        }

        BundleMapper bundleMapper = new BundleMapper();
        // Each emitted BundleInfo goes through BundleFilter, which copies and extracts it, and
        // results are handled back on the io pool; ScopeProvider.UNBOUND means no lifecycle scope
        // disposes the subscription.
        ObservableSubscribeProxy proxy = (ObservableSubscribeProxy) subscribeOn.flatMap(new WrappedFunction(4, bundleMapper))
                .map(new ResultMapper(2, BundleFilter.INSTANCE))
                .observeOn(Schedulers.from(executor)).as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND));
        // Handles each copy result: a non-null info produces a local
        // "broadcast_bundle_init_success" broadcast carrying the bundle type and update type 2.
        final class InitSuccessHandler extends Lambda implements Function1 {
            public InitSuccessHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                BundleInfo it = (BundleInfo) obj;
                ReactBundleStore reactBundleStore = ReactBundleStore.INSTANCE;
                List needCopy2 = needCopy.element;
                reactBundleStore.getClass();
                Application context2 = context;
                Unit unit;
                if (it != null) {
                    String resType = it.getResourceType();
                    Intent initSuccess = new Intent("broadcast_bundle_init_success");
                    initSuccess.putExtra("broadcast_bundle_init_type", resType);
                    initSuccess.putExtra("broadcast_bundle_update_type", 2);
                    LocalBroadcastManager.getInstance(context2).sendBroadcast(initSuccess);
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                // A null result means copyAsset failed; with reportInitFailure set, a failure
                // broadcast then goes out for every bundle in the whole copy list, not only the
                // one that failed.
                if (unit == null && ReactTrackConfig.reportInitFailure) {
                    ReactBundleStore.broadcastInitFail(context2, "isPresent=false", needCopy2);
                }
                return Unit.INSTANCE;
            }
        }

        InitSuccessHandler initSuccessHandler = new InitSuccessHandler();
        FunctionWrapper functionWrapper = new FunctionWrapper(1, initSuccessHandler);
        // Runs when any step throws, such as a version parse, an asset read or the extraction
        // call. It resets initializing so a later init can retry; finishInit does not run on this
        // path, so queued callbacks are not invoked.
        final class InitErrorHandler extends Lambda implements Function1 {
            public InitErrorHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                Throwable error = (Throwable) obj;
                ReactBundleStore reactBundleStore = ReactBundleStore.INSTANCE;
                List needCopy2 = needCopy.element;
                reactBundleStore.getClass();
                ReactBundleStore.initializing.set(false);
                AppLogger.log(BusinessType.RN_LOG, "ReactFileManager", "\u5185\u7f6e\u8d44\u6e90\u66f4\u65b0\u5931\u8d25", error,
                        LogLevel.INFO);
                ConcurrentHashMap<String, ConcurrentHashMap<String, RevanStartupLinkRecord>> concurrentHashMap = RevanStartupRecordCache.sessionRecords;
                String code = RnLifecycleStage.RN_INIT.getCode();
                RevanStartupLinkRecord record = RevanStartupRecordCache.getOrCreateRecord(code);
                // The RN_INIT startup record keeps its first error: code and message are set only
                // when no error code was recorded before, and nothing is set when the record is
                // null.
                if ((record != null ? record.errorCode : null) == null) {
                    if (record != null) {
                        record.errorCode = "FOlDER_CREATR_FAILED";
                    }
                    if (record != null) {
                        record.errorMessage = "\u5185\u7f6e\u8d44\u6e90\u66f4\u65b0\u5931\u8d25";
                    }
                }
                AppLogger.debug("RevanStartupLinkHelper",
                        "recordError: sessionId=defaultSessionId, stage=" + code
                        + ", errorCode=FOlDER_CREATR_FAILED, errorMessage=\u5185\u7f6e\u8d44\u6e90\u66f4\u65b0\u5931\u8d25");
                ReactBundleStore.timeLogger.getClass();
                System.currentTimeMillis();
                // With reportInitFailure set, each bundle in the copy list gets a failure
                // broadcast carrying the stack trace.
                if (ReactTrackConfig.reportInitFailure) {
                    String stackTraceString = Log.getStackTraceString(error);
                    ReactBundleStore.broadcastInitFail(context, stackTraceString, needCopy2);
                }
                return Unit.INSTANCE;
            }
        }

        InitErrorHandler initErrorHandler = new InitErrorHandler();
        // Subscribing starts the pipeline: items go to InitSuccessHandler, an error to
        // InitErrorHandler and completion to finishInit.
        proxy.subscribe(functionWrapper, new TaskConsumer(initErrorHandler, 26), ReactBundleStore::finishInit);
    }

    // CompletionTask's case 1 (and DelayedTask's case 2 that it posts), written here in place.
    private static void finishInit() {
        // Clearing the flag before the callbacks run means any init call they make starts a new
        // pipeline.
        initializing.set(false);
        AppLogger.info(BusinessType.RN_LOG, "ReactFileManager", "\u5185\u7f6e\u8d44\u6e90\u66f4\u65b0\u5b8c\u6210");
        // The warm-up is posted to the main thread and guarded by WarmupManager.warmedUp under its
        // lock, so it is scheduled at most once however many inits complete.
        ThreadManager.postToMainThread(() -> {
            synchronized (WarmupManager.INSTANCE) {
                if (!WarmupManager.warmedUp) {
                    WarmupManager.warmedUp = true;
                    ThreadManager.postNamedTask("warm_up_rn_instance", LocalBundleChecker.instance);
                }
            }
        });
        // notify and drop everyone waiting for initialization
        for (Function0<Unit> callback : initCallbacks) {
            if (callback != null) {
                callback.invoke();
            }
        }
        initCallbacks.clear();
    }

    /**
     * Copies assets/rn/<name>.7z to <root>/<name>.7z and starts its extraction, returning true
     * when Z7Extractor.extractFile returns without throwing. It returns false when there is no
     * context or asset manager, when the archive is absent from assets/rn, or when the timestamped
     * extraction folder cannot be created; any thrown failure propagates unchecked.
     */
    public static boolean copyAsset(String bundleName, boolean isDynamic) {
        try {
            Context context = XYUtilsCenter.appContext;
            boolean success = false;
            if (context != null) {
                AssetManager assetManager = context.getAssets();
                if (assetManager != null) {
                    // Only an exact file name counts: for "lancer" the listing must contain
                    // "lancer.7z".
                    String[] zbundles = assetManager.list("rn");
                    if (zbundles != null) {
                        String found = null;
                        for (String it : zbundles) {
                            if (Intrinsics.areEqual(it, bundleName.concat(".7z"))) {
                                found = it;
                                break;
                            }
                        }
                        if (found != null) {
                            ReactBundleStore reactBundleStore = INSTANCE;
                            reactBundleStore.getClass();
                            String assetPath = "rn/" + bundleName + ".7z";
                            Context context2 = XYUtilsCenter.appContext;
                            InputStream inStream;
                            AssetManager assetManager2;
                            if (context2 != null && (assetManager2 = context2.getAssets()) != null) {
                                inStream = assetManager2.open(assetPath);
                            } else {
                                inStream = null;
                            }
                            String destPath = getBundleDir(bundleName.concat(".7z"));
                            File destFile = new File(destPath);
                            File parentFile = destFile.getParentFile();
                            if (!(parentFile != null && parentFile.exists())) {
                                File parentFile2 = destFile.getParentFile();
                                if (parentFile2 != null) {
                                    parentFile2.mkdirs();
                                }
                            }
                            // The archive is copied in 1 KB chunks, overwriting any earlier copy
                            // at the destination.
                            FileOutputStream outStream = new FileOutputStream(destFile);
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = inStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                outStream.write(buffer, 0, read);
                            }
                            outStream.close();
                            inStream.close();
                            String filePath = destFile.getAbsolutePath();
                            ConcurrentHashMap<String, HybridRnInternalBundleInstallTracker> trackers = HybridRnInternalBundleInstallTracker.trackers;
                            HybridRnInternalBundleInstallTracker tracker;
                            // One install tracker per bundle name is reused across calls; it
                            // records install type "1", the bundle name and the packaged version,
                            // "0.0.0" when the packaged list has none.
                            if (trackers.get(bundleName) == null) {
                                tracker = new HybridRnInternalBundleInstallTracker();
                                trackers.put(bundleName, tracker);
                            } else {
                                tracker = trackers.get(bundleName);
                            }
                            if (tracker != null) {
                                tracker.installType = "1";
                            }
                            if (tracker != null) {
                                tracker.artifactName = bundleName;
                            }
                            if (tracker != null) {
                                LinkedHashMap<String, BundleInfo> map = reactBundleStore.getLocalBundleMap();
                                String version;
                                BundleInfo bundleInfo;
                                if (map == null || (bundleInfo = map.get(bundleName)) == null || (version = bundleInfo.getVersion()) == null) {
                                    version = "0.0.0";
                                }
                                tracker.version = version;
                            }
                            // startTime includes the wait for the lock and goes to UnzipCallback;
                            // unzipStart below is taken once the lock is held and times only the
                            // extraction.
                            long startTime = System.currentTimeMillis();
                            // Gets or creates this bundle's shared lock; putIfAbsent makes two
                            // racing callers end up with the same object.
                            Object lock = fileLocks.get(bundleName);
                            if (lock == null) {
                                lock = new Object();
                                Object existing = fileLocks.putIfAbsent(bundleName, lock);
                                if (existing != null) {
                                    lock = existing;
                                }
                            }
                            synchronized (lock) {
                                long unzipStart = System.currentTimeMillis();
                                File zipFile = new File(filePath);
                                String error;
                                if (!zipFile.exists()) {
                                    error = "file is not exists";
                                } else {
                                    try {
                                        String separator = File.separator;
                                        String bundleDir = getRootDir() + separator + bundleName;
                                        String tempDir = getRootDir() + separator + bundleName + "_temp";
                                        String rootDir = getRootDir();
                                        // The folder name is the current millisecond count, so if
                                        // that folder already exists mkdirs fails and the copy
                                        // returns false, skipping the unzip event and
                                        // tracker.track().
                                        File updateFolder = new File(rootDir + separator + System.currentTimeMillis());
                                        if (!updateFolder.mkdirs()) {
                                            return false;
                                        }
                                        String outPath = updateFolder.getAbsolutePath();
                                        // The extracted files are handed to UnzipCallback together
                                        // with the tracker, the folders, the temp and final bundle
                                        // paths and both start times.
                                        Z7Extractor.extractFile(filePath, outPath,
                                                new UnzipCallback(tracker, startTime, false, zipFile, bundleName, updateFolder,
                                                isDynamic, tempDir, bundleDir, filePath, unzipStart));
                                        error = null;
                                        success = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        String result = ReactModuleTrack.BundleResult.UNZIP_ERROR.name();
                                        ReactModuleTrack.trackColdBoot("copy_resource", bundleName, e.toString(), result);
                                        error = Log.getStackTraceString(e);
                                        success = false;
                                    }
                                }
                                // The unzip event is reported for every extraction attempt that
                                // reached this point, success or failure.
                                ReactModuleTrack.trackBundleEvent("unzip", bundleName, System.currentTimeMillis() - unzipStart,
                                        success, "7z:" + error);
                                if (tracker != null) {
                                    tracker.track();
                                }
                            }
                            return success;
                        }
                        return false;
                    }
                }
            }
            return false;
        } catch (Throwable th) {
            // sneakyThrow rethrows checked exceptions such as IOException from the asset streams
            // without declaring them; inside init's pipeline they reach InitErrorHandler.
            throw sneakyThrow(th);
        }
    }

    /**
     * Deletes the directory of each bundle in the persisted map, then clears the preference. A
     * stored value that does not parse is replaced by a new BundleMap for the loop, and the
     * preference is cleared in either case.
     */
    public static void clearLocalBundles() {
        String data = ResourceConfigPrefs.getConfigValue("local_bundle_map", null);
        BundleMap bundleMapHolder;
        if (data != null) {
            try {
                bundleMapHolder = new Gson().fromJson(data, BundleMap.class);
                if (bundleMapHolder == null) {
                    bundleMapHolder = new BundleMap();
                }
            } catch (Exception e) {
                bundleMapHolder = new BundleMap();
            }
        } else {
            bundleMapHolder = new BundleMap();
        }
        for (Map.Entry<String, BundleInfo> next : bundleMapHolder.getBundleMap().entrySet()) {
            String key = next.getKey();
            INSTANCE.getClass();
            deleteBundleDir(key);
        }
        ResourceConfigPrefs.setConfigValue("local_bundle_map", null);
    }

    /**
     * Deletes the bundle's directory first, then drops its entry from the persisted map and writes
     * the map back; an unparsable stored value is replaced by a new BundleMap before the removal.
     */
    public static void removeBundle(String bundleName) {
        deleteBundleDir(bundleName);
        String data = ResourceConfigPrefs.getConfigValue("local_bundle_map", null);
        BundleMap bundleMapHolder;
        if (data != null) {
            try {
                bundleMapHolder = new Gson().fromJson(data, BundleMap.class);
                if (bundleMapHolder == null) {
                    bundleMapHolder = new BundleMap();
                }
            } catch (Exception e) {
                bundleMapHolder = new BundleMap();
            }
        } else {
            bundleMapHolder = new BundleMap();
        }
        bundleMapHolder.getBundleMap().remove(bundleName);
        ResourceConfigPrefs.saveLocalBundleMap(bundleMapHolder, new Gson().toJson(bundleMapHolder));
        dumpBundleMap(bundleMapHolder.getBundleMap());
    }

    public static void deleteBundleDir(String bundleName) {
        File bundleDir = new File(getBundleDir(bundleName));
        if (!bundleDir.exists()) {
            return;
        }
        // Only a directory is removed; a plain file at the bundle path is left as it is.
        if (bundleDir.isDirectory()) {
            FilesKt.deleteRecursively(bundleDir);
        }
    }

    /**
     * Answers from bundleMapCache when it holds the name, even when the cached value is null;
     * otherwise parses the stored JSON, and an unparsable value is erased from the preference
     * before null is returned.
     */
    public static BundleInfo getBundleInfo(String bundleName) {
        Map cache = bundleMapCache;
        BundleInfo bundleInfo = null;
        if (cache != null) {
            Map cache2 = bundleMapCache;
            boolean containsKey = cache2 != null && cache2.containsKey(bundleName);
            if (containsKey) {
                Map cache3 = bundleMapCache;
                return (BundleInfo) (cache3 != null ? cache3.get(bundleName) : null);
            }
        }
        String data = ResourceConfigPrefs.getConfigValue("local_bundle_map", null);
        if (data != null) {
            try {
                BundleMap bundleMapHolder = new Gson().fromJson(data, BundleMap.class);
                if (bundleMapHolder != null) {
                    LinkedHashMap<String, BundleInfo> bundleMap = bundleMapHolder.getBundleMap();
                    if (bundleMap != null) {
                        bundleInfo = bundleMap.get(bundleName);
                    }
                }
            } catch (Exception e) {
                ResourceConfigPrefs.setConfigValue("local_bundle_map", null);
            }
        }
        return bundleInfo;
    }

    public static String getBundleDir(String bundleName) {
        return getRootDir() + "/" + bundleName;
    }

    /**
     * Returns the persisted map and stores it in bundleMapCache. With no stored value it returns a
     * fresh empty map and leaves the cache as it was; unparsable JSON falls back to a new
     * BundleMap, whose map becomes the cache.
     */
    public static HashMap loadBundleMap() {
        String data = ResourceConfigPrefs.getConfigValue("local_bundle_map", null);
        if (data != null) {
            BundleMap bundleMapHolder;
            try {
                bundleMapHolder = new Gson().fromJson(data, BundleMap.class);
                if (bundleMapHolder == null) {
                    bundleMapHolder = new BundleMap();
                }
            } catch (Exception e) {
                bundleMapHolder = new BundleMap();
            }
            bundleMapCache = bundleMapHolder.getBundleMap();
            return bundleMapHolder.getBundleMap();
        }
        return new HashMap<>();
    }

    /**
     * Prefers business.android.jsbundle.hbc when that file exists and otherwise returns the plain
     * .jsbundle path without checking that it exists.
     */
    public static String getBusinessBundlePath(String bundleName) {
        String jsPath = getBundleDir(bundleName) + "/business.android.jsbundle";
        String hbcPath = getBundleDir(bundleName) + "/business.android.jsbundle.hbc";
        return AppHelpers.fileExists(hbcPath) ? hbcPath : jsPath;
    }

    /**
     * Returns the stored font map, or a fresh map when there is no stored value, or a new
     * FontMapHolder's map when it does not parse; unlike getBundleInfo it leaves bad JSON in the
     * preference.
     */
    public static HashMap loadFontMap() {
        String fontMapStr = ResourceConfigPrefs.getConfigValue("local_font_map", null);
        if (fontMapStr != null) {
            FontMapHolder fontMapHolder;
            try {
                fontMapHolder = new Gson().fromJson(fontMapStr, FontMapHolder.class);
                if (fontMapHolder == null) {
                    fontMapHolder = new FontMapHolder();
                }
            } catch (Exception e) {
                fontMapHolder = new FontMapHolder();
            }
            return fontMapHolder.getFontMap();
        }
        return new HashMap<>();
    }

    /**
     * Same rule as getBusinessBundlePath, for main.android.jsbundle.
     */
    public static String getMainBundlePath(String bundleName) {
        String jsPath = getBundleDir(bundleName) + "/main.android.jsbundle";
        String hbcPath = getBundleDir(bundleName) + "/main.android.jsbundle.hbc";
        return AppHelpers.fileExists(hbcPath) ? hbcPath : jsPath;
    }

    public static String getBsPatchDir() {
        Context context = XYUtilsCenter.appContext;
        File externalCacheDir;
        String absolutePath;
        if (context != null && (externalCacheDir = context.getExternalCacheDir()) != null) {
            absolutePath = externalCacheDir.getAbsolutePath();
        } else {
            absolutePath = null;
        }
        return absolutePath + "/bsPatch";
    }

    public static String getRootDir() {
        return (String) rootDirLazy.getValue() + "/rnbundle_072";
    }

    /**
     * Same value as getRootDir; the instance argument is only checked for null by getClass().
     */
    public static String rootDirFor(ReactBundleStore reactBundleStore) {
        reactBundleStore.getClass();
        return getRootDir();
    }

    /**
     * True when the main or business bundle resolves to an existing .hbc file; since the path
     * getters return the .hbc path only when it exists, this checks for either compiled file.
     */
    public static boolean hasHbcBundle(String bundleName) {
        String mainJs = getMainBundlePath(bundleName);
        if (AppHelpers.fileExists(mainJs) && mainJs.endsWith(".hbc")) {
            return true;
        }
        String businessJs = getBusinessBundlePath(bundleName);
        return AppHelpers.fileExists(businessJs) && businessJs.endsWith(".hbc");
    }

    /**
     * Runs mv through a sh child process and blocks until the shell exits. A move that can't run,
     * is interrupted or exits non-zero (the shell's exit status is mv's) throws, so callers see it.
     */
    public static void moveFileWithShell(String fromFile, String toFile) throws IOException {
        OutputStream stream = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            DataOutputStream dataOutputStream = new DataOutputStream(process.getOutputStream());
            stream = dataOutputStream;
            // The single command is mv with both paths quoted, written as UTF-8 and ended with a
            // newline so the shell runs it.
            for (String tmmd : Collections.singletonList("mv " + quoteForShell(fromFile) + " " + quoteForShell(toFile))) {
                dataOutputStream.write(tmmd.getBytes(Charsets.UTF_8));
                dataOutputStream.writeBytes("\n");
                dataOutputStream.flush();
            }
            // exit makes the shell end after mv, so waitFor can return.
            dataOutputStream.writeBytes("exit\n");
            dataOutputStream.flush();
            if (process.waitFor() != 0) {
                throw new IOException("mv exited with " + process.exitValue());
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            // Closing the shell's input and destroying the process happen on every path, the error
            // ones included.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    // Wraps a path in single quotes so the shell treats it as one literal argument.
    private static String quoteForShell(String path) {
        // Each embedded quote closes the quoted run, adds an escaped quote and reopens it: a'b
        // becomes 'a'\''b'. A null path becomes the literal text null.
        return "'" + String.valueOf(path).replace("'", "'\\''") + "'";
    }

    /**
     * Appends each line followed by "\n", so the text always ends in a newline and "\r\n" endings
     * become "\n"; a read error is printed, the lines read so far are kept, and both the reader
     * and the source stream are closed.
     */
    public static void readStreamInto(StringBuffer buffer, InputStream readFrom) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(readFrom));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                buffer.append(line);
                buffer.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Closeables.closeQuietly(reader);
            Closeables.closeQuietly(readFrom);
        }
    }

    public static void dumpBundleMap(LinkedHashMap bundleMap) {
        try {
            HashMap requestData = new HashMap<>();
            for (Map.Entry kv : (Set<Map.Entry>) bundleMap.entrySet()) {
                requestData.put(kv.getKey(), ((BundleInfo) kv.getValue()).getVersion());
            }
            new JSONObject(requestData).toString();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Adds or replaces the font under its name in the "local_font_map" preference on an io thread;
     * a font with a null name is skipped, and the result and any error are ignored.
     */
    public static void saveFontInfo(FontInfo info) {
        Observable just = Observable.just("");
        final class FontSaver extends Lambda implements Function1 {
            public FontSaver() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                ReactBundleStore.INSTANCE.getClass();
                FontInfo fontInfo = info;
                if (fontInfo.getName() != null) {
                    String value = ResourceConfigPrefs.getConfigValue("local_font_map", null);
                    FontMapHolder holder;
                    // An unparsable stored map is replaced by a new FontMapHolder, so the write
                    // drops the unreadable data.
                    if (value != null) {
                        try {
                            holder = new Gson().fromJson(value, FontMapHolder.class);
                            if (holder == null) {
                                holder = new FontMapHolder();
                            }
                        } catch (Exception e) {
                            holder = new FontMapHolder();
                        }
                    } else {
                        holder = new FontMapHolder();
                    }
                    holder.getFontMap().put(fontInfo.getName(), fontInfo);
                    ResourceConfigPrefs.setConfigValue("local_font_map", new Gson().toJson(holder));
                }
                return Unit.INSTANCE;
            }
        }
        FontSaver fontSaver = new FontSaver();
        ((ObservableSubscribeProxy) just.map(value -> fontSaver.invoke(value)).subscribeOn(ThreadManager.newIoDispatcher())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND)))
                .subscribe(new ActionCallbackConsumer(26, IgnoreResult.INSTANCE), new ErrorConsumer(24, IgnoreError.INSTANCE));
    }

    /**
     * Installs a zip for bundleName under its lock: extract into a timestamped folder, optionally
     * record a debug MD5, move the chosen output folder to <name>_temp with mv, replace the bundle
     * directory, then delete the zip and the folder. Returns false if the zip is missing, the
     * folder cannot be created or any step throws.
     */
    public static boolean unzipBundle(ReactBundleStore reactBundleStore, String bundleName, String fileSourcePath,
            boolean isDebug, boolean isDynamic, int flags) {
        // Flag bit 4 forces isDebug off and bit 8 forces isDynamic off: flags 12 turns both off,
        // flags 4 only isDebug, and flags 0 keeps both arguments.
        boolean isDebug2 = (flags & 4) != 0 ? false : isDebug;
        boolean isDynamic2 = (flags & 8) != 0 ? false : isDynamic;
        reactBundleStore.getClass();
        System.currentTimeMillis();
        Object lock = fileLocks.get(bundleName);
        if (lock == null) {
            lock = new Object();
            Object existing = fileLocks.putIfAbsent(bundleName, lock);
            if (existing != null) {
                lock = existing;
            }
        }
        boolean success;
        synchronized (lock) {
            long tStart = System.currentTimeMillis();
            File zipFile = new File(fileSourcePath);
            String error;
            if (zipFile.exists()) {
                try {
                    String separator = File.separator;
                    String destPath = rootDirFor(INSTANCE) + separator + bundleName;
                    String tempPath = getRootDir() + separator + bundleName + "_temp";
                    // Named by the current millisecond count; if it already exists mkdirs fails
                    // and the method returns false before reporting the unzip event.
                    File updateFolder = new File(getRootDir() + separator + System.currentTimeMillis());
                    if (!updateFolder.mkdirs()) {
                        return false;
                    }
                    FileCopier.unzip(new File(fileSourcePath), updateFolder.getAbsolutePath());
                    System.currentTimeMillis();
                    // In debug the first 10 characters of FileMd5Util's MD5 string for the zip are
                    // stored under "<name>Debug".
                    if (isDebug2) {
                        String md5;
                        try (FileInputStream stream = new FileInputStream(zipFile)) {
                            md5 = FileMd5Util.md5(ByteStreamsKt.readBytes(new BufferedInputStream(stream)));
                        }
                        SharedPreferences prefs = ResourceConfigPrefs.prefs;
                        String debugKey = bundleName.concat("Debug");
                        ResourceConfigPrefs.setConfigValue(debugKey, md5.substring(0, 10));
                    }
                    String outputPath = updateFolder.getAbsolutePath() + "/output_android";
                    String hbcPath = updateFolder.getAbsolutePath() + "/output_android_hbc";
                    // Dynamic bundles move output_android_dynamic_hbc; others move output_android
                    // when it exists and output_android_hbc otherwise.
                    String sourcePath = !new File(outputPath).exists() ? hbcPath : outputPath;
                    moveFileWithShell(isDynamic2 ? updateFolder.getAbsolutePath() + "/output_android_dynamic_hbc" : sourcePath, tempPath);
                    // The old bundle dir is deleted only after the unzip succeeded and the new
                    // content was moved to <name>_temp. An unzip or a move that throws leaves the
                    // installed bundle untouched.
                    deleteBundleDir(bundleName);
                    File tempFile = new File(tempPath);
                    if (tempFile.exists() && tempFile.isDirectory()) {
                        tempFile.renameTo(new File(destPath));
                    }
                    // The source zip is deleted only after the install steps above finished
                    // without throwing.
                    File originalFile = new File(fileSourcePath);
                    if (originalFile.exists() && !originalFile.isDirectory()) {
                        originalFile.delete();
                    }
                    FilesKt.deleteRecursively(updateFolder);
                    long upZipCost = System.currentTimeMillis() - tStart;
                    // The cost event goes to EventBus only when tracking is not in log-only mode.
                    if (!TrackEnv.isLogOnly()) {
                        EventBus.post(new HybridResourceCostReporter("unzip", bundleName, upZipCost));
                    }
                    error = null;
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    String result = ReactModuleTrack.BundleResult.UNZIP_ERROR.name();
                    ReactModuleTrack.trackColdBoot("copy_resource", bundleName, e.toString(), result);
                    error = Log.getStackTraceString(e);
                    success = false;
                }
            } else {
                error = "file is not exists";
                success = false;
            }
            // Every attempt that passes the folder step reports an unzip event, with the stack
            // trace as error on failure and null on success.
            ReactModuleTrack.trackBundleEvent("unzip", bundleName, System.currentTimeMillis() - tStart, success, error);
        }
        return success;
    }

    /**
     * Sends one local "broadcast_bundle_init_fail" broadcast per bundle in needCopy with the error
     * text prefixed by "asset error: ", the ASSET_ERROR ordinal as status and update type 2; a
     * null list sends nothing.
     */
    public static void broadcastInitFail(Application context, String errorMsg, List needCopy) {
        if (needCopy != null) {
            for (BundleInfo it : (List<BundleInfo>) needCopy) {
                Intent broadcastIntent = new Intent("broadcast_bundle_init_fail");
                broadcastIntent.putExtra("broadcast_bundle_init_type", it.getResourceType());
                broadcastIntent.putExtra("errorMsg", "asset error: " + errorMsg);
                broadcastIntent.putExtra("broadcast_bundle_update_status", ReactModuleTrack.BundleResult.ASSET_ERROR.ordinal());
                broadcastIntent.putExtra("broadcast_bundle_update_type", 2);
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
            }
        }
    }

    /**
     * Loads the packaged bundle list from assets/rn/localBundleMap.txt once and caches it in
     * localBundleMap under the instance lock. A missing context or asset manager returns null
     * without caching, and a read or parse failure is printed and leaves the field null, so each
     * later call tries again.
     */
    public final LinkedHashMap<String, BundleInfo> getLocalBundleMap() {
        synchronized (this) {
            if (localBundleMap == null) {
                InputStream inputStream = null;
                LinkedHashMap newMap = null;
                try {
                    Context context = XYUtilsCenter.appContext;
                    if (context == null) {
                        return null;
                    }
                    AssetManager assets = context.getAssets();
                    if (assets == null) {
                        return null;
                    }
                    inputStream = assets.open("rn/localBundleMap.txt");
                    if (inputStream == null) {
                        return null;
                    }
                    INSTANCE.getClass();
                    String str = null;
                    try {
                        StringBuffer sb = new StringBuffer();
                        readStreamInto(sb, inputStream);
                        str = sb.toString();
                    } catch (Exception e) {
                    }
                    // A null result from Gson, as for an empty asset, makes getBundleMap() throw,
                    // which the outer catch prints like any other parse failure.
                    localBundleMap = new Gson().fromJson(str, BundleMap.class).getBundleMap();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Moves "hammer-app" to the front of the map.
                LinkedHashMap<String, BundleInfo> current = localBundleMap;
                // BundleMapper in init walks this map in order, so putting "hammer-app" first
                // makes it the first bundle copied. Example: {a, hammer-app, b} becomes
                // {hammer-app, a, b}.
                if (current != null && current.containsKey("hammer-app")) {
                    LinkedHashMap<String, BundleInfo> current2 = localBundleMap;
                    BundleInfo entry = current2 != null ? current2.remove("hammer-app") : null;
                    if (entry != null) {
                        newMap = new LinkedHashMap<>();
                        newMap.put("hammer-app", entry);
                        LinkedHashMap<String, BundleInfo> current3 = localBundleMap;
                        if (current3 != null) {
                            for (Map.Entry it : current3.entrySet()) {
                                newMap.put(it.getKey(), it.getValue());
                            }
                        }
                    }
                }
                if (newMap != null) {
                    localBundleMap = newMap;
                }
                return localBundleMap;
            }
            return localBundleMap;
        }
    }

    /**
     * Read-modify-write of the persisted map under the instance lock, keyed by resource type so a
     * later save for the same bundle replaces the earlier one; an unparsable stored value is
     * replaced by a new BundleMap before the put. bundleMapCache is not updated here.
     */
    public final void saveBundleInfo(BundleInfo bundleInfo) {
        synchronized (this) {
            String data = ResourceConfigPrefs.getConfigValue("local_bundle_map", null);
            BundleMap bundleMapHolder;
            if (data != null) {
                try {
                    bundleMapHolder = new Gson().fromJson(data, BundleMap.class);
                    if (bundleMapHolder == null) {
                        bundleMapHolder = new BundleMap();
                    }
                } catch (Exception e) {
                    bundleMapHolder = new BundleMap();
                }
            } else {
                bundleMapHolder = new BundleMap();
            }
            bundleMapHolder.getBundleMap().put(bundleInfo.getResourceType(), bundleInfo);
            ResourceConfigPrefs.saveLocalBundleMap(bundleMapHolder, new Gson().toJson(bundleMapHolder));
            ReactBundleStore reactBundleStore = INSTANCE;
            LinkedHashMap<String, BundleInfo> bundleMap = bundleMapHolder.getBundleMap();
            reactBundleStore.getClass();
            dumpBundleMap(bundleMap);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to a type variable is not checked at run time, so the throwable is thrown as
        // is; the RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
