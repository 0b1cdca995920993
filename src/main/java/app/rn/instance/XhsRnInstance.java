/*
 * Wraps one ReactInstanceManager as a pooled PreloadItem keyed by its bundle name, starting as the
 * generic hammer-app engine. The constructor registers event, marker and bridge-message listeners
 * and starts React context creation on the main thread, and preload then marks the context ready.
 * recycle loads the business bundle into the catalyst instance, downloading it or preparing
 * built-in bundles first when the direct load fails; switchBundle renames a generic engine and
 * triggers that load. markInUse and destroy pair up on refCount. When the count falls to zero the
 * engine is either destroyed at once or given a delayed destroy that markInUse cancels;
 * destroyInstance unregisters the listeners and runs DestroyTask.
 */
package app.rn.instance;

import app.dispatch3.TaskRunnable;
import android.app.Activity;
import android.content.ContextWrapper;
import android.os.CountDownTimer;

import app.bundle.BundleInfo;
import app.bundle.UpdateResult;
import app.rn.tracker.ContainerTracker;
import app.json.values.ChunkDownloader;
import app.json.values.ChunkLoadType;
import app.log.AppLogger;
import app.log.BusinessType;
import app.preload.PoolState;
import app.chat.ui.CompositeListener;
import app.preload.PreloadItem;
import app.preload.PreloadType;
import app.zalsavan.ReactBundleManager;
import app.zalsavan.ReactBundleStore;
import app.track.BundleHitReporter;
import app.track.ResourceSource;
import app.track.RevanStartupLinkRecord;
import app.track.RevanStartupRecordCache;
import app.track.RnErrorDetail;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.infra.InfraMessageBridge;
import com.facebook.react.modules.core.ExceptionsManagerModule;
import com.google.gson.Gson;
import com.soltarex.chat.datacenter.MultiTaskRunnable;
import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.android.apm_core.TrackerHub;
import com.lorvodex.android.apm_core.TrackerProvider;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.xhsreactnative.entities.ReactChunk;
import com.lorvodex.xhsreactnative.entities.ReactManifest;
import com.lorvodex.xhsreactnative.entities.TrackInfo;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import reactnative.ReactInstanceHelper;

import unnamed.AppHelpers;

import tasks.ThreadManager;


