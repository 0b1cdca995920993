/*
 * Entry point for creating React Native container views. launch makes sure hammer-app is unzipped,
 * then CheckBundleTask and UnzipThenCreateTask route to createReactViewWithBundle. That method
 * builds a view at once through createView when the bundle is initialized and not version-blocked.
 * Otherwise it stores a CreateReactViewBean in pendingCallbacks and starts a download or local
 * init. The static broadcast receiver maps each init or update result back to the pending bean by
 * bundle type and posts a BundleResultCallbackRunnable, which completes the request and removes
 * the entry. Entries are keyed only by bundle type.
 */
package app.json.values;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bridge8.ActivityLauncher;
import app.bundle.BundleInitState;
import app.bundle.BundleInfo;
import app.config.types.JsonObjectTypeToken;
import app.config.types.StringListTypeToken;
import config3.XYConfigCenterImpl;
import config3.ConfigHolder;
import app.rn.tracker.ContainerTracker;
import app.log.AppLogger;
import app.log.BusinessType;
import app.preload.PreloadItem;
import app.preload.PreloadType;
import app.zalsavan.ReactBundleManager;
import app.zalsavan.ReactBundleStore;
import app.record.ContainerInfo;
import app.rn.instance.XhsRnInstance;
import app.rn.instance.WarmupManager;
import app.ssr.RenderMode;
import app.track.PageSession;
import app.track.ReactModuleTrack;
import app.track.RevanStartupLinkRecord;
import app.track.RevanStartupRecordCache;
import app.track.RnTimingUtils;
import app.track.RnTrackingState;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvodex.rn.tracker.RnTechType;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.DelayedTaskRunner;
import com.lorvodex.xhsreactnative.view.ReactView;
import com.lorvodex.xhsreactnative.view.ReactViewNew;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import function.Function2;
import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ReactContainerHelper implements ActivityLauncher {
    public static final ReactContainerHelper instance = new ReactContainerHelper();
    /**
     * One pending request per bundle type; a later request for the same type overwrites the
     * earlier bean, whose callback then never fires. BundleResultCallbackRunnable and onFailure
     * remove entries.
     */
    public static final ConcurrentHashMap<String, CreateReactViewBean> pendingCallbacks = new ConcurrentHashMap<>();

    static final String TAG = "RNStartLink_ReactContainerHelper";
    static final String HELPER_TAG = "ReactContainerHelper";

    static {
        // Routes bundle init/update results to the view request waiting for that bundle type
        BroadcastReceiver receiver = new BroadcastReceiver() {

            // Returns quietly when nothing is pending for the type. The entry stays in the map
            // until the posted runnable removes it. Records bundleUpdateType in the request's
            // timing session before posting.
            private void invokeCallback(int status, int bundleUpdateType, String newType, String errorMsg) {
                CreateReactViewBean pair = pendingCallbacks.get(newType);
                if (pair == null) {
                    return;
                }
                AppLogger.debug(BusinessType.RN_LOG, TAG, "BroadcastReceiver invokeCallback newType=" + newType + " status=" + status + " bundleUpdateType=" + bundleUpdateType + " errorMsg=" + errorMsg);
                Long sessionId = RnTimingUtils.getSessionId(pair.bundle);
                RnTimingUtils.put(sessionId, "bundleUpdateState", bundleUpdateType);
                DelayedTaskRunner.post(new BundleResultCallbackRunnable(newType, status, pair, errorMsg, sessionId));
            }

            @Override
            public final void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    // hashCode narrows the case and equals confirms the exact action, so an
                    // unrelated action with a colliding hash falls through.
                    switch (action.hashCode()) {
                        case -1251742864:
                            if (action.equals("broadcast_bundle_update_complete")) {
                                String stringExtra = intent.getStringExtra("broadcast_bundle_update_finish_bundle_type");
                                // A missing type extra becomes "", which only finds a pending
                                // request if one was stored under "".
                                String newType = stringExtra != null ? stringExtra : "";
                                // Status defaults to -1 when absent, which matches no BundleResult
                                // ordinal, so the runnable then invokes no callback.
                                invokeCallback(intent.getIntExtra("broadcast_bundle_update_status", -1), intent.getIntExtra("broadcast_bundle_update_type", 0), newType, intent.getStringExtra("errorMsg"));
                            }
                            break;
                        case -1053509330:
                            if (action.equals("broadcast_bundle_init_fail")) {
                                // The fail broadcast reads its type from the init-type key but its
                                // status from the update-status key.
                                String stringExtra = intent.getStringExtra("broadcast_bundle_init_type");
                                String newType = stringExtra != null ? stringExtra : "";
                                invokeCallback(intent.getIntExtra("broadcast_bundle_update_status", -1), intent.getIntExtra("broadcast_bundle_update_type", 0), newType, intent.getStringExtra("errorMsg"));
                            }
                            break;
                        case 1744069619:
                            if (action.equals("broadcast_bundle_init_success")) {
                                String stringExtra = intent.getStringExtra("broadcast_bundle_init_type");
                                String newType = stringExtra != null ? stringExtra : "";
                                int intExtra = intent.getIntExtra("broadcast_bundle_update_type", 0);
                                // Init success ignores any status extra: it always reports the
                                // SUCCESS ordinal with no error message.
                                invokeCallback(ReactModuleTrack.BundleResult.SUCCESS.ordinal(), intExtra, newType, null);
                            }
                            break;
                    }
                }
            }
        };
        ContextWrapper context = XYUtilsCenter.getApplication();
        if (context == null) {
            context = XYUtilsCenter.getApplication();
        }
        // Without an application context the receiver is never registered, so no broadcast reaches
        // invokeCallback.
        if (context != null) {
            IntentFilter intentFilter = new IntentFilter("broadcast_bundle_init_success");
            intentFilter.addAction("broadcast_bundle_init_fail");
            intentFilter.addAction("broadcast_bundle_update_complete");
            // LocalBroadcastManager delivers only in-process broadcasts sent through the same
            // manager.
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public final void launch(String bundleType, String path, Bundle bundle, Activity activity, RenderMode renderMode, String url, Boolean nonBlock, String targetVersion, String startupSessionId, Function4 viewCallback) {
        CheckBundleTask task = new CheckBundleTask(bundleType, path, bundle, activity, renderMode, url, nonBlock, targetVersion, startupSessionId, viewCallback);
        if (BundleInitState.Companion.hasInit("hammer-app")) {
            AppLogger.info(HELPER_TAG, "checkAndCreateReact");
            task.invoke();
        } else {
            AppLogger.info(HELPER_TAG, "发现hammer-app还未解压，进行解压");
            ReactBundleStore.init(new CreateViewTask(task));
        }
    }

    /**
     * viewCallback gets (view, loaded, TRUE if the request went through download or init, bundle
     * version read at call time). An immediate view passes FALSE as the third argument.
     */
    public static void createReactViewWithBundle(final String bundleType, String path, Bundle bundle, Activity activity, RenderMode renderMode, String url, Boolean nonBlock, String targetVersion, String startupSessionId, final Function4 viewCallback) {
        AppLogger.info(BusinessType.RN_LOG, TAG, "url=" + url + " createReactView");
        ContainerInfo containerInfo = ContainerInfo.Companion.get(bundleType);
        containerInfo.bundleType = bundleType;
        // A null url is stored as "".
        containerInfo.url = url == null ? "" : url;
        if (BundleInitState.Companion.hasInit(bundleType)) {
            XYConfigCenterImpl config = ConfigHolder.instance;
            // Bundle types in this config list are exempt from the minimum-version check below; an
            // empty list is the default.
            boolean contains = ((List) config.getNonNullValueJustOnce("andr_rn_min_version_block_list", new StringListTypeToken().getType(), new ArrayList<>())).contains(bundleType);
            BundleInfo bundleInfo = ReactBundleManager.getBundleInfo(bundleType);
            String currentVersion = bundleInfo != null ? bundleInfo.getVersion() : null;
            containerInfo.version = currentVersion == null ? "" : currentVersion;
            // outdated is set only when compareVersions returns RIGHT_BIGGER_LEFT for (installed
            // version, targetVersion).
            boolean outdated = VersionComparator.compareVersions(currentVersion, targetVersion) == VersionComparator.CompareResult.RIGHT_BIGGER_LEFT;
            // Per-bundle-type config object whose block_versions array lists exact version strings
            // to refuse.
            JsonObject blockConfig = config.getNonNullValueJustOnce("andr_rn_block_version_config", new JsonObjectTypeToken().getType(), new JsonObject()).getAsJsonObject(bundleType);
            JsonElement jsonElement;
            JsonArray jsonArray;
            List<String> blockVersions;
            if (blockConfig != null && (jsonElement = blockConfig.get("block_versions")) != null && (jsonArray = jsonElement.getAsJsonArray()) != null) {
                blockVersions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(jsonArray, 10));
                for (JsonElement item : jsonArray) {
                    blockVersions.add(item.getAsString());
                }
            } else {
                blockVersions = null;
            }
            // Exact string match of the installed version against the block list; an absent list
            // never blocks.
            boolean contains2 = blockVersions != null && CollectionsKt.contains(blockVersions, currentVersion);
            // Installed bundle is older than required (and not exempted) or its version is explicitly blocked
            if ((outdated && !contains) || contains2) {
                containerInfo.blocked = "1";
                // "1" only for an explicit block-list match; a plain outdated block records "0".
                containerInfo.versionBlocked = contains2 ? "1" : "0";
                if (BundleInitState.Companion.hasInit(bundleType)) {
                    // Warmed engines for this bundle are released before a replacement is fetched.
                    WarmupManager.INSTANCE.releaseEngines(bundleType);
                }
                // Adapts the pending bean's (view, success) callback to the four-argument
                // viewCallback. The version is read when the callback fires, so it reflects the
                // newly fetched bundle.
                final class BlockedBundleCallback extends Lambda implements Function2 {
                    BlockedBundleCallback() {
                        super(2);
                    }

                    @Override
                    public final Object invoke(Object view, Object success) {
                        Boolean loaded = ((Boolean) success).booleanValue();
                        BundleInfo info = ReactBundleManager.getBundleInfo(bundleType);
                        viewCallback.invoke((ReactViewAbs) view, loaded, Boolean.TRUE, info != null ? info.getVersion() : null);
                        return Unit.INSTANCE;
                    }
                }
                // behaviour TRUE forces the download path even for built-in bundles, and
                // targetVersion is passed on.
                downloadOrInitBundle(bundleType, new BlockedBundleCallback(), path, bundle, activity, nonBlock, Boolean.TRUE, targetVersion, startupSessionId);
                return;
            }
            // "" when a block list exists but is empty, "0" otherwise, including when no list is
            // configured.
            containerInfo.versionBlocked = (blockVersions != null && blockVersions.isEmpty()) ? "" : "0";
            containerInfo.blocked = "0";
            // model records the route: "1" exempt from the minimum-version check, "2" normal, "0"
            // uninitialized (set below).
            containerInfo.model = contains ? "1" : "2";
            ReactViewAbs createView = createView(bundleType, path, bundle, activity, renderMode, nonBlock, startupSessionId);
            // Marks the request as served locally only when its session is an RnTrackingState with
            // a tech type.
            PageSession session = PageSession.SessionIds.findSession(RnTimingUtils.getSessionId(bundle));
            RnTrackingState rnTrackingState = session instanceof RnTrackingState ? (RnTrackingState) session : null;
            RnTechType rnTechType = rnTrackingState != null ? rnTrackingState.techType : null;
            if (rnTechType != null) {
                rnTechType.setLocal(1);
            }
            BundleInfo latestInfo = ReactBundleManager.getBundleInfo(bundleType);
            viewCallback.invoke(createView, Boolean.TRUE, Boolean.FALSE, latestInfo != null ? latestInfo.getVersion() : null);
            return;
        }
        // Uninitialized bundle: no version checks apply, and the view arrives later through the
        // pending callback.
        containerInfo.blocked = "0";
        containerInfo.model = "0";
        final class BundleDownloadCallback extends Lambda implements Function2 {
            BundleDownloadCallback() {
                super(2);
            }

            @Override
            public final Object invoke(Object view, Object success) {
                Boolean loaded = ((Boolean) success).booleanValue();
                BundleInfo info = ReactBundleManager.getBundleInfo(bundleType);
                viewCallback.invoke((ReactViewAbs) view, loaded, Boolean.TRUE, info != null ? info.getVersion() : null);
                return Unit.INSTANCE;
            }
        }
        // behaviour FALSE lets a built-in bundle init from local assets instead of downloading; no
        // target version is requested.
        downloadOrInitBundle(bundleType, new BundleDownloadCallback(), path, bundle, activity, nonBlock, Boolean.FALSE, null, startupSessionId);
    }

    /**
     * Builds one of two view kinds. A ReactViewNew backed by an engine from WarmupManager is used
     * when isSupported returns false. A plain ReactView is used otherwise. Timing marks bracket
     * the root view creation in both branches.
     */
    public static ReactViewAbs createView(String bundleType, String path, Bundle bundle, Activity activity, RenderMode renderMode, Boolean nonBlock, String startupSessionId) {
        String instanceType = bundleType;
        AppLogger.info(BusinessType.RN_LOG, TAG, "createView bundleType=".concat(bundleType));
        Long sessionId = RnTimingUtils.getSessionId(bundle);
        RnTimingUtils.mark(sessionId, "bundleCheckEnd", System.currentTimeMillis());
        if (!ReactBundleManager.INSTANCE.isSupported(bundleType)) {
            // SSR pages run on the shared hammer-app engine
            if (renderMode == RenderMode.SSR || renderMode == RenderMode.SSR_PRELOAD) {
                instanceType = "hammer-app";
            }
            Long sessionId2 = RnTimingUtils.getSessionId(bundle);
            RnTimingUtils.mark(sessionId2, "engineHitStart", null);
            // The engine may be null; the view is still built, and its instance key becomes "".
            XhsRnInstance rnInstance = WarmupManager.INSTANCE.getOrCreateEngine(instanceType, null, false, false);
            if (rnInstance != null) {
                // The engine's bridgeConfig is filed in RevanStartupRecordCache under the startup
                // session and the record's stage, replacing any earlier record for that stage.
                Object bridgeConfig = rnInstance.bridgeConfig;
                if (bridgeConfig != null && startupSessionId != null) {
                    RevanStartupLinkRecord linkRecord = (RevanStartupLinkRecord) bridgeConfig;
                    ConcurrentHashMap<String, ConcurrentHashMap<String, RevanStartupLinkRecord>> sessionRecords = RevanStartupRecordCache.sessionRecords;
                    ConcurrentHashMap<String, RevanStartupLinkRecord> records = sessionRecords.get(startupSessionId);
                    String stage = linkRecord.stage;
                    if (records == null) {
                        ConcurrentHashMap<String, RevanStartupLinkRecord> newRecords = new ConcurrentHashMap<>();
                        newRecords.put(stage, linkRecord);
                        sessionRecords.put(startupSessionId, newRecords);
                    } else {
                        records.put(stage, linkRecord);
                    }
                }
            }
            PreloadType preloadType;
            String preloadTypeName;
            if (rnInstance != null && (preloadType = rnInstance.type) != null) {
                preloadTypeName = preloadType.name();
            } else {
                preloadTypeName = null;
            }
            AppLogger.info(BusinessType.RN_LOG, TAG, "getOrCreateInstance bundleType=" + bundleType + " type=" + instanceType + " cache=" + rnInstance + " instanceType=" + preloadTypeName);
            // The shared hammer-app engine is switched to the requested bundle; other engines are
            // left as they are.
            if (Intrinsics.areEqual(instanceType, "hammer-app") && rnInstance != null) {
                rnInstance.switchBundle(bundleType);
            }
            RnTimingUtils.mark(sessionId2, "rootViewCreateStart", System.currentTimeMillis());
            ReactViewNew reactViewNew = new ReactViewNew(activity);
            reactViewNew.url = path;
            reactViewNew.setMXhsRNInstance(rnInstance);
            PreloadItem mXhsRNInstance = reactViewNew.getMXhsRNInstance();
            String instanceKey;
            if (mXhsRNInstance == null || (instanceKey = mXhsRNInstance.getKey()) == null) {
                instanceKey = "";
            }
            reactViewNew.instanceKey = instanceKey;
            reactViewNew.bundle = bundle;
            reactViewNew.sessionId = RnTimingUtils.getSessionId(bundle);
            reactViewNew.setupView();
            reactViewNew.setRnContextInit(true);
            reactViewNew.setNonBlockContainer(Intrinsics.areEqual(nonBlock, Boolean.TRUE));
            ContainerTracker containerTracker = reactViewNew.getContainerTracker();
            // The container tracker is registered only when a timing record exists for the
            // session.
            if (containerTracker != null && RnTimingUtils.getRecord(sessionId2) != null && sessionId2 != null) {
                RnTimingUtils.containerTrackers.put(sessionId2.longValue(), containerTracker);
            }
            RnTimingUtils.mark(sessionId2, "rootViewCreateEnd", System.currentTimeMillis());
            return reactViewNew;
        }
        RnTimingUtils.mark(sessionId, "rootViewCreateStart", System.currentTimeMillis());
        ReactView reactView = new ReactView(activity);
        reactView.bundleType = bundleType;
        reactView.url = path;
        reactView.bundle = bundle;
        reactView.setupView();
        reactView.setNonBlockContainer(Intrinsics.areEqual(nonBlock, Boolean.TRUE));
        RnTimingUtils.mark(sessionId, "rootViewCreateEnd", System.currentTimeMillis());
        return reactView;
    }

    /**
     * The bean is stored before init or download starts, so the result broadcast can find it.
     * ReactBundleStore.init gets no completion action here, because the result arrives only
     * through the broadcast receiver. downloadBundle receives the bean just stored.
     */
    public static void downloadOrInitBundle(String bundleType, Function2 callback, String path, Bundle bundle, Activity activity, Boolean nonBlock, Boolean behaviour, String targetVersion, String startupSessionId) {
        pendingCallbacks.put(bundleType, new CreateReactViewBean(callback, bundleType, path, bundle, activity, nonBlock, startupSessionId));
        AbstractMap localBundleMap = ReactBundleStore.localBundleMap;
        if (localBundleMap != null && localBundleMap.containsKey(bundleType) && !Intrinsics.areEqual(behaviour, Boolean.TRUE)) {
            AppLogger.info(BusinessType.RN_LOG, TAG, "getBundle bundleType=" + bundleType + " initReactVersionFile");
            ReactBundleStore.init(null);
        } else {
            AppLogger.info(BusinessType.RN_LOG, TAG, "getBundle bundleType=" + bundleType + " downloadBundle");
            ReactBundleManager.downloadBundle(bundleType, activity, targetVersion, pendingCallbacks.get(bundleType), null, 16);
        }
    }

    @Override
    public final void onFailure(String newType) {
        if (newType != null) {
            pendingCallbacks.remove(newType);
        }
    }
}
