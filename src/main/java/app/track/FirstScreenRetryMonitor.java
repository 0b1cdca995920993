/*
 * Measures how much of the screen a React Native page's first render covers and compares it with
 * the coverage stored for the same page and deep link. The outcome is recorded on a timing trace
 * keyed by traceId. The constructor gets an ILCPMonitor from the current React context, or
 * registers a listener when no context exists yet; bindLcpMonitor publishes the monitor, or an
 * error, through a SingleSubject. stopMonitor runs the measurement and hands the result to
 * handleLcpResult on an IO thread. That method rewrites a JSON cache file, then either finishes
 * the trace with code 6003 on a noticeable drop or stores timings and logs details.
 */
package app.track;

import android.app.Activity;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

import app.log.AppLogger;
import app.log.BusinessType;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSIModule;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.fabric.FabricUIManager;
import com.facebook.react.fabric.mounting.MountingManager;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.monitor.ILCPMonitor;
import com.facebook.react.uimanager.monitor.LCPPerformanceEntry;
import com.facebook.react.uimanager.monitor.ReactLCPResult;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.AppInfoUtils;
import com.lorvodex.utils.core.DelayedTaskRunner;
import com.lorvodex.utils.core.FileMd5Util;
import com.lorvodex.utils.core.FileUtils;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import com.lorvodex.utils.core.ScreenUtils;

import config3.ConfigHolder;
import config3.XYConfigCenterImpl;
import app.quavaren.TestContentTypeToken;
import app.quavaren.WeightConfigTypeToken;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.subjects.SingleSubject;
import tasks.ThreadManager;
import task.RunnableTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import unnamed.LifecycleLogUtils;

public final class FirstScreenRetryMonitor {
    /**
     * Set by the first stopMonitor call that gets past the check; later calls return before
     * computing anything.
     */
    public volatile boolean stopped;
    public Long traceId;
    /**
     * Subtracted from the LCP finish time to log the LCP duration.
     */
    public long startTs;
    /**
     * Weak, so the monitor does not keep the React instance alive. It is read again in
     * handleLcpResult to log the eager Fabric flag.
     */
    public final WeakReference<ReactInstanceManager> reactManagerRef;
    /**
     * Top-level key in the cache file under which this page's bundle version, ratios and retry
     * counters are stored.
     */
    public String pageKey;
    public final String bundleVersion;
    /**
     * Hashed with keySuffix into the per-deep-link cache key, and included in every log line.
     */
    public final String retryDeeplink;
    /**
     * Chooses which view pipeline bindLcpMonitor asks for the monitor: the Fabric mounting manager
     * or the legacy native view hierarchy.
     */
    public final boolean enableFabric;
    /**
     * Weak. handleLcpResult uses this activity for screen size only when the monitor is stopped
     * with reason "onBackground".
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Removed from DelayedTaskRunner.handler at the start of stopMonitor, so a pending post of it
     * is dropped once stopping begins.
     */
    public final Runnable stopRunnable;
    /**
     * Holds at most one monitor. stopMonitor reads it with getValue, which stays null until
     * onSuccess, including after onError.
     */
    public final SingleSubject<ILCPMonitor> lcpMonitorCallback;
    /**
     * Appended after "-" to the deep link before MD5 hashing; empty by default.
     */
    public String keySuffix;
    /**
     * Created only when no React context exists at construction time.
     */
    public ReactInstanceListener contextReadyListener;

