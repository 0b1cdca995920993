/*
 * Boot-group service that starts the React Native runtime once and opens RN pages from router
 * bundles. onCreate runs a one-time setup guarded by the static flags initialized and starting. It
 * installs bridge factories, the HTTP client factory, the package config, host delegates and the
 * geolocation interceptor, and it starts the periodic update timer. openRouterPage chooses an
 * opaque or translucent activity, passes the raw URL through every entry of
 * RouterInterceptors.interceptors in order, records tracking data and launches the activity.
 * Interceptors are added only in onCreate, so URLs opened before onCreate completes are not
 * rewritten. onPermissionsResult starts an asynchronous bundle-diff pipeline.
 */
package rn.router;

import kotlin.LazyKt;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import app.zenvolio.JSBridgePackage;

import app.bundle.BundleInfo;

import app.zalsavan.DiffErrorLogger;
import app.zalsavan.DiffTimer;
import app.zalsavan.NeedUpdateSaver;
import app.zalsavan.ReactBundleManager;
import app.zalsavan.ReactBundleStore;

import app.rn.callbacks.ComponentCallbacksListener;
import app.rn.config.MainPackageConfigHolder;
import app.rn.instance.WarmupManager;
import app.rn.runtime.AppState;
import app.rn.runtime.BundleHandler;
import app.rn.runtime.CallbackProvider;
import app.rn.runtime.EnabledProvider;
import app.rn.runtime.FontInitializer;
import app.rn.runtime.ListenerProvider;
import app.rn.runtime.ModuleCreator;
import app.rn.runtime.ModuleFactory;
import app.rn.runtime.PrereqInitializer;
import app.rn.runtime.SdkProvider;
import app.rn.runtime.SessionFactory;
import app.rn.runtime.ViewFactory;
import app.rn.scheduler.SchedulerState;

import app.reactnative.monitor.HalfShadowConfig;
import app.reactnative.monitor.RnInstanceRegistry;

import app.threadpool2.ThreadPools;

import app.bootstrap.AppContainer;
import app.bootstrap.AppDelegate;
import app.bootstrap.AppLifecycle;


import unnamed.LifecycleLogUtils;


import image.glide.GlideImageLoader;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import io.reactivex.Observable;

import app.log.AppLogger;
import app.log.BusinessType;

import app.lookup.EventBus;

import app.lottie.bridge.TaskRunner;

import app.preload.WebLifecycle;


import app.track.DeepLinkState;
import app.track.LoadStage;
import app.track.ReactModuleTrack;
import app.track.TrackerStatus;

import app.util.MatchPathUtil;

import app.bridge8.HostDelegates;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.shell.MainPackageConfig;
import com.facebook.soloader.SoLoader;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.ScopeProvider;
import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.android.apm_core.TrackerHub;
import com.lorvodex.android.apm_core.TrackerProvider;
import com.lorvodex.rn.bridge.react.XhsReactJSBridgeModule;
import com.lorvodex.rn.tracker.FeApmTracker;
import com.lorvodex.rn.tracker.model.HybridPageView;
import com.lorvodex.spi.service.anno.Service;
import com.lorvodex.xhsreactnative.R;
import com.lorvodex.xhsreactnative.basicbridge.XhsReactSettingBridgeModule;
import com.lorvodex.xhsreactnative.basicbridge.XhsReactXYBridgeModule;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;
import com.lorvodex.xhsreactnative.ui.XhsReactTranslucentActivity;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import devkit.hybrid.DevkitActions;

import zenvolio.ZenvoLioPackage;
import app.bridge.CampusBridge;
import app.bridge2.BridgeRegistry;
import app.bridge2.CrossPlatformEventBridge;
import app.bridge2.DeviceBridge;

import storage.KvStore;

import tasks.ThreadManager;

import task.RunnableTask;

import app.album.select.DevkitActionLambda;
import app.album.select.ErrorConsumer;
import app.dispatch.ActionCallbackConsumer;
import unnamed.HashStringHelpers;
import unnamed.MultiListenerHelper;
import unnamed.WindowInsetsHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

