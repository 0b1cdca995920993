/*
 * Decides whether a React Native bundle can be served or preloaded for a page. accept first makes
 * sure the WebLifecycle service exists and is not yet loaded, creating and releasing it when it is
 * not alive. It then scans the shared ReactInstancePool queue for an IDLE instance of the same
 * bundle, claims it as USING and restarts its destroy timer. Otherwise, if warmup is permitted, it
 * asks the preloader factory for an item and reports the result to the tracker. Any exception is
 * printed, and the method then returns false.
 */
package app.rn.instance;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.CountDownTimer;

import app.preload.PoolState;
import app.preload.PreloadFilter;
import app.preload.PreloadItem;
import app.preload.Preloader;
import app.preload.WebLifecycle;

import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.android.apm_core.TrackerHub;
import com.lorvodex.android.apm_core.TrackerProvider;
import com.lorvodex.spi.service.ServiceLoader;
import com.lorvodex.spi.service.anno.Service;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Registered with the service loader as a PreloadFilter, while INSTANCE gives direct callers a
 * shared object.
 */
@Service(cache = 2, interfaces = PreloadFilter.class)
public final class BundlePreloader implements PreloadFilter {
    public static final BundlePreloader INSTANCE = new BundlePreloader();

    @Override
    public final boolean accept(ContextWrapper contextWrapper, String bundleName, String pageName) {
        boolean preloaded = false;
        try {
            // Without a WebLifecycle service nothing can be preloaded, so the filter refuses.
            WebLifecycle webLifecycle = (WebLifecycle) ServiceLoader.with(WebLifecycle.class).getService();
            if (webLifecycle == null) {
                return false;
            }
            // All the work below happens only while the web lifecycle reports not loaded. When it
            // is loaded, control falls through and the method returns false.
            if (!webLifecycle.isLoaded()) {
                // A web side that is not alive is created with an empty Bundle and released at
                // once, using the current context. With no current context this step is skipped.
                if (!webLifecycle.isAlive()) {
                    ContextWrapper context = XYUtilsCenter.getCurrentContext();
                    Bundle bundle = new Bundle();
                    if (context != null) {
                        webLifecycle.onCreate(context, bundle);
                        webLifecycle.onRelease();
                    }
                }
                WarmupManager warmupManager = WarmupManager.INSTANCE;
                PriorityBlockingQueue priorityBlockingQueue = ReactInstancePool.pool;
                XhsRnInstance instance = null;
                // The scan holds the pool queue's monitor, the same lock ReactInstancePool uses.
                // This keeps other pool methods from claiming the same IDLE instance between the
                // check and the state change.
                synchronized (priorityBlockingQueue) {
                    Iterator it = priorityBlockingQueue.iterator();
                    while (it.hasNext()) {
                        instance = (XhsRnInstance) it.next();
                        String instanceBundleName = instance != null ? instance.bundleName : null;
                        if (Intrinsics.areEqual(instanceBundleName, bundleName) && instance != null && instance.state == PoolState.IDLE) {
                            instance.state = PoolState.USING;
                            break;
                        }
                        // Resetting here means a loop that ends without a match leaves instance
                        // null.
                        instance = null;
                    }
                }
                if (instance != null) {
                    instance.state = PoolState.USING;
                    instance.lastUsedTime = System.currentTimeMillis();
                    // Any pending destroy countdown is cancelled under the instance lock. A fresh
                    // one is then scheduled, so the reused instance's timeout counts from now.
                    synchronized (instance) {
                        CountDownTimer destroyTimer = instance.destroyTimer;
                        if (destroyTimer != null) {
                            destroyTimer.cancel();
                        }
                        instance.destroyTimer = null;
                        Unit unit = Unit.INSTANCE;
                    }
                    instance.scheduleDestroy();
                    return true;
                }
                if (!WarmupManager.canWarmupInstance()) {
                    return false;
                }
                PreloadItem preloadItem;
                // With no idle instances, a new item is created and marked USING at once. With at
                // least one idle instance, a whitelisted bundle is created alongside it, while any
                // other bundle first releases an idle instance.
                if (warmupManager.countIdleInstances() < 1) {
                    preloadItem = Preloader.PreloaderFactory.getOrCreate(bundleName, false, 6);
                    if (preloadItem != null) {
                        preloadItem.state = PoolState.USING;
                    }
                } else {
                    if ((WarmupConfig.businessWarmUpWhitelist.contains(bundleName))) {
                        preloadItem = Preloader.PreloaderFactory.getOrCreate(bundleName, false, 6);
                    } else {
                        warmupManager.releaseIdleInstance();
                        preloadItem = Preloader.PreloaderFactory.getOrCreate(bundleName, false, 6);
                    }
                }
                String routePath;
                // The page label sent to tracking is tried in order: the activity's route path,
                // then pageName, then the context's class name, then an empty string.
                if (contextWrapper instanceof XhsReactActivity) {
                    routePath = ((XhsReactActivity) contextWrapper).getRoutePath();
                } else {
                    routePath = pageName;
                    if ((routePath == null || routePath.length() == 0 ? 1 : 0) != 0) {
                        String className;
                        if (contextWrapper != null) {
                            className = contextWrapper.getClass().getName();
                        } else {
                            className = "";
                        }
                        routePath = className;
                    }
                }
                // success is sent as 1 when an item was obtained and 0 otherwise. The event uses
                // sample rate 1.0, so every call is reported.
                int success = preloadItem != null ? 1 : 0;
                TrackerHub trackerHub = TrackerProvider.tracker;
                TrackerEventDetail.TrackerEventDetailBuilder trackerEventDetailBuilder = new TrackerEventDetail.TrackerEventDetailBuilder();
                trackerEventDetailBuilder.eventName = "infra_bundle_preload_relation";
                trackerEventDetailBuilder.setSampleRate(1.0d);
                trackerEventDetailBuilder.putString("bundle_name", bundleName);
                trackerEventDetailBuilder.putString("preload_from_page", routePath);
                trackerEventDetailBuilder.putInt(success, "success");
                trackerHub.track(trackerEventDetailBuilder);
                // True is returned only when the factory produced an item. A null item was still
                // tracked, with success 0.
                if (preloadItem != null) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preloaded;
    }
}