    public FirstScreenRetryMonitor(Activity activity, Long traceId, long startTs, WeakReference<ReactInstanceManager> reactManagerRef,
                                   String pageKey, String bundleVersion, String deeplink, boolean enableFabric) {
        this.traceId = traceId;
        this.startTs = startTs;
        this.reactManagerRef = reactManagerRef;
        this.pageKey = pageKey;
        this.bundleVersion = bundleVersion;
        this.retryDeeplink = deeplink;
        this.enableFabric = enableFabric;
        this.activityRef = new WeakReference<>(activity);
        this.stopRunnable = new androidx.core.widget.a_2(this, 23);
        this.lcpMonitorCallback = SingleSubject.create();
        this.keySuffix = "";
        // Either binds now against the live context or, when there is none yet, registers a
        // listener. If the weak reference is already cleared at both reads, nothing is bound or
        // registered.
        ReactInstanceManager rim = reactManagerRef.get();
        ReactContext currentContext = rim != null ? rim.getCurrentReactContext() : null;
        if (currentContext != null) {
            bindLcpMonitor(currentContext);
        } else {
            this.contextReadyListener = new ReactInstanceListener(this);
            rim = reactManagerRef.get();
            if (rim != null) {
                rim.addReactInstanceEventListener(this.contextReadyListener);
            }
        }
    }