import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class XhsRnInstance extends PreloadItem {
    /**
     * Holds the RevanStartupLinkRecord passed to the constructor; the error paths cast it back to
     * record the first error code and message, and obtainContent returns it.
     */
    public final Object bridgeConfig;
    /**
     * Created anew on each recycle attempt, so it stays null before the first one, and
     * reportBundleTrack returns early without reporting in that case.
     */
    public BundleHitReporter bundleTrack;
    /**
     * Starts as hammer-app and is the pool key through getKey; switchBundle renames it only while
     * it still holds that value.
     */
    public String bundleName;
    /**
     * Non-null while a delayed destroy is pending; markInUse and scheduleDestroy read and replace
     * it under the instance lock.
     */
    public CountDownTimer destroyTimer;
    /**
     * Stored by preload so DestroyTask can detach the listener it installed.
     */
    public ExceptionsManagerModule exceptionsModule;
    public boolean listenerAttached;
    public final BridgeMessageCallback messageCallback;
    public final BundleLoadMarkerListener markerListener;
    public final ReactInstanceListener eventListener;
    /**
     * When true, an unused engine with fewer than six uses gets a delayed destroy instead of an
     * immediate one.
     */
    public boolean preloadEnabled;
    /**
     * Filled by markInUse and sent as the fields of the engine preload tracker event.
     */
    public final RnErrorDetail preloadTrack;
    /**
     * Run by DestroyTimer when the idle timeout ends.
     */
    public final AutoDestroyAction destroyAction;
    public final ReactInstanceManager reactInstanceManager;
    /** Set once the engine's React context exists (preload); destroying then runs on the main thread. */
    public boolean contextReady;
    /** Set once the engine has reported a JS error. */
    public boolean hasJsError;
    /** While the business bundle downloads, work that needs it waits in downloadCallbacks. */
    public boolean bundleDownloading;
    /**
     * On a successful download each queued function runs in the order it was added, and the list
     * is then cleared, so each one runs at most once.
     */
    public final ArrayList<Function0> downloadCallbacks = new ArrayList<>();
    /** The bundle is on the bundle list, so reset() keeps the engine for reuse. */
    public boolean inBundleList;
    /**
     * When true, destroy tears the engine down at once instead of scheduling a delayed destroy.
     */
    public boolean renderPending;
    /**
     * Cleared by DestroyTask so a destroyed instance keeps no context reference here.
     */
    public ReactContext cachedContext;

    public XhsRnInstance(ReactInstanceManager reactInstanceManager, boolean preloadEnabled, RevanStartupLinkRecord revanStartupLinkRecord) {
        this.reactInstanceManager = reactInstanceManager;
        this.bundleName = "hammer-app";
        this.preloadEnabled = preloadEnabled;
        this.bridgeConfig = revanStartupLinkRecord;
        this.preloadTrack = new RnErrorDetail();
        this.messageCallback = new BridgeMessageCallback(this);
        this.markerListener = new BundleLoadMarkerListener(this);
        this.eventListener = new ReactInstanceListener(this);
        this.destroyAction = new AutoDestroyAction(this);
        // The event listener is added before context creation starts, so it is already in place
        // when creation completes.
        reactInstanceManager.addReactInstanceEventListener(this.eventListener);
        // Context creation starts directly on the main thread; from any other thread a task for
        // this instance is posted to the main thread instead.
        if (ThreadManager.isMainThread()) {
            reactInstanceManager.createReactContextInBackground();
        } else {
            XhsRnInstance instance = this;
            ThreadManager.postToMainThread(new TaskRunnable(this, 27));
        }
        // The tracker starts at stage 2 with the construction time, and recycle later moves it to
        // stage 3 when the bundle load begins.
        ContainerTracker containerTracker = new ContainerTracker();
        this.tracker = containerTracker;
        containerTracker.startTime = System.currentTimeMillis();
        containerTracker.stage = 2;
        // Both registrations are global, and only destroyInstance removes them, so the listeners
        // stay active until this instance is destroyed.
        ReactMarker.addListener(this.markerListener);
        InfraMessageBridge.mCallbacks.add(this.messageCallback);
    }

    @Override
    public final Object createContent() {
        return this.reactInstanceManager;
    }

    @Override
    public final String getKey() {
        return this.bundleName;
    }

    @Override
    public final void preload(ReactContext reactContext) {
        // Java's instanceof is false for null, so a null context leaves contextReady false and
        // installs no exceptions listener.
        if (reactContext instanceof ReactContext) {
            // This flag makes destroyInstance run teardown on the main thread rather than on a new
            // thread.
            this.contextReady = true;
            XhsRnInstance xhsRnInstance = this;
            ExceptionsManagerModule nativeModule = reactContext.getNativeModule(ExceptionsManagerModule.class);
            this.exceptionsModule = nativeModule;
            if (nativeModule != null) {
                nativeModule.setListener(new CompositeListener(xhsRnInstance));
            }
        }
    }

    @Override
    public final synchronized void recycle() {
        // Does nothing once the bundle is loaded, and being synchronized keeps two callers from
        // starting parallel loads on the same instance.
        if (!this.loaded) {
            try {
                ((ContainerTracker) this.tracker).bundleName = this.bundleName;
                this.bundleTrack = new BundleHitReporter(((ContainerTracker) this.tracker).bundleName);
                // The path sits in a Ref holder so the download callback below can replace it and
                // the init callback can read it after this method returns.
                final Ref.ObjectRef objectRef = new Ref.ObjectRef();
                ReactBundleStore reactBundleStore = ReactBundleStore.INSTANCE;
                objectRef.element = ReactBundleStore.getBusinessBundlePath(this.bundleName);
                CatalystInstance catalystInstance = null;
                if (this.reactInstanceManager != null) {
                    ReactContext currentReactContext = this.reactInstanceManager.getCurrentReactContext();
                    if (currentReactContext != null) {
                        catalystInstance = currentReactContext.getCatalystInstance();
                    }
                }
                // With no catalyst instance the bundle cannot be loaded, and control falls through
                // to the ENGINE_INIT_ERROR record below.
                if (catalystInstance != null) {
                    ((ContainerTracker) this.tracker).stage = 3;
                    ((ContainerTracker) this.tracker).loadStartTime = System.currentTimeMillis();
                    boolean loadBusinessBundle = ReactInstanceHelper.loadBusinessBundle(this.reactInstanceManager.getCurrentReactContext().getCatalystInstance(), (String) objectRef.element, this.bundleName, false);
                    System.currentTimeMillis();
                    // A failed direct load goes two ways: with no local map entry for the bundle
                    // it is downloaded, otherwise the built-in bundles are prepared and the load
                    // is retried.
                    if (!loadBusinessBundle) {
                        AbstractMap localBundleMap = ReactBundleStore.localBundleMap;
                        // A null localBundleMap counts the same as a map without this bundle, so
                        // the bundle is downloaded.
                        if (localBundleMap == null || !localBundleMap.containsKey(this.bundleName)) {
                            BundleHitReporter bundleHitReporter = this.bundleTrack;
                            if (bundleHitReporter != null) {
                                bundleHitReporter.hasLocalBundle = Boolean.FALSE;
                            }
                            // Set before the download starts and cleared only in the success
                            // branch of the callback.
                            this.bundleDownloading = true;
                            // Loads the bundle once the download finishes, or records why it failed
                            class DownloadCallbackAction implements Function2 {
                                @Override
                                public final Object invoke(Object isStartValue, Object stateValue) {
                                    boolean isStart = (Boolean) isStartValue;
                                    UpdateResult state = (UpdateResult) stateValue;
                                    // Only a finished (isStart false) SUCCESS loads the bundle.
                                    // For example, (true, SUCCESS) falls through both branches and
                                    // does nothing, while any non-SUCCESS state records the
                                    // failure whatever isStart is.
                                    if (!isStart && state == UpdateResult.SUCCESS) {
                                        ReactBundleStore bundleManager2 = ReactBundleStore.INSTANCE;
                                        objectRef.element = ReactBundleStore.getBusinessBundlePath(XhsRnInstance.this.bundleName);
                                        ReactInstanceHelper.loadBusinessBundle(XhsRnInstance.this.reactInstanceManager.getCurrentReactContext().getCatalystInstance(), (String) objectRef.element, XhsRnInstance.this.bundleName, false);
                                        System.currentTimeMillis();
                                        // loaded is set even if this second loadBusinessBundle
                                        // call returns false, because its result is not checked.
                                        XhsRnInstance.this.loaded = true;
                                        XhsRnInstance.this.bundleDownloading = false;
                                        for (Function0 function : XhsRnInstance.this.downloadCallbacks) {
                                            function.invoke();
                                        }
                                        XhsRnInstance.this.downloadCallbacks.clear();
                                    } else if (state != UpdateResult.SUCCESS) {
                                        String message = "loadBusinessBundle downloadBundle fail isStart=" + isStart
                                                + " state=" + state.name() + " reactBundleInDownloading=" + XhsRnInstance.this.bundleDownloading;
                                        ((ContainerTracker) XhsRnInstance.this.tracker).extras.put("extraErrorMsg", message);
                                        AppLogger.debug(BusinessType.RN_LOG, "RNStartLink_XhsRNInstance", "errMsg= ".concat(message));
                                        ConcurrentHashMap<String, ConcurrentHashMap<String, RevanStartupLinkRecord>> sessionRecords = RevanStartupRecordCache.sessionRecords;
                                        RevanStartupLinkRecord record = (RevanStartupLinkRecord) XhsRnInstance.this.bridgeConfig;
                                        // errorCode is only filled when empty, so the first error
                                        // recorded for this startup record wins and later ones are
                                        // not kept.
                                        if (record.errorCode == null) {
                                            record.errorCode = "BUSINESS_NOT_EXIST";
                                            record.errorMessage = "业务bundle下载失败";
                                        }
                                    }
                                    return Unit.INSTANCE;
                                }
                            }
                            ReactBundleManager reactBundleManager = ReactBundleManager.INSTANCE;
                            ReactBundleManager.downloadBundle(this.bundleName, null, null, null, new DownloadCallbackAction(), 14);
                        } else {
                            BundleHitReporter bundleHitReporter2 = this.bundleTrack;
                            if (bundleHitReporter2 != null) {
                                bundleHitReporter2.hasLocalBundle = Boolean.TRUE;
                            }
                            // Retries loading once the built-in bundles have been prepared
                            class InitCallback extends Lambda implements Function0 {
                                public InitCallback() {
                                    super(0);
                                }

                                @Override
                                public final Object invoke() {
                                    // The path here is the one computed before
                                    // ReactBundleStore.init was called, because this callback
                                    // never changes objectRef.
                                    boolean reloaded = ReactInstanceHelper.loadBusinessBundle(XhsRnInstance.this.reactInstanceManager.getCurrentReactContext().getCatalystInstance(), (String) objectRef.element, XhsRnInstance.this.bundleName, false);
                                    System.currentTimeMillis();
                                    if (!reloaded) {
                                        ConcurrentHashMap<String, ConcurrentHashMap<String, RevanStartupLinkRecord>> sessionRecords = RevanStartupRecordCache.sessionRecords;
                                        RevanStartupLinkRecord record = (RevanStartupLinkRecord) XhsRnInstance.this.bridgeConfig;
                                        if (record.errorCode == null) {
                                            record.errorCode = "BUSINESS_NOT_EXIST";
                                            record.errorMessage = "业务内置包解压失败";
                                        }
                                    } else {
                                        XhsRnInstance.this.loaded = true;
                                    }
                                    return Unit.INSTANCE;
                                }
                            }
                            ReactBundleStore.init(new InitCallback());
                        }
                    } else {
                        // The direct load succeeded, so the bundle is marked loaded and counted as
                        // locally present without any download.
                        this.loaded = true;
                        BundleHitReporter bundleHitReporter3 = this.bundleTrack;
                        if (bundleHitReporter3 != null) {
                            bundleHitReporter3.hasLocalBundle = Boolean.TRUE;
                        }
                    }
                    // Reporting runs for every branch, even while a download is still pending,
                    // after hasLocalBundle has been set on the reporter.
                    reportBundleTrack();
                    // A bundle named in lancerAppNames is flagged inBundleList, which lets destroy
                    // keep the engine for a delayed destroy; the flag is never cleared here.
                    for (String appName : WarmupConfig.lancerAppNames) {
                        if (Intrinsics.areEqual(this.bundleName, appName)) {
                            this.inBundleList = true;
                        }
                    }
                    // Returning here skips the catalyst-null error handling below, which applies
                    // only when no catalyst instance was found.
                    return;
                }
                String message = "loadBusinessBundle catalystInstance is null instanceReadyToUse=" + this.contextReady;
                ((ContainerTracker) this.tracker).extras.put("extraErrorMsg", message);
                ConcurrentHashMap<String, ConcurrentHashMap<String, RevanStartupLinkRecord>> concurrentHashMap2 = RevanStartupRecordCache.sessionRecords;
                RevanStartupLinkRecord revanStartupLinkRecord = (RevanStartupLinkRecord) this.bridgeConfig;
                if (revanStartupLinkRecord.errorCode == null) {
                    revanStartupLinkRecord.errorCode = "ENGINE_INIT_ERROR";
                    revanStartupLinkRecord.errorMessage = message;
                }
                AppLogger.debug(BusinessType.RN_LOG, "RNStartLink_XhsRNInstance", "errMsg= ".concat(message));
            } catch (Throwable throwable) {
                String message2 = "loadBusinessBundle exception msg=" + throwable.getMessage();
                ((ContainerTracker) this.tracker).extras.put("extraErrorMsg", message2);
                AppLogger.debug(BusinessType.RN_LOG, "RNStartLink_XhsRNInstance", "errMsg= " + message2);
                ConcurrentHashMap<String, ConcurrentHashMap<String, RevanStartupLinkRecord>> concurrentHashMap3 = RevanStartupRecordCache.sessionRecords;
                RevanStartupLinkRecord revanStartupLinkRecord2 = (RevanStartupLinkRecord) this.bridgeConfig;
                if (revanStartupLinkRecord2.errorCode == null) {
                    revanStartupLinkRecord2.errorCode = "BUSINESS_NOT_EXIST";
                    revanStartupLinkRecord2.errorMessage = message2;
                }
            }
        }
    }

    @Override
    public final Object obtainContent() {
        return this.bridgeConfig;
    }

    @Override
    public final void destroy() {
        // A DIRTY instance ignores release calls entirely, so its refCount and state are left as
        // they are.
        if (PoolState.DIRTY == this.state) {
            return;
        }
        // Each destroy balances one markInUse; only when the count reaches zero or below does the
        // instance become IDLE and start its destroy path.
        if (this.refCount.decrementAndGet() <= 0) {
            this.state = PoolState.IDLE;
            this.lastUsedTime = System.currentTimeMillis();
            // Destroys at once when the instance has been used six or more times, when a render is
            // pending, or when it is neither in the bundle list nor preload-enabled. For example,
            // count 2 with preloadEnabled true and no pending render schedules a delayed destroy,
            // while count 6 destroys immediately.
            if ((this.count < 6 && !this.renderPending && (this.inBundleList || this.preloadEnabled)) ? false : true) {
                destroyInstance();
            } else {
                scheduleDestroy();
            }
        }
    }

    public final void markInUse() {
        String preloadStateName;
        // A DIRTY instance is not handed out, so no tracking event is sent and its count is
        // unchanged.
        if (PoolState.DIRTY == this.state) {
            return;
        }
        // Business-type instances report isPreload 1, labelled by whether they were preloaded;
        // other types report 0 with the preload state from the registry, defaulting to NO_PRELOAD.
        if (this.type == PreloadType.BUSSINESS) {
            if (this.preloaded) {
                this.preloadTrack.stack = "业务预热";
                PreloadRegistry.callbacks.put(this.bundleName, PreloadState.PRELOAD_BUT_USED);
            } else {
                this.preloadTrack.stack = "引擎复用";
            }
            this.preloadTrack.retryCount = 1;
        } else {
            this.preloadTrack.retryCount = 0;
            PreloadState preloadState = PreloadRegistry.callbacks.get(this.bundleName);
            if (preloadState == null || (preloadStateName = preloadState.getStr()) == null) {
                preloadStateName = PreloadState.NO_PRELOAD.getStr();
            }
            this.preloadTrack.title = preloadStateName;
            ContextWrapper context2 = XYUtilsCenter.getCurrentContext();
            // The url field holds the activity tag when the current context is an
            // XhsReactActivity, otherwise the class name of that context.
            this.preloadTrack.extra = context2 instanceof XhsReactActivity ? ((XhsReactActivity) context2).getTag() : context2.getClass().getName();
        }
        TrackerHub trackerHub = TrackerProvider.tracker;
        TrackerEventDetail.TrackerEventDetailBuilder builder = new TrackerEventDetail.TrackerEventDetailBuilder();
        builder.eventName = "rn_engine_preload_tracker";
        // A sample rate of 1.0 means this event is sent on every use.
        builder.setSampleRate(1.0);
        builder.putString("preloadErrorMsg", this.preloadTrack.title);
        builder.putInt(this.preloadTrack.retryCount, "isPreload");
        builder.putString("type", this.preloadTrack.stack);
        builder.putString("url", this.preloadTrack.extra);
        trackerHub.track(builder);
        this.state = PoolState.USING;
        this.count++;
        // The int cast keeps only the low 32 bits of the current time in milliseconds.
        this.capacity = (int) System.currentTimeMillis();
        // Clearing preloaded means a later DestroyTask will not record this instance as preloaded
        // but destroyed.
        this.preloaded = false;
        synchronized (this) {
            // A pending delayed destroy is cancelled under the same lock scheduleDestroy uses, so
            // a timer cannot be started and lost between the check and the cancel.
            CountDownTimer countDownTimer = this.destroyTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            this.destroyTimer = null;
            Unit unit = Unit.INSTANCE;
        }
        this.refCount.incrementAndGet();
    }

    public final void reportBundleTrack() {
        BundleHitReporter bundleHitReporter;
        BundleHitReporter bundleHitReporter2;
        BundleHitReporter bundleHitReporter3;
        try {
            if (XYUtilsCenter.appContext != null) {
                ReactBundleManager reactBundleManager = ReactBundleManager.INSTANCE;
                // The two values for the bundle name are compared: equal values mark the bundle as
                // built-in, different ones as downloaded.
                String buildInVersion = reactBundleManager.encrypt(this.bundleName);
                String decrypt = reactBundleManager.decrypt(this.bundleName);
                if (this.tracker != null) {
                    ((ContainerTracker) this.tracker).buildInVersion = buildInVersion == null ? "" : buildInVersion;
                }
                if (Intrinsics.areEqual(decrypt, buildInVersion)) {
                    bundleHitReporter3 = this.bundleTrack;
                    if (bundleHitReporter3 == null) {
                        return;
                    }
                    bundleHitReporter3.bundleFrom = ResourceSource.BUILD_IN;
                } else {
                    bundleHitReporter2 = this.bundleTrack;
                    if (bundleHitReporter2 == null) {
                        return;
                    }
                    bundleHitReporter2.bundleFrom = ResourceSource.DOWN_LOAD;
                }
                bundleHitReporter = this.bundleTrack;
                // Without a reporter nothing is sent, and each branch above also returns early
                // when bundleTrack is null.
                if (bundleHitReporter == null) {
                    return;
                }
                bundleHitReporter.reportBundleHit();
            }
        } catch (Exception e) {
            AppLogger.error("XhsRNInstanceManager", "reportBundleTrack error: " + e);
        }
    }

    public final void scheduleDestroy() {
        synchronized (this) {
            // Runs only when no user holds the instance and no timer exists yet, so repeated calls
            // never start a second timer.
            if (this.refCount.get() <= 0) {
                if (this.destroyTimer == null) {
                    ArrayList<String> arrayList = WarmupConfig.hammerAppList;
                    long timeoutMs = WarmupConfig.instanceDestroyTimeoutMs;
                    // The countdown interval equals the full timeout, and the timer's onFinish
                    // runs destroyAction once the timeout ends.
                    DestroyTimer timer = new DestroyTimer(timeoutMs, timeoutMs);
                    this.destroyTimer = timer;
                    timer.start();
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    public final void destroyInstance() {
        // State becomes WAITING_DESTROY before any teardown starts.
        this.state = PoolState.WAITING_DESTROY;
        AppLogger.debug("XhsRNInstanceManager", "onDestroy: " + this.bundleName + " status: " + this.state);
        ReactMarker.removeListener(this.markerListener);
        ReactContext currentReactContext = this.reactInstanceManager.getCurrentReactContext();
        // Callbacks tied to the current context's hash are removed, or those registered under hash
        // 0 when there is no context.
        InfraMessageBridge.removeCallbackByHash(currentReactContext != null ? currentReactContext.hashCode() : 0);
        InfraMessageBridge.removeCallback(this.messageCallback);
        DestroyTask destroyTask = new DestroyTask();
        // Without a ready context, teardown runs on a new thread; once preload has run it is
        // posted to the main thread.
        if (!this.contextReady) {
            ThreadManager.executeNewThread("destroyInstance", new DestroyInNewThread(destroyTask));
        } else {
            ThreadManager.postToMainThread(new MultiTaskRunnable(4, destroyTask));
        }
    }

    public final void applyBundleInfo(String bundleType) {
        // Without a catalyst instance there is nowhere to store the bundle info, so the method
        // returns before reading anything.
        if (this.reactInstanceManager.getCurrentReactContext() == null || this.reactInstanceManager.getCurrentReactContext().getCatalystInstance() == null) {
            return;
        }
        String bundleVersion;
        // The version falls back to an empty string when there is no app context, no bundle info,
        // or no version in it.
        if (XYUtilsCenter.appContext != null) {
            ReactBundleStore reactBundleStore = ReactBundleStore.INSTANCE;
            BundleInfo bundleInfo = ReactBundleStore.getBundleInfo(bundleType);
            if (bundleInfo != null) {
                bundleVersion = bundleInfo.getVersion();
                if (bundleVersion == null) {
                    bundleVersion = "";
                }
            } else {
                bundleVersion = "";
            }
        } else {
            bundleVersion = "";
        }
        String manifestPath = ReactBundleStore.getRootDir() + "/" + bundleType + "/manifest.json";
        File file = new File(manifestPath);
        Ref.ObjectRef manifestRef = new Ref.ObjectRef();
        // With no manifest file, no chunks are downloaded, no prefetch is scheduled, and no
        // manifest is stored in the extra info.
        if (file.exists()) {
            manifestRef.element = new Gson().fromJson(FilesKt.readText(file, kotlin.text.Charsets.UTF_8), ReactManifest.class);
            ReactContext currentReactContext = this.reactInstanceManager.getCurrentReactContext();
            Activity currentActivity = currentReactContext != null ? currentReactContext.getCurrentActivity() : null;
            XhsReactActivity xhsReactActivity = currentActivity instanceof XhsReactActivity ? (XhsReactActivity) currentActivity : null;
            // Tag and route path come from the current activity only when it is an
            // XhsReactActivity, otherwise both are empty strings.
            String tag = xhsReactActivity != null ? xhsReactActivity.getTag() : "";
            ReactContext routeContext = this.reactInstanceManager.getCurrentReactContext();
            Activity routeActivity = routeContext != null ? routeContext.getCurrentActivity() : null;
            XhsReactActivity routeReactActivity = routeActivity instanceof XhsReactActivity ? (XhsReactActivity) routeActivity : null;
            String routePath = routeReactActivity != null ? routeReactActivity.getRoutePath() : "";
            TrackInfo trackInfo = new TrackInfo(bundleType, bundleVersion, tag, routePath);
            ReactManifest reactManifest = (ReactManifest) manifestRef.element;
            if (reactManifest != null) {
                reactManifest.setTrackInfo(trackInfo);
                ReactChunk remote = reactManifest.getRemote();
                if (remote != null) {
                    Integer[] preload = remote.getPreload();
                    if (preload != null) {
                        // Each chunk index listed in the remote preload array is downloaded with
                        // the PRELOAD load type.
                        for (Integer integer : preload) {
                            int chunkIndex = integer.intValue();
                            ChunkDownloader.downloadChunks((ReactManifest) manifestRef.element, chunkIndex, null, ChunkLoadType.PRELOAD);
                        }
                    }
                }
            }
            // A named task that receives the manifest holder is scheduled to run 2000 ms later.
            ThreadManager.scheduleNamedTask("rn chunk prefetch", new androidx.core.widget.a_2(manifestRef, 27), 2000L);
        }
        Object extraInfo = (this.reactInstanceManager.getCurrentReactContext() == null || this.reactInstanceManager.getCurrentReactContext().getCatalystInstance() == null) ? null : this.reactInstanceManager.getCurrentReactContext().getCatalystInstance().getExtraInfo();
        if (extraInfo != null) {
            // An existing HashMap gets the new keys and is written back; extra info of any other
            // type is left untouched and not replaced.
            if (extraInfo instanceof HashMap) {
                ((HashMap) extraInfo).put("bundleType", bundleType);
                ((HashMap) extraInfo).put("bundleVersion", bundleVersion);
                if (manifestRef.element != null) {
                    ((HashMap) extraInfo).put("manifest", (ReactManifest) manifestRef.element);
                }
                if (this.reactInstanceManager.getCurrentReactContext() != null && this.reactInstanceManager.getCurrentReactContext().getCatalystInstance() != null) {
                    this.reactInstanceManager.getCurrentReactContext().getCatalystInstance().setExtraInfo(extraInfo);
                    return;
                } else {
                    return;
                }
            }
            return;
        }
        // Without existing extra info, a new map with the same keys is created and stored on the
        // catalyst instance when one is still present.
        HashMap hashMap = new HashMap();
        hashMap.put("bundleType", bundleType);
        hashMap.put("bundleVersion", bundleVersion);
        if (manifestRef.element != null) {
            hashMap.put("manifest", (ReactManifest) manifestRef.element);
        }
        if (this.reactInstanceManager.getCurrentReactContext() != null && this.reactInstanceManager.getCurrentReactContext().getCatalystInstance() != null) {
            this.reactInstanceManager.getCurrentReactContext().getCatalystInstance().setExtraInfo(hashMap);
        }
    }

    public final void switchBundle(String newBundleName) {
        // Only a generic hammer-app engine is switched, and only once. For example, switching from
        // hammer-app to another name applies the info and renames the engine, while a second
        // switch from that new name does nothing.
        if (!Intrinsics.areEqual(this.bundleName, newBundleName) && Intrinsics.areEqual(this.bundleName, "hammer-app")) {
            // Bundle info is applied before the rename, while the engine still holds its generic
            // name.
            applyBundleInfo(newBundleName);
            this.bundleName = newBundleName;
            // An idle engine loads the new bundle at once, while one not yet initialized queues
            // the load in pendingTasks to run later.
            if (this.state == PoolState.IDLE) {
                recycle();
            }
            if (this.state == PoolState.NOT_INITIALIZED) {
                class PendingInit extends Lambda implements Function0 {
                    public PendingInit() {
                        super(0);
                    }

                    public final Object invoke() {
                        recycle();
                        return Unit.INSTANCE;
                    }
                }
                this.pendingTasks.add(new PendingInit());
            }
        }
    }

    /**
     * Tears down the engine, whether run on a new thread or on the main thread. Any exception is
     * logged so the rest of the thread's work is not broken.
     */
    class DestroyTask extends Lambda implements Function0 {
        public DestroyTask() {
            super(0);
        }

        public final Object invoke() {
            try {
                // An instance still flagged as preloaded was never taken by markInUse, so the
                // registry records it as preloaded but destroyed.
                if (preloaded) {
                    PreloadRegistry.callbacks.put(bundleName, PreloadState.PRELOAD_BUT_DESTROY);
                }
                PriorityBlockingQueue poolQueue = ReactInstancePool.pool;
                XhsRnInstance instance = XhsRnInstance.this;
                if (instance != null) {
                    PriorityBlockingQueue queue = ReactInstancePool.pool;
                    // The pool is locked while it is scanned, and only the first entry that is
                    // this exact object is removed.
                    synchronized (queue) {
                        Iterator iterator = queue.iterator();
                        while (iterator.hasNext()) {
                            if ((XhsRnInstance) iterator.next() == instance) {
                                iterator.remove();
                                break;
                            }
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
                // The event listener is removed before the manager is destroyed.
                reactInstanceManager.removeReactInstanceEventListener(eventListener);
                reactInstanceManager.destroy();
                if (exceptionsModule != null) {
                    ExceptionsManagerModule exceptionsManagerModule = exceptionsModule;
                    if (exceptionsManagerModule != null) {
                        exceptionsManagerModule.setListener(null);
                    }
                }
                cachedContext = null;
                // Cancelling here stops a pending timer from running destroyAction again for an
                // engine that is already gone.
                if (destroyTimer != null) {
                    CountDownTimer countDownTimer = destroyTimer;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    destroyTimer = null;
                }
            } catch (Exception e) {
                AppLogger.error("XhsRNInstanceManager", "destroy error: " + e);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Logs the bundle name, then runs the shared DestroyTask on the thread that invokes it.
     */
    class DestroyInNewThread extends Lambda implements Function0 {
        private final DestroyTask destroyTask;

        public DestroyInNewThread(DestroyTask destroyTask) {
            super(0);
            this.destroyTask = destroyTask;
        }

        public final Object invoke() {
            AppHelpers.logMessage("onDestroy in new thread: ", bundleName, "XhsRNInstanceManager");
            destroyTask.invoke();
            return Unit.INSTANCE;
        }
    }

    /**
     * Idle countdown started by scheduleDestroy; only its finish matters, and onTick does nothing.
     */
    class DestroyTimer extends CountDownTimer {
        public DestroyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public final void onFinish() {
            destroyAction.invoke();
        }

        @Override
        public final void onTick(long millisUntilFinished) {
        }
    }
}
