/*
 * Drives one React Native page load from its link data to a bound view, recording timings and
 * startup-link errors along the way. startPageLoad gets an ActivityLauncher from HostDelegates,
 * initializing the service if needed, then launches the bundle with a callback that chooses
 * client-side (CSR) or server-side (SSR) rendering. The CSR path ends in bindReactView on the main
 * thread. The SSR path first waits for a React context and prefetched data, then goes through
 * SsrResultHandler, which also runs the CSR path. Failures at each stage go to
 * presenterView.openBundle or reportBundleEvent with a reason string. onPresenterStart sets
 * pageStartTime and monitorKey, which later timing calls read.
 */
package app.reactnative.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.infra.ReactSSRDataManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvodex.rn.tracker.StartupLinkTracker;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function4;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import app.log.AppLogger;
import app.log.BusinessType;
import app.bridge8.ActivityLauncher;
import app.bridge8.HostDelegates;
import app.config.types.JsonObjectValueToken;
import app.json.values.BooleanTypeToken;
import app.json.values.VersionComparator;
import app.rn.page.ReactViewRunnable;
import app.ssr.RenderMode;
import app.ssr.SsrDataObserver;
import app.track.BundleHitReporter;
import app.track.RevanTrackContext;
import app.track.RnLifecycleStage;
import app.track.RnTimingUtils;
import app.track.RnTrackReporter;
import app.util.MatchPathUtil;
import config3.ConfigHolder;
import fendenex.RnBundleBridge;
import rn.router.ReactNativeSpiImpl;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import storage.crypto.StorageCrypto;

public final class ReactPagePresenter {
    /**
     * Launch extras: startPageLoad writes the monitor key into them and reads rn_min_version from
     * them.
     */
    public Bundle bundleExtras;
    /**
     * Filled lazily by getRawUrl; used as the SSR prefetch key and in error reports.
     */
    public String rawUrl;
    /**
     * When set, a failed view creation reports this URL, decoded as UTF-8, instead of taking the
     * openBundle error path.
     */
    public String encodedUrl;
    public String linkSource;
    public String bundleType;
    public String bundlePath;
    public final HashMap<String, String> paramsMap;
    /**
     * These names follow SkeletonImageProvider's flattening of src/assets/skeleton/ paths, with
     * slashes replaced by underscores.
     */
    public final String defaultSkeletonPath;
    public final String darkSkeletonPath;
    /**
     * Set by bindReactView to the version the view was built with; startPageLoad's crash-reload
     * branch reads it.
     */
    public String bundleVersion;
    /**
     * Set by onPresenterStart; bindReactView subtracts it from the bind time.
     */
    public long pageStartTime;
    /**
     * Timeout for waiting on prefetched SSR data in consumePrefetchData.
     */
    public long timeoutMillis;
    public RnBundleBridge presenterView;
    /**
     * Startup-link tracker session; a crash reload replaces it with a new session.
     */
    public String startupSessionId;
    /**
     * Null until onPresenterStart; a null key is sent as -1 when the service is initialized.
     */
    public Long monitorKey;
    public final com.uber.autodispose.ScopeProvider scopeProvider;
    public final Activity activity;
    /**
     * Attached to a created view only when that view has no exception listener yet.
     */
    public final JsErrorReporter jsErrorReporter;

    public ReactPagePresenter(RnBundleBridge rnBundleBridge, com.uber.autodispose.ScopeProvider scopeProvider, Activity activity) {
        this.presenterView = rnBundleBridge;
        this.scopeProvider = scopeProvider;
        this.activity = activity;
        this.paramsMap = new HashMap<>();
        this.defaultSkeletonPath = "src_assets_skeleton_default.json";
        this.darkSkeletonPath = "src_assets_skeleton_dark.json";
        this.jsErrorReporter = new JsErrorReporter(new WeakReference<>(activity));
    }