    /**
     * Runs on an IO thread, called from stopMonitor. The coverage ratio is the visible LCP area
     * over the screen area, capped at 1. Example: visualArea 1,555,200 on a 1080×2400 screen gives
     * 1,555,200 / 2,592,000 = 0.6.
     */
    public static final void handleLcpResult(FirstScreenRetryMonitor monitor, String reason, ReactLCPResult result,
            boolean enableDebug) throws JSONException {
        String retryDeeplink = monitor.retryDeeplink;
        // Key for this deep link inside the page entry. A null deep link hashes as "-" plus the
        // suffix.
        String deeplinkKey = FileMd5Util.md5((retryDeeplink == null ? "" : retryDeeplink) + "-" + monitor.keySuffix);
        ContextWrapper context;
        // The stored activity is used only for "onBackground", and only while it is still alive;
        // every other case uses the current context.
        if (!Intrinsics.areEqual(reason, "onBackground") || (context = monitor.activityRef.get()) == null) {
            context = XYUtilsCenter.getCurrentContext();
        }
        int height = ScreenUtils.getScreenHeight(context);
        int screenArea = ScreenUtils.getScreenWidth(context) * height;
        double visualRatio = Math.min((result.visualArea * 1.0) / screenArea, 1.0d);
        AppLogger.debug(BusinessType.RN_LOG, "RNStartLink_ReactFirstScreenRetryMonitor",
                LifecycleLogUtils.concatFive("deeplink=", retryDeeplink, "  reason = ", reason, ", lcpDuration = ")
                        .append(result.lcpEntry.finishTime - monitor.startTs).append(", result = ").append(result)
                        .append(", visualProportion = ").append(visualRatio).toString());
        // Cache layout: {"app_version": build, pageKey: {"bundle_version": ..., <deeplinkKey>:
        // ratio, <deeplinkKey>_time: retries}}.
        File cacheDir = new File(XYUtilsCenter.getApplication().getCacheDir(), "hybrid");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File cacheFile = new File(cacheDir, "rn_first_screen_render_rate.json");
        String jsonStr = cacheFile.exists() ? FilesKt.readText(cacheFile, Charsets.UTF_8) : "{}";
        JSONObject cacheJson;
        // File content that does not parse as JSON starts an empty cache instead of failing.
        try {
            cacheJson = new JSONObject(jsonStr);
        } catch (Exception e) {
            cacheJson = new JSONObject();
        }
        Ref.ObjectRef rnLCP = new Ref.ObjectRef<>();
        // A missing app_version reads as 0, so a fresh file does not match the current build and
        // is reset below.
        int appVersion = cacheJson.optInt("app_version");
        int currentVersion = (int) AppInfoUtils.getBuildNumber();
        if (appVersion == currentVersion) {
            if (cacheJson.has(monitor.pageKey)) {
                JSONObject pageCache = cacheJson.optJSONObject(monitor.pageKey);
                if (pageCache == null) {
                    pageCache = new JSONObject();
                }
                String cachedBundleVersion = pageCache.optString("bundle_version");
                // Kept for the debug dialog; it is NaN when no ratio was stored.
                rnLCP.element = pageCache.optDouble(deeplinkKey);
                // With no stored ratio, the current ratio is the default, so the drop test below
                // cannot pass the first time a key is seen.
                double prevRate = pageCache.optDouble(deeplinkKey, visualRatio);
                XYConfigCenterImpl hive = ConfigHolder.instance;
                Integer defReg = 6;
                // The threshold is a relative drop in percent, read from config with a default of
                // 6.
                int threshold = ((Number) hive.getValue("android_rn_lcp_rate_diff",
                        new LcpRateDiffTypeToken().getType(), defReg)).intValue();
                String detailStr = "lastVisualProportion = " + pageCache.optDouble(deeplinkKey) + ", visualProportion = "
                        + visualRatio + ", rateDiff = " + threshold;
                AppLogger.debug(BusinessType.RN_LOG, "RNStartLink_ReactFirstScreenRetryMonitor", detailStr);
                if (Intrinsics.areEqual(cachedBundleVersion, monitor.bundleVersion)) {
                    // Example: stored 0.8 and now 0.7 gives (0.1 × 100) / 0.7 ≈ 14.3 > 6, so this
                    // counts as a drop. A current ratio of 0 divides to Infinity, so any drop to 0
                    // qualifies.
                    if (visualRatio < prevRate && ((prevRate - visualRatio) * 100) / visualRatio > threshold) {
                        String retryKey = deeplinkKey.concat("_time");
                        int retryCount = pageCache.optInt(retryKey);
                        // The counter goes 0→1→2. On a third qualifying drop, both the stored
                        // ratio and the counter are removed, so a later run stores a new baseline.
                        if (retryCount >= 2) {
                            pageCache.remove(deeplinkKey);
                            pageCache.remove(retryKey);
                        } else {
                            retryCount++;
                            pageCache.put(retryKey, retryCount);
                        }
                        cacheJson.put(monitor.pageKey, pageCache);
                        FileUtils.writeStringToFile(cacheFile, cacheJson.toString());
                        if (enableDebug) {
                            DelayedTaskRunner.post(new LcpRetryDialogTask(reason, visualRatio, prevRate, result, monitor, context));
                        }
                        // A drop finishes the trace with code 6003 and skips both storing the
                        // ratio and the success timings below.
                        RnTimingUtils.finish(monitor.traceId, 6003, detailStr, false);
                        return;
                    }
                } else {
                    // A different bundle version discards the whole page entry, so ratios from
                    // another bundle are never compared.
                    cacheJson.remove(monitor.pageKey);
                }
            }
        } else {
            // A new build discards every page entry and stamps the current build number.
            cacheJson = new JSONObject();
            cacheJson.put("app_version", AppInfoUtils.getBuildNumber());
        }
        // A full-screen ratio of 1.0 is not written, so any ratio already stored for this key
        // stays as the baseline.
        if (!(visualRatio == 1.0)) {
            JSONObject pageCache = cacheJson.optJSONObject(monitor.pageKey);
            if (pageCache == null) {
                pageCache = new JSONObject();
            }
            pageCache.put("bundle_version", monitor.bundleVersion);
            pageCache.put(deeplinkKey, visualRatio);
            cacheJson.put(monitor.pageKey, pageCache);
            FileUtils.writeStringToFile(cacheFile, cacheJson.toString());
        }
        // On this path the LCP finish time and pageState 3 go onto the trace; the extra fields
        // built below are only logged.
        RnTimingUtils.put(monitor.traceId, "retryLCPTime", result.lcpEntry.finishTime);
        RnTimingUtils.put(monitor.traceId, "pageState", 3);
        LCPPerformanceEntry lcpEntry = result.lcpEntry;
        JSONObject extra = new JSONObject();
        extra.put("content_type_lcp", lcpEntry.type);
        extra.put("message_lcp", lcpEntry.message);
        extra.put("score", lcpEntry.score);
        extra.put("visual_area", lcpEntry.visualArea);
        extra.put("original", lcpEntry.originalArea);
        extra.put("weight", lcpEntry.weight);
        extra.put("visual_proportion_total", visualRatio);
        // The same capped ratio as above, but for this entry's own area.
        extra.put("visual_proportion_lcp", Math.min((lcpEntry.visualArea * 1.0) / screenArea, 1.0d));
        extra.put("view_create_time", lcpEntry.viewCreateTime);
        extra.put("view_complete_time", lcpEntry.viewLoadEndTime);
        LCPPerformanceEntry finishEntry = result.finishEntry;
        // FMP fields are added only when the result carries a finish entry.
        if (finishEntry != null) {
            extra.put("content_type_fmp", finishEntry.type);
            extra.put("message_fmp", finishEntry.message);
            extra.put("visual_proportion_fmp", Math.min((finishEntry.visualArea * 1.0) / screenArea, 1.0d));
        }
        WeakReference<ReactInstanceManager> wr = monitor.reactManagerRef;
        if (wr != null) {
            ReactInstanceManager rim = wr.get();
            if (rim != null) {
                extra.put("enable_fabric", rim.mEnableEagerFabricModuleLoad);
            }
        }
        AppLogger.debug(BusinessType.RN_LOG, "RNStartLink_ReactFirstScreenRetryMonitor",
                "deeplink=" + retryDeeplink + " lcp success extraInfo=" + extra);
        // The debug dialog gets both the current ratio and the previously stored one.
        if (enableDebug) {
            DelayedTaskRunner.post(new FirstScreenVerifyTask(reason, result, monitor, visualRatio, rnLCP, context));
        }
    }