@Service(cache = 2, group = "boot", interfaces = WebLifecycle.class)
public final class ReactNativeSpiImpl implements WebLifecycle {
    /**
     * Set true only as the last step of a completed onCreate; isLoaded reports it.
     */
    public static boolean initialized = false;
    /**
     * True only while onCreate is running; isAlive returns it.
     */
    public static volatile boolean starting = false;
    public static final ReactNativeSpiImpl instance = new ReactNativeSpiImpl();
    /**
     * Its task is scheduled at most once, on the first completed onCreate.
     */
    public static final SchedulerState updateTimer = new SchedulerState();
    /**
     * 1,800,000 ms is 30 minutes.
     */
    public static final int FRESH_INTERVAL_MS = 1800000;

    static {
        LazyKt.lazy(LocalBundleMapLoader.instance);
    }

    public static void logStartupUpdateAge() {
        long delta = System.currentTimeMillis() - 0L;
        AppLogger.info(BusinessType.RN_LOG, "XhsRnSpiImpl", HashStringHelpers.concatLongString("首页不可见，,距离上次 rn 资源更新时间：", delta, " ms"));
        // When the computed age exceeds 30 minutes, bundles are updated with the trigger
        // "appstart" and a false flag.
        if (delta > FRESH_INTERVAL_MS) {
            ReactBundleManager reactBundleManager = ReactBundleManager.INSTANCE;
            ReactBundleManager.updateBundles("appstart", false);
        }
    }