    /**
     * Binds the view on the main thread, directly if already on it, otherwise by posting a
     * ReactViewRunnable to the front of the main queue. The message is asynchronous so a sync
     * barrier cannot hold it back, and posting at the front makes it run before messages already
     * pending.
     */
    public static final void runCsrProcess(long loadStartTime, Activity activity, ReactPagePresenter presenter, ReactViewAbs reactView, String bundlePath, String bundleType, String version, boolean useCache, boolean withDownload) {
        AppLogger.info(BusinessType.RN_LOG, "RNStartLink_ReactPagePresenter", "runCSRProcess bundleType=" + presenter.bundleType + " version=" + version + " ");
        AppLogger.info("rnPerformanceOptimize", "RN路由优化-3");
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            presenter.bindReactView(loadStartTime, activity, reactView, version, bundleType, bundlePath, useCache, withDownload);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            Message message = Message.obtain(handler, new ReactViewRunnable(presenter, version, reactView, bundleType, bundlePath, useCache, withDownload, activity, loadStartTime, 1));
            message.setAsynchronous(true);
            handler.sendMessageAtFrontOfQueue(message);
        }
    }

    /**
     * Takes and removes the prefetched SSR data for rawUrl, so a second call for the same URL
     * finds none. With no data, the callback runs at once with (false, false), which logs a
     * downgrade and renders client-side. Otherwise the subject is observed on the main thread with
     * a timeout of timeoutMillis and handed to SsrDataObserver together with the callback.
     */
    public static final void consumePrefetchData(ReactPagePresenter presenter, String rawUrl, ReactInstanceManager manager, ReactViewAbs reactView, String bundleType, String version, boolean useCache, boolean withDownload, Activity activity, long loadStartTime) {
        long timeoutMillis = presenter.timeoutMillis;
        SsrResultHandler callback = new SsrResultHandler(loadStartTime, activity, presenter, reactView, rawUrl, bundleType, version, useCache, withDownload);
        Object observableData = ReactSSRDataManager.getInstance().getAndRemoveObservableData(rawUrl);
        if (observableData == null) {
            Boolean noData = Boolean.FALSE;
            callback.invoke(noData, noData);
        } else {
            ((BehaviorSubject) observableData).timeout(timeoutMillis, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new SsrDataObserver(rawUrl, manager, reactView, callback, observableData));
        }
    }

    /**
     * Returns the cached rawUrl and fills it only when it is null or empty and a bundle is given.
     * rn_raw_uri wins whenever that key is present, even if its value is null; otherwise
     * key_raw_url is read with an empty-string default.
     */
    public final String getRawUrl(Bundle bundle) {
        if ((this.rawUrl == null || this.rawUrl.isEmpty()) && bundle != null) {
            if (bundle.containsKey("rn_raw_uri")) {
                this.rawUrl = bundle.getString("rn_raw_uri");
            } else {
                this.rawUrl = bundle.getString("key_raw_url", "");
            }
        }
        return this.rawUrl;
    }

    public final void startPageLoad(Activity activity, RenderMode renderMode, boolean isCrashReloadEnabled) {
        // A crash reload discards the old session's tracker state and starts a fresh session, so
        // reload events are kept apart from the failed run.
        if (isCrashReloadEnabled) {
            String oldSessionId = this.startupSessionId;
            if (oldSessionId != null) {
                StartupLinkTracker.trackersBySession.remove(oldSessionId);
                StartupLinkTracker.phaseInfoBySession.remove(oldSessionId);
            }
            String sessionId = StartupLinkTracker.TrackerRegistry.startSession("reloadRN");
            this.startupSessionId = sessionId;
            Activity hostActivity = this.activity;
            // Only the dedicated activity type stores the session id; other hosts keep only the
            // presenter's copy.
            XhsReactActivity reactActivity = hostActivity instanceof XhsReactActivity ? (XhsReactActivity) hostActivity : null;
            if (reactActivity != null) {
                reactActivity.startupSessionId = sessionId;
            }
            String version = "";
            if (sessionId == null) {
                sessionId = "";
            }
            String type = this.bundleType;
            if (type == null) {
                type = "";
            }
            String matchPath = MatchPathUtil.toMatchPath(this.rawUrl);
            if (matchPath == null) {
                matchPath = "";
            }
            String url = this.rawUrl;
            if (url == null) {
                url = "";
            }
            String currentVersion = this.bundleVersion;
            if (currentVersion != null) {
                version = currentVersion;
            }
            // The context records empty strings for missing values and is stored only while link
            // monitoring is on.
            if (StartupLinkTracker.monitorEnabled) {
                RevanTrackContext revanTrackContext = new RevanTrackContext(type, matchPath, url, version);
                StartupLinkTracker.phaseInfoBySession.put(sessionId, revanTrackContext);
            }
        }
        final long loadStartTime = System.currentTimeMillis();
        HostDelegates hostDelegates = HostDelegates.instance;
        Function0<ActivityLauncher> launcherProvider;
        ActivityLauncher activityLauncher;
        // The launcher comes from the host's callbackProvider; missing delegates or a missing
        // provider count as no launcher.
        if (hostDelegates != null && (launcherProvider = hostDelegates.callbackProvider) != null) {
            activityLauncher = launcherProvider.invoke();
        } else {
            activityLauncher = null;
        }
        if (activityLauncher == null) {
            // With no launcher, the service is initialized here unless the rn_service_init_opt
            // config (default true) turns this off, and then the provider is asked again.
            if (ConfigHolder.instance.getNonNullValueJustOnce("rn_service_init_opt", new BooleanTypeToken().getType(), Boolean.TRUE).booleanValue()) {
                AppLogger.info(BusinessType.RN_LOG, "RNStartLink_ReactPagePresenter", "initRnService bundlePath=" + this.bundlePath);
                ReactNativeSpiImpl reactNativeSpi = ReactNativeSpiImpl.instance;
                Bundle bundle = new Bundle();
                Long key = this.monitorKey;
                // -1 stands for no monitor key.
                bundle.putLong("rn_page_monitor_key", key != null ? key.longValue() : -1L);
                reactNativeSpi.onCreate(XYUtilsCenter.getApplication(), bundle);
                HostDelegates delegatesAfterInit = HostDelegates.instance;
                if (delegatesAfterInit != null) {
                    Function0<ActivityLauncher> providerAfterInit = delegatesAfterInit.callbackProvider;
                    if (providerAfterInit != null) {
                        activityLauncher = providerAfterInit.invoke();
                    } else {
                        activityLauncher = null;
                    }
                } else {
                    activityLauncher = null;
                }
            }
            // If there is still no launcher, the load ends: the reason string goes to the route
            // tracker, the startup tracker, the timing monitor (code 1000) and openBundle, in that
            // order.
            if (activityLauncher == null) {
                RnTrackReporter.reportRoute("create_view", "containHelp is null", this.rawUrl, this.bundleType, this.bundlePath, null, 32);
                String sessionId = this.startupSessionId;
                if (sessionId != null) {
                    StartupLinkTracker startupLinkTracker = StartupLinkTracker.TrackerRegistry.getOrCreateTracker(sessionId, RnLifecycleStage.RN_CONTAINER_INIT);
                    if (startupLinkTracker != null) {
                        StartupLinkTracker.setRoute(startupLinkTracker, "PIPLELINE_ERROR");
                        startupLinkTracker.markError("containHelp is null", Boolean.FALSE);
                        startupLinkTracker.reportLinkTrack();
                    }
                }
                RnTimingUtils.finish(this.monitorKey, 1000, "containHelp is null", false);
                RnBundleBridge rnBundleBridge = this.presenterView;
                if (rnBundleBridge != null) {
                    rnBundleBridge.openBundle(this.bundleType, this.bundlePath, "containHelp is null", false);
                }
                return;
            }
        }
        final String currentBundleType = this.bundleType;
        final String currentBundlePath = this.bundlePath;
        // Both bundle type and path are required; otherwise the error path after this block runs.
        if (currentBundleType != null && currentBundlePath != null) {
            // containerInitEnd and bundleCheckStart get back-to-back timestamps, closing container
            // setup and opening the bundle check.
            RnTimingUtils.put(this.monitorKey, "containerInitEnd", System.currentTimeMillis());
            RnTimingUtils.put(this.monitorKey, "bundleCheckStart", System.currentTimeMillis());
            Long key = this.monitorKey;
            if (key != null) {
                long monitorKeyValue = key.longValue();
                Bundle extras = this.bundleExtras;
                if (extras != null) {
                    // Copies the monitor key into the extras so the launched bundle carries it.
                    extras.putLong("rn_page_monitor_key", monitorKeyValue);
                }
            }
            Bundle extras = this.bundleExtras;
            String bundleMinVersion;
            if (extras != null) {
                bundleMinVersion = extras.getString("rn_min_version");
            } else {
                bundleMinVersion = null;
            }
            String configMinVersion = null;
            JsonObject defaultConfig = new JsonObject();
            // Looks up the per-bundle entry of andr_rn_min_version_config by bundle type; the
            // empty-object default yields null when the config is missing.
            JsonObject bundleConfig = ConfigHolder.instance.getNonNullValueJustOnce("andr_rn_min_version_config", new JsonObjectValueToken().getType(), defaultConfig).getAsJsonObject(currentBundleType);
            if (bundleConfig != null) {
                JsonElement element = bundleConfig.get("min_version");
                if (element != null) {
                    configMinVersion = element.getAsString();
                }
            }
            // The configured minimum wins unless the page's own minimum is higher.
            String minVersion = configMinVersion != null && VersionComparator.compareVersions(bundleMinVersion, configMinVersion) != VersionComparator.CompareResult.LEFT_BIGGER_RIGHT ? configMinVersion : bundleMinVersion;
            Bundle launchExtras = this.bundleExtras;
            String launchRawUrl = this.rawUrl;
            String sessionId = this.startupSessionId;

            // Receives the created view and continues with the CSR or SSR render path.
            final class ViewCreatedCallback extends Lambda implements Function4 {
                /**
                 * Arity 4 matches invoke's four arguments: the view, the cache flag, the download
                 * flag and the version.
                 */
                public ViewCreatedCallback() {
                    super(4);
                }

                @Override
                public final Object invoke(Object view, Object useCacheValue, Object withDownloadValue, Object versionValue) {
                    // The arguments arrive untyped, so the launcher must pass a view or null, two
                    // non-null Booleans and a String; a null Boolean would fail when unboxed.
                    ReactViewAbs reactView = (ReactViewAbs) view;
                    boolean useCache = (Boolean) useCacheValue;
                    boolean withDownload = (Boolean) withDownloadValue;
                    String version = (String) versionValue;
                    ReactPagePresenter presenter = ReactPagePresenter.this;
                    // An existing exception listener is kept; jsErrorReporter serves only as the
                    // default.
                    if ((reactView != null ? reactView.getExceptionListener() : null) == null && reactView != null) {
                        reactView.applyExceptionListener(presenter.jsErrorReporter);
                    }
                    RenderMode mode = renderMode;
                    if (reactView != null) {
                        reactView.setRenderType(mode);
                    }
                    BundleHitReporter reactBundleTracker;
                    Boolean hasLocalBundle;
                    if (reactView != null && (reactBundleTracker = reactView.getReactBundleTracker()) != null) {
                        hasLocalBundle = reactBundleTracker.hasLocalBundle;
                    } else {
                        hasLocalBundle = null;
                    }
                    // If the tracker has no answer yet, the bundle counts as local when no
                    // download was needed: withDownload false gives true.
                    if (hasLocalBundle == null) {
                        BundleHitReporter reactBundleTracker2 = reactView != null ? reactView.getReactBundleTracker() : null;
                        if (reactBundleTracker2 != null) {
                            reactBundleTracker2.hasLocalBundle = !withDownload;
                        }
                    }
                    // Every mode except SSR and SSR_PRELOAD renders client-side; a missing view
                    // also takes this path so its failure handling runs.
                    if (reactView == null || (mode != RenderMode.SSR && mode != RenderMode.SSR_PRELOAD)) {
                        runCsrProcess(loadStartTime, activity, presenter, reactView, currentBundlePath, currentBundleType, version, useCache, withDownload);
                    } else {
                        String url = presenter.rawUrl;
                        // A missing URL becomes the empty string as the prefetch lookup key.
                        String ssrRawUrl = url == null ? "" : url;
                        if (reactView != null) {
                            ReactRootView rootView = reactView.getMView();
                            if (rootView != null) {
                                // Marks the root view for SSR rendering before any data arrives.
                                rootView.setIsSSRRender(true);
                            }
                        }
                        if (reactView != null) {
                            ReactInstanceManager reactInstanceManager = reactView.getReactInstanceManager();
                            // Prefetched data is consumed only once a React context exists.
                            // Without one, startApplication receives a ReactContextReadyAction,
                            // which runs consumePrefetchData when invoked; with one, the data is
                            // consumed now.
                            if ((reactInstanceManager != null ? reactInstanceManager.getCurrentReactContext() : null) == null) {
                                reactView.startApplication(reactInstanceManager, new ReactContextReadyAction(presenter, ssrRawUrl, reactInstanceManager, reactView, currentBundleType, version, useCache, withDownload, activity, loadStartTime));
                            } else {
                                consumePrefetchData(presenter, ssrRawUrl, reactInstanceManager, reactView, currentBundleType, version, useCache, withDownload, activity, loadStartTime);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
            // The launcher builds the view and calls ViewCreatedCallback; the method returns right
            // after, so the success path never reaches the error handling below.
            activityLauncher.launch(currentBundleType, currentBundlePath, launchExtras, activity, renderMode, launchRawUrl, Boolean.FALSE, minVersion, sessionId, new ViewCreatedCallback());
            return;
        }
        // Reached only when bundle type or path is null; the reason goes to timing (code 1000),
        // the startup tracker, the route tracker and openBundle.
        RnTimingUtils.finish(this.monitorKey, 1000, "bundleType or bundlePath is null", false);
        String sessionId = this.startupSessionId;
        if (sessionId != null) {
            StartupLinkTracker startupLinkTracker2 = StartupLinkTracker.TrackerRegistry.getOrCreateTracker(sessionId, RnLifecycleStage.RN_CONTAINER_INIT);
            if (startupLinkTracker2 != null) {
                StartupLinkTracker.setRoute(startupLinkTracker2, "PIPLELINE_ERROR");
                startupLinkTracker2.markError("bundleType or bundlePath is null", Boolean.FALSE);
                startupLinkTracker2.reportLinkTrack();
            }
        }
        RnTrackReporter.reportRoute("parse_link", "bundleType or bundlePath is null", this.rawUrl, this.bundleType, this.bundlePath, null, 32);
        RnBundleBridge rnBundleBridge2 = this.presenterView;
        if (rnBundleBridge2 != null) {
            rnBundleBridge2.openBundle(this.bundleType, this.bundlePath, "bundleType or bundlePath is null", false);
        }
    }

    /**
     * Marks the page start and creates the monitor key used by every RnTimingUtils call in this
     * class.
     */
    public final void onPresenterStart() {
        this.pageStartTime = System.currentTimeMillis();
        this.monitorKey = RnTimingUtils.createMonitorKey(this.activity);
        AppLogger.info(BusinessType.RN_LOG, "ReactView", "onPresenterStart");
    }

    /**
     * On success, copies the version, URL, session and start time onto the view, lets
     * presenterView.reportError see it, then starts it with two elapsed times. A null view takes
     * the failure path instead.
     */
    public final void bindReactView(long loadStartTime, Activity activity, ReactViewAbs reactView, String version, String bundleType, String bundlePath, boolean useCache, boolean withDownload) {
        try {
            this.bundleVersion = version;
            if (reactView != null) {
                this.linkSource = bundlePath;
                reactView.setWithDownload(withDownload);
                reactView.setBundleVersion(version);
                reactView.setPageStartTime(this.pageStartTime);
                reactView.setRawUrl(this.rawUrl);
                reactView.setRevanStartupSessionId(this.startupSessionId);
                RnBundleBridge rnBundleBridge = this.presenterView;
                if (rnBundleBridge != null) {
                    rnBundleBridge.reportError(reactView, bundleType, bundlePath);
                }
                long currentTimeMillis = System.currentTimeMillis();
                // With pageStartTime 1000, loadStartTime 1200 and a clock reading of 1500,
                // recycleAndStart receives 500 and 300.
                reactView.recycleAndStart(activity, currentTimeMillis - this.pageStartTime, currentTimeMillis - loadStartTime, withDownload);
                return;
            }
            // Timing code 3000 is recorded only when no download was involved.
            if (!withDownload) {
                RnTimingUtils.finish(this.monitorKey, 3000, "create reactView fail", useCache);
            }
            String sessionId = this.startupSessionId;
            if (sessionId != null) {
                StartupLinkTracker startupLinkTracker = StartupLinkTracker.TrackerRegistry.getOrCreateTracker(sessionId, RnLifecycleStage.RN_CONTAINER_INIT);
                if (startupLinkTracker != null) {
                    StartupLinkTracker.setRoute(startupLinkTracker, "PIPLELINE_ERROR");
                    startupLinkTracker.markError("create reactView fail", Boolean.FALSE);
                    startupLinkTracker.reportLinkTrack();
                }
            }
            String url = this.encodedUrl;
            // With an encoded URL, the decoded URL goes to reportBundleEvent and the method
            // returns without reporting the route or opening the bundle.
            if (url != null) {
                String decodedUrl = URLDecoder.decode(url, "UTF-8");
                RnBundleBridge rnBundleBridge = this.presenterView;
                if (rnBundleBridge != null) {
                    rnBundleBridge.reportBundleEvent(bundleType, bundlePath, decodedUrl);
                }
                return;
            }
            RnTrackReporter.reportRoute("create_view", "create reactView fail", this.rawUrl, this.bundleType, this.bundlePath, null, 32);
            RnBundleBridge rnBundleBridge2 = this.presenterView;
            if (rnBundleBridge2 != null) {
                rnBundleBridge2.openBundle(bundleType, bundlePath, "create reactView fail", useCache);
            }
        } catch (Throwable thrown) {
            // URLDecoder.decode with a charset name declares a checked exception; rethrow passes
            // it on unchanged without a throws clause here.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the drawable-mdpi folder next to the resolved bundle file, or an empty string when
     * the type, storage provider, path or file is missing. A bundle file at a/b/index gives
     * a/b/drawable-mdpi/.
     */
    public final String getDrawableDirPath() {
        String type = this.bundleType;
        if (type == null) {
            return "";
        }
        HostDelegates hostDelegates = HostDelegates.instance;
        Function0<StorageCrypto> storageProvider;
        StorageCrypto storage;
        if (hostDelegates != null && (storageProvider = hostDelegates.sdkProvider) != null) {
            storage = storageProvider.invoke();
        } else {
            storage = null;
        }
        if (storage != null) {
            String bundleFilePath = storage.resolvePath(null, type);
            if (bundleFilePath != null) {
                File file = new File(bundleFilePath);
                if (!file.exists()) {
                    return "";
                }
                return file.getParent() + "/drawable-mdpi/";
            }
        }
        return "";
    }

    // Rethrows any throwable unchanged, checked exceptions included.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased and never checked, and at the call site T is inferred as
        // RuntimeException, so no throws clause is needed. The return type exists only so callers
        // can write throw rethrow(...).
        throw (T) thrown;
    }
}