    /**
     * Fabric pages reach the monitor through the UIManager JSI module's mounting manager. Legacy
     * pages go through UIManagerModule, its UIImplementation, the view operation queue and the
     * native view hierarchy manager. A null at any step of either chain ends in onError with a
     * NullPointerException, and no configuration is applied.
     */
    public final void bindLcpMonitor(ReactContext reactContext) {
        ILCPMonitor lcpMonitor;
        if (this.enableFabric) {
            JSIModule uimgr = reactContext.getJSIModule(JSIModuleType.UIManager);
            FabricUIManager fabricUIManager = uimgr instanceof FabricUIManager ? (FabricUIManager) uimgr : null;
            MountingManager mgr = fabricUIManager != null ? fabricUIManager.getMountingManager() : null;
            lcpMonitor = mgr != null ? mgr.getLCPMonitor() : null;
        } else {
            UIManagerModule uimgr = reactContext.getNativeModule(UIManagerModule.class);
            UIImplementation uiImpl = uimgr != null ? uimgr.getUIImplementation() : null;
            UIViewOperationQueue viewQueue = uiImpl != null ? uiImpl.getUIViewOperationQueue() : null;
            NativeViewHierarchyManager viewHierarchyManager = viewQueue != null ? viewQueue.getNativeViewHierarchyManager() : null;
            lcpMonitor = viewHierarchyManager != null ? viewHierarchyManager.getLCPMonitor() : null;
        }
        if (lcpMonitor == null) {
            this.lcpMonitorCallback.onError(new NullPointerException("getLCPMonitor null"));
            return;
        }
        XYConfigCenterImpl hive = ConfigHolder.instance;
        // Widget weights from config are applied only when the key yields a value.
        Map weights = (Map) hive.getValue("all_rn_lcp_widget_weight", new WeightConfigTypeToken().getType(), null);
        if (weights != null) {
            lcpMonitor.setWeightConfig(weights);
        }
        boolean mockEnabled = false;
        Integer defaultFlag = 0;
        // A config value of 1 installs LcpNodeCallback; any other value, or null, leaves the
        // monitor without it.
        Integer mockFlag = (Integer) hive.getValue("andr_lcp_test_content", new TestContentTypeToken().getType(), defaultFlag);
        if (mockFlag != null && mockFlag == 1) {
            mockEnabled = true;
        }
        if (mockEnabled) {
            lcpMonitor.setOnLCPNodeCallBack(new LcpNodeCallback(this, 0));
        }
        // Published last, so stopMonitor only sees a monitor that already carries the weight and
        // callback setup.
        this.lcpMonitorCallback.onSuccess(lcpMonitor);
    }