    /**
     * Requires a non-null bundle, which is read directly and later copied into the intent as
     * extras and as activity options. Its "key_raw_url" entry is replaced by the interceptor
     * output before anything is tracked.
     */
    public static void openRouterPage(Context context, Bundle bundle) {
        Intent intent;
        Class<? extends Activity> activityClass;
        Activity hostActivity;

        // Only the exact string "true" selects the translucent activity and the half-shadow
        // settings. Any other value, or no value, opens XhsReactActivity with no shadow extra.
        if (Intrinsics.areEqual(bundle.getString("background_transparent_v2"), "true")) {
            activityClass = XhsReactTranslucentActivity.class;
            intent = new Intent(context, XhsReactTranslucentActivity.class);

            HalfShadowConfig shadowConfig = new HalfShadowConfig(0);
            int parsedColor;
            // All keys share one try, so a parse failure drops only the keys after it. For
            // example, halfShadowHeight "abc" throws NumberFormatException, halfShadowCorner and
            // rnAnimated stay unset, and the partly filled config is still attached.
            try {
                String tempStr;
                if (bundle.containsKey("halfShadow")) {
                    tempStr = bundle.getString("halfShadow");
                    // Boolean.parseBoolean is true only for "true", ignoring case, and false for
                    // everything else.
                    boolean parsed = tempStr != null ? Boolean.parseBoolean(tempStr) : false;
                    shadowConfig.halfShadow = parsed;
                }
                if (bundle.containsKey("halfShadowColor")) {
                    tempStr = bundle.getString("halfShadowColor");
                    if (tempStr == null) {
                        tempStr = "";
                    }
                    parsedColor = 0;
                    if (!TextUtils.isEmpty(tempStr)) {
                        String colorStr = tempStr;
                        // A value without "#", such as "80000000", is prefixed to "#80000000" so
                        // that Color.parseColor accepts it.
                        if (!StringsKt.startsWith(tempStr, "#", false)) {
                            colorStr = "#" + tempStr;
                        }
                        // This inner catch keeps a bad color from aborting the remaining keys; the
                        // color then stays 0.
                        try {
                            parsedColor = Color.parseColor(colorStr);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    shadowConfig.halfShadowColor = parsedColor;
                }
                if (bundle.containsKey("halfShadowHeight")) {
                    tempStr = bundle.getString("halfShadowHeight");
                    double parsedHeight = tempStr != null ? Double.parseDouble(tempStr) : 0.0;
                    shadowConfig.halfShadowHeight = parsedHeight;
                }
                if (bundle.containsKey("halfShadowCorner")) {
                    tempStr = bundle.getString("halfShadowCorner");
                    float parsedCorner = tempStr != null ? Float.parseFloat(tempStr) : 0.0f;
                    shadowConfig.halfShadowCorner = parsedCorner;
                }
                if (bundle.containsKey("rnAnimated")) {
                    tempStr = bundle.getString("rnAnimated");
                    boolean parsed = tempStr != null ? Boolean.parseBoolean(tempStr) : false;
                    shadowConfig.halfAnimated = parsed;
                }
            } catch (Exception e) {
                // 参数格式错误时忽略
            }
            intent.putExtra("halfShadowAttr", shadowConfig);
        } else {
            activityClass = XhsReactActivity.class;
            intent = new Intent(context, XhsReactActivity.class);
        }

        intent.putExtra("rn_router_start", System.currentTimeMillis());
        intent.putExtra("INTENT_ROUTER_TIME", System.currentTimeMillis());
        intent.putExtra("INTENT_OPEN_FROM", "router");

        String rawUrl = bundle.getString("key_raw_url");
        // Interceptors run only for a non-empty URL, and each one receives the previous one's
        // output.
        boolean rawEmpty = rawUrl == null || rawUrl.length() == 0;

        if (!rawEmpty) {
            String processedUrl = rawUrl;
            Iterator iterator = RouterInterceptors.interceptors.iterator();
            while (iterator.hasNext()) {
                processedUrl = ((UrlInterceptor)iterator.next()).process(processedUrl);
            }
            bundle.putString("key_raw_url", processedUrl);
        }

        // Read again so that the load-stage tracking uses the rewritten URL.
        String url = bundle.getString("key_raw_url");
        DeepLinkState.DeepLinkParser.trackStageWithDefaults("router_load_success", DeepLinkState.DeepLinkParser.parseRnName(url), DeepLinkState.DeepLinkParser.parseRnRoute(url), null, 0L, 56);

        Lazy<AppContainer> lazy = AppContainer.lazyInstance;
        AppContainer container = AppContainer.Companion.getInstance();
        AppLifecycle lifecycle = container.appLifecycle;
        if (lifecycle != null) {
            LoadStage routerLoaded = LoadStage.RouterLoaded;
            lifecycle.onLoadStage(routerLoaded.getValue());
        }

        int previousStatus = TrackerStatus.status;
        TrackerStatus.status = LoadStage.RouterLoaded.getValue();
        DeepLinkState.lastTime = System.currentTimeMillis();
        // The artifact name, route and matched path are taken from rawUrl, the value from before
        // the interceptors ran.
        String artifactName = DeepLinkState.DeepLinkParser.parseRnName(rawUrl);
        String componentName = activityClass.getSimpleName();
        HybridPageView pageView = new HybridPageView("rn", componentName, 0);
        String measurementName = pageView.getMeasurementName();
        FeApmTracker tracker = new FeApmTracker(measurementName);
        FeApmTracker.FeApmCommonFields commons = tracker.commonFields;
        commons.setContextArtifactName(artifactName);
        String version = "";
        ReactBundleManager bm = ReactBundleManager.INSTANCE;
        // The version stays "" when no BundleInfo exists for the artifact or it has no version.
        BundleInfo info = ReactBundleManager.getBundleInfo(artifactName);
        if (info != null) {
            String ver = info.getVersion();
            if (ver != null) {
                version = ver;
            }
        }
        commons.setContextArtifactVersion(version);
        commons.setContextRoute(rawUrl != null ? rawUrl : "");
        String matchedPath = MatchPathUtil.toMatchPath(rawUrl);
        commons.setContextMatchedPath(matchedPath != null ? matchedPath : "");
        commons.setContextNameTracker("rnT");
        commons.setMeasurementData(pageView);
        FeApmTracker.report(tracker);

        // Picks the enter animation from the same flag that chose the activity class.
        int animRes = Intrinsics.areEqual(bundle.getString("background_transparent_v2"), "true")
                ? R.anim.xyreactnative_xhs_theme_non
                : R.anim.xyreactnative_xhs_theme_right_in;

        // Copied last, so a bundle key with the same name overwrites the extras set above.
        intent.putExtras(bundle);

        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context. A negative request code makes startActivityForResult behave like startActivity,
        // so no result comes back.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, -1, bundle);
        }

        hostActivity = context instanceof Activity ? (Activity) context : null;
        // overridePendingTransition exists only on Activity, so a non-Activity context keeps the
        // default transition.
        if (hostActivity != null) {
            hostActivity.overridePendingTransition(animRes, R.anim.xyreactnative_xhs_theme_non);
        }
    }

    @Override
    public boolean isAlive() {
        return starting;
    }

    @Override
    public void onCreate(Context context, Bundle bundle) {
        // A caller that arrives while another call is initializing returns at once and does not
        // wait. If an exception escapes before the end, starting stays true, so every later call
        // skips initialization.
        if (!initialized && !starting) {
            long cost = System.currentTimeMillis();
            starting = true;
            // The context must be an Application, or the cast throws.
            Application application = (Application) context;
            AppState.application = application;
            try {
                // A native-library init failure is only logged, and setup continues.
                SoLoader.init(context, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Bundle.getInt returns 0 when "cold_start_mode" is absent.
            AppState.coldStartMode = bundle.getInt("cold_start_mode");
            long curTime = System.currentTimeMillis();
            AppLogger.info(BusinessType.RN_LOG, "ReactApplication", "onCreate mColdStartMode=" + AppState.coldStartMode);
            try {
                ArrayList actions = DevkitActions.actions;
                Application app = (Application) context;
                boolean ready = AppContainer.Companion.getInstance().appDelegate != null;
                // DevkitActions learns whether the app delegate already exists at this point.
                DevkitActions.init(app, ready, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These static hooks tell the bridge packages which factories and module classes to
            // use, so they must be set before any package builds modules.
            JSBridgePackage.moduleFactory = ModuleFactory.INSTANCE;
            JSBridgePackage.moduleClass = XhsReactJSBridgeModule.class;
            JSBridgePackage.viewFactory = ViewFactory.INSTANCE;
            JSBridgePackage.viewClass = XhsReactSettingBridgeModule.class;
            ZenvoLioPackage.createModule = ModuleCreator.INSTANCE;
            ZenvoLioPackage.moduleClass = XhsReactXYBridgeModule.class;
            // The bridge plugins that each page's XY bridge module serves.
            BridgeRegistry.factories.put("campus", CampusBridge::new);
            BridgeRegistry.factories.put("device", DeviceBridge::new);
            BridgeRegistry.factories.put("crossPlatformEvent", CrossPlatformEventBridge::new);

            ReactBundleStore reactBundleStore = ReactBundleStore.INSTANCE;
            reactBundleStore.getClass();
            ReactBundleManager reactBundleManager = ReactBundleManager.INSTANCE;
            reactBundleStore.getClass();
            // Started with a null argument; the bundle manager and store are touched only through
            // their INSTANCE fields.
            ReactBundleStore.init(null);

            // Prerequisite and font setup run on their own threads, so the cost measured below
            // leaves out their completion.
            ThreadManager.executeNewThread("rnprereq", new PrereqInitializer(application));
            OkHttpClientProvider.setOkHttpClientFactory(new MultiListenerHelper());
            MainPackageConfig config;
            // The shared package config is built at most once. It is built only when the
            // delegate's image loader is a GlideImageLoader. Otherwise it stays null and the next
            // caller tries again.
            synchronized (MainPackageConfigHolder.lock) {
                if (MainPackageConfigHolder.mainPackageConfig != null) {
                    config = MainPackageConfigHolder.mainPackageConfig;
                } else {
                    AppDelegate delegate = AppContainer.Companion.getInstance().appDelegate;
                    if ((delegate != null ? delegate.getLoader() : null) instanceof GlideImageLoader) {
                        MainPackageConfigHolder.mainPackageConfig = new MainPackageConfig.Builder()
                                .setFrescoConfig(delegate != null ? delegate.getLoader() : null)
                                .build();
                    }
                    config = MainPackageConfigHolder.mainPackageConfig;
                }
            }
            SessionFactory sessionFactory = SessionFactory.INSTANCE;
            EnabledProvider enabledProvider = EnabledProvider.INSTANCE;
            SdkProvider sdkProvider = SdkProvider.INSTANCE;
            CallbackProvider callbackProvider = CallbackProvider.INSTANCE;
            BundleHandler bundleHandler = new BundleHandler(application);
            ListenerProvider listenerProvider = ListenerProvider.INSTANCE;
            // Replaces any earlier HostDelegates. config may be null here when no GlideImageLoader
            // was available.
            HostDelegates.instance = new HostDelegates(config, sessionFactory, enabledProvider, sdkProvider, callbackProvider, bundleHandler, listenerProvider);
            ThreadManager.executeNewThread("rnfont", new FontInitializer(application));
            ArrayList<WeakReference<ReactViewAbs>> reactViews = RnInstanceRegistry.reactViews;
            application.registerComponentCallbacks(new ComponentCallbacksListener());
            //  添加经纬度支持
            GeoLocationInterceptor  interceptor = new GeoLocationInterceptor();
            // Appending it puts geolocation rewriting after any interceptors that were registered
            // earlier.
            if (!RouterInterceptors.interceptors.contains(interceptor)) {
                RouterInterceptors.interceptors.add(interceptor);
            }
            long costTime = System.currentTimeMillis() - cost;
            AppLogger.info("xhsRnSpilmpl", "rn init cost" + costTime + "ms");
            SchedulerState state = updateTimer;
            // The first run comes 60,000 ms after scheduling, and later runs follow every 60,000
            // ms.
            if (!state.started) {
                state.started = true;
                RunnableTask task = state.task;
                ThreadPools.scheduled.scheduleAtFixedRate(task, 60000L, 60000L, TimeUnit.MILLISECONDS);
            }
            // Reports the setup duration as "rn_init_cost" with sample rate 1.0.
            TrackerHub trackerHub = TrackerProvider.tracker;
            TrackerEventDetail.TrackerEventDetailBuilder builder = new TrackerEventDetail.TrackerEventDetailBuilder();
            builder.eventName = "rn_init_cost";
            builder.setSampleRate(1.0);
            builder.putLong(costTime, "cost");
            trackerHub.track(builder);
            // initialized is set before starting is cleared, so after success a caller never sees
            // both flags false.
            initialized = true;
            starting = false;
        }
    }



        /**
         * Marks a hot update in the default KvStore and then starts the diff pipeline for the
         * given uids. The pipeline runs asynchronously, so the method returns before any result
         * arrives.
         */
        @Override
        public void onPermissionsResult(final String[] uids) {
            KvStore.getDefault().putBoolean2("rn_hot_update_flag", true);
            ReactBundleManager bundleMgr = ReactBundleManager.INSTANCE;
            // With no app delegate yet, the diff is recorded in ReactModuleTrack and posted on
            // EventBus first.
            if (AppContainer.Companion.getInstance().appDelegate == null) {
                ReactModuleTrack.lastTrackTime = System.currentTimeMillis();
                ReactModuleTrack.lastTrackTag = "diff";
                ReactModuleTrack.trackFlag = true;
                EventBus.post(new TaskRunner("diff", 21));
            }

            long currentTimeMillis = System.currentTimeMillis();
            // The source is moved to the scheduler from ThreadManager.newIoExecutorService()
            // before map and flatMap run. DiffTimer starts from the time captured just above.
            Observable observable = Observable.create(new LifecycleLogUtils(4)).observeOn(ThreadManager.newIoExecutorService()).map(new WindowInsetsHelper());
            DiffTimer diffTimer = new DiffTimer(currentTimeMillis);
            ObservableSubscribeProxy proxy = (ObservableSubscribeProxy) observable.flatMap(new DevkitActionLambda(diffTimer, 4))
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND));
            NeedUpdateSaver saver = new NeedUpdateSaver(uids);
            // Success values go to NeedUpdateSaver, which holds the uids, and errors go to
            // DiffErrorLogger.
            proxy.subscribe(new ActionCallbackConsumer(24, saver), new ErrorConsumer(22, DiffErrorLogger.INSTANCE));
        }

        @Override
        public void onRelease() {
            // Installs a new MultiListenerHelper as the OkHttp client factory, as onCreate does.
            OkHttpClientProvider.setOkHttpClientFactory(new MultiListenerHelper());
        }

        @Override
        public boolean isLoaded() {
            return initialized;
        }
}