    /**
     * The pending stop runnable is cancelled before the stopped check, so repeated calls still
     * clear it.
     */
    public final void stopMonitor(String reason) {
        DelayedTaskRunner.handler.removeCallbacks(this.stopRunnable);
        if (this.stopped) {
            return;
        }
        this.stopped = true;
        RnTimingUtils.put(this.traceId, "lcpReason", reason);
        // When no monitor was published, because binding failed or never ran, the trace finishes
        // with code 6001.
        if (this.lcpMonitorCallback.getValue() == null) {
            AppLogger.debug(BusinessType.RN_LOG, "RNStartLink_ReactFirstScreenRetryMonitor",
                    "deeplink=" + this.retryDeeplink + " stop errMsg= LCPMonitor is null");
            RnTimingUtils.finish(this.traceId, 6001, "LCPMonitor is null", false);
            return;
        }
        long computeStart = System.currentTimeMillis();
        ILCPMonitor lcpMonitor = this.lcpMonitorCallback.getValue();
        ReactLCPResult lcpResult = lcpMonitor != null ? lcpMonitor.computeLCPResult() : null;
        AppLogger.debug(BusinessType.RN_LOG, "RNStartLink_ReactFirstScreenRetryMonitor",
                "deeplink=" + this.retryDeeplink + " computeLcpResult, time = " + (System.currentTimeMillis() - computeStart));
        XYConfigCenterImpl hive = ConfigHolder.instance;
        Integer def = 0;
        // A config value of 1 turns on the debug dialogs both here and in handleLcpResult.
        int showDebug = ((Number) hive.getValue("all_rn_lcp_show_debug", new LcpShowDebugTypeToken().getType(), def)).intValue();
        boolean debugEnabled = showDebug == 1;
        LCPPerformanceEntry entry = lcpResult != null ? lcpResult.lcpEntry : null;
        // No LCP entry means nothing has been measured yet. The trace finishes with code 6002, and
        // nothing is cached.
        if (entry == null) {
            String msg = LifecycleLogUtils.appendAllStrings(new StringBuilder("deeplink="), this.retryDeeplink, "  reason = ", reason,
                    ", lcp entry is null, 未绘制完成，不上报");
            AppLogger.debug(BusinessType.RN_LOG, "RNStartLink_ReactFirstScreenRetryMonitor", msg);
            if (debugEnabled) {
                new AlertDialog.Builder(XYUtilsCenter.getCurrentContext())
                        .setTitle("重试LCP 未绘制完成，不上报")
                        .setMessage("stop by " + reason + ", lcp entry is null.")
                        .create().show();
            }
            RnTimingUtils.finish(this.traceId, 6002, msg, false);
            return;
        }
        // Cache comparison and reporting run off the main thread
        ThreadManager.executeIo(new RunnableTask("rn-lcp", app.threading.ThreadPriority.NORMAL) {
            @Override
            public final void execute() {
                // Any exception from handleLcpResult, including JSON and file errors, is logged
                // rather than passed to the pool thread.
                try {
                    FirstScreenRetryMonitor.handleLcpResult(FirstScreenRetryMonitor.this, reason, lcpResult, debugEnabled);
                } catch (Exception e) {
                    AppLogger.error(BusinessType.RN_LOG, "RNStartLink_ReactFirstScreenRetryMonitor", "computeResult", e);
                }
            }
        });
    }
}
