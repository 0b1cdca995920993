/*
 * Keeps the process-wide queue of React Native instances and the operations that create, find and
 * hand them out. The queue is a PriorityBlockingQueue ordered by capacity. Every method here
 * synchronizes on the queue object itself, which is also the lock BundlePreloader uses, so each
 * scan-and-claim step runs as one unit. createInstance builds a hammer-app instance and adds it,
 * and acquireForBundle creates one and switches it to the requested bundle. acquireIdle reuses a
 * matching instance or repurposes an idle hammer-app one. hasIdleInstance and findByBundle only
 * read the queue.
 */
package app.rn.instance;

import app.bridge.FallbackRunnable;
import app.preload.PoolState;
import app.preload.PreloadType;
import app.zalsavan.ReactBundleStore;
import app.track.RnLifecycleStage;
import app.track.RevanStartupLinkRecord;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.lorvodex.rn.tracker.StartupLinkTracker;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import reactnative.ReactInstanceHelper;
import tasks.ThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

public final class ReactInstancePool {
    /**
     * The initial capacity of 4 is only a starting size, and the queue grows as needed. A
     * PriorityBlockingQueue iterator does not follow priority order, so the scans below see
     * instances in no guaranteed order.
     */
    public static final PriorityBlockingQueue<XhsRnInstance> pool = new PriorityBlockingQueue(4, new FunctionComparator(PriorityOrder.INSTANCE));

    /**
     * Builds an instance manager from the hammer-app main bundle path and wraps it with a startup
     * record at the container-init stage. The monitor is reentrant, so acquireForBundle can call
     * this while holding it. If building fails and trackerKey is given, that key's tracker gets
     * the HAMMER_NOT_EXIST route and an error mark. In that case null is returned and nothing is
     * added.
     */
    public static final XhsRnInstance createInstance(String trackerKey, boolean preloadEnabled) {
        XhsRnInstance rnInstance;
        PriorityBlockingQueue priorityBlockingQueue = pool;
        synchronized (priorityBlockingQueue) {
            ReactInstanceManager instanceManager;
            String mainBundlePath = ReactBundleStore.getMainBundlePath("hammer-app");
            RevanStartupLinkRecord startupLinkRecord = new RevanStartupLinkRecord(RnLifecycleStage.RN_CONTAINER_INIT.getCode());
            instanceManager = ReactInstanceHelper.createInstanceManager(false, mainBundlePath, null, 48);
            if (instanceManager == null) {
                if (trackerKey != null) {
                    boolean monitorEnabled = StartupLinkTracker.monitorEnabled;
                    StartupLinkTracker fromRegistry = StartupLinkTracker.TrackerRegistry.getOrCreateTracker(trackerKey, RnLifecycleStage.RN_CONTAINER_INIT);
                    if (fromRegistry != null) {
                        StartupLinkTracker.setRoute(fromRegistry, "HAMMER_NOT_EXIST");
                    }
                    if (fromRegistry != null) {
                        fromRegistry.markError("hammer-app不存在", Boolean.FALSE);
                    }
                }
                return null;
            } else {
                rnInstance = new XhsRnInstance(instanceManager, preloadEnabled, startupLinkRecord);
                // The instance is added while the lock is still held, so other scans see it only
                // once it is fully constructed.
                pool.add(rnInstance);
            }
        }
        return rnInstance;
    }

    /**
     * Always asks createInstance for a new instance, even when an idle one exists. preloadEnabled
     * is set when the bundle is listed in WarmupConfig.configuredNames. For any bundle other than
     * hammer-app, the instance is typed EMPTY and switched to that bundle; a hammer-app instance
     * is returned as created. Returns null when creation fails.
     */
    public static final XhsRnInstance acquireForBundle(String bundleName, String trackerKey) {
        XhsRnInstance instance;
        PriorityBlockingQueue priorityBlockingQueue = pool;
        synchronized (priorityBlockingQueue) {
            instance = ReactInstancePool.createInstance(trackerKey, WarmupConfig.configuredNames.contains(bundleName));
            if (!Intrinsics.areEqual(bundleName, "hammer-app")) {
                if (instance != null) {
                    instance.type = PreloadType.EMPTY;
                }
                if (instance != null) {
                    instance.switchBundle(bundleName);
                }
            }
        }
        return instance;
    }

    // True when the pool holds a hammer-app instance that is not dirty.
    public static final boolean hasIdleInstance() {
        PriorityBlockingQueue priorityBlockingQueue = pool;
        synchronized (priorityBlockingQueue) {
            Iterator it = priorityBlockingQueue.iterator();
            XhsRnInstance rnInstance;
            do {
                if (!it.hasNext()) {
                    return false;
                }
                rnInstance = (XhsRnInstance) it.next();
            } while (!Intrinsics.areEqual(rnInstance != null ? rnInstance.bundleName : null, "hammer-app") || rnInstance.state == PoolState.DIRTY);
            return true;
        }
    }

    /**
     * Scans under the pool lock for a reusable instance of bundleName. Initialized instances whose
     * React context has no active React instance are marked WAITING_DESTROY and skipped. If no
     * match qualifies, the last IDLE hammer-app instance seen is switched to bundleName and handed
     * out. Otherwise the method returns null.
     */
    public static final XhsRnInstance acquireIdle(String bundleName, boolean forPreload) {
        PriorityBlockingQueue priorityBlockingQueue = pool;
        synchronized (priorityBlockingQueue) {
            Iterator it = priorityBlockingQueue.iterator();
            XhsRnInstance hammerFallback = null;
            while (it.hasNext()) {
                XhsRnInstance candidate = (XhsRnInstance) it.next();
                // NOT_INITIALIZED instances are exempt from the liveness check and go straight to
                // matching.
                if (candidate.state != PoolState.NOT_INITIALIZED) {
                    ReactContext currentReactContext;
                    boolean hasActiveReactInstance;
                    ReactInstanceManager reactInstanceManager = candidate.reactInstanceManager;
                    if (reactInstanceManager != null && (currentReactContext = reactInstanceManager.getCurrentReactContext()) != null
                            && currentReactContext.hasActiveReactInstance()) {
                        hasActiveReactInstance = true;
                    } else {
                        hasActiveReactInstance = false;
                    }
                    if (!hasActiveReactInstance) {
                        candidate.state = PoolState.WAITING_DESTROY;
                        continue;
                    }
                }

                if (Intrinsics.areEqual(candidate.bundleName, bundleName)) {
                    PoolState state1 = candidate.state;
                    boolean idleOrUninitialized = state1 == PoolState.IDLE || state1 == PoolState.NOT_INITIALIZED;
                    boolean notDirty = state1 != PoolState.DIRTY;
                    boolean unreferenced = candidate.refCount.get() < 1;
                    // Preload-enabled matches qualify unless DIRTY. Others must be IDLE or
                    // NOT_INITIALIZED with refCount below 1. Example: a non-preload IDLE instance
                    // qualifies at refCount 0 but not at refCount 1, while a preload instance in
                    // USING with refCount 3 still qualifies.
                    if (candidate.preloadEnabled ?
                            notDirty : (!(!idleOrUninitialized || !unreferenced))) {

                        // forPreload only sets the type, HAMMER or BUSSINESS. The state is left
                        // unchanged on this path.
                        if (forPreload) {
                            XhsRnInstance target = candidate;
                            if (Intrinsics.areEqual(candidate.bundleName, "hammer-app")) {
                                target.type = PreloadType.HAMMER;
                            } else {
                                candidate.type = PreloadType.BUSSINESS;
                            }
                        }
                        return candidate;
                    }
                }
                // Each later IDLE hammer-app instance replaces the earlier one, so the fallback is
                // the last one met in iteration order.
                if (Intrinsics.areEqual(candidate.bundleName, "hammer-app") && candidate.state == PoolState.IDLE) {
                    hammerFallback = candidate;
                }
            }
            if (hammerFallback != null) {
                // preloadEnabled is recomputed for the target bundle before the switch.
                hammerFallback.preloadEnabled = WarmupConfig.configuredNames.contains(bundleName);
                hammerFallback.switchBundle(bundleName);

                // A preload only tags the instance HAMMER, while a normal request claims it
                // through markInUse.
                if (forPreload) {
                    hammerFallback.type = PreloadType.HAMMER;
                } else {
                    hammerFallback.markInUse();
                }
                // hasIdleInstance re-enters the same reentrant lock. When no non-DIRTY hammer-app
                // instance remains, a FallbackRunnable built with 2 is posted to the main handler
                // to run after 2000 ms.
                if (!hasIdleInstance()) {
                    FallbackRunnable fallbackRunnable = new FallbackRunnable(2);
                    ThreadManager.mainHandler.postDelayed(fallbackRunnable, 2000L);
                }

                return hammerFallback;
            }
            Unit unit = Unit.INSTANCE;
            return null;
        }
    }

    /**
     * Returns a new list of every instance whose bundleName equals the argument, collected under
     * the lock. A null argument matches instances with a null bundleName, and an empty list means
     * no match.
     */
    public static final ArrayList<XhsRnInstance> findByBundle(String bundleName) {
        ArrayList<XhsRnInstance> arrayList = new ArrayList<>();
        PriorityBlockingQueue priorityBlockingQueue = pool;
        synchronized (priorityBlockingQueue) {
            Iterator it = priorityBlockingQueue.iterator();
            while (it.hasNext()) {
                XhsRnInstance rnInstance = (XhsRnInstance) it.next();
                String instanceBundleName = rnInstance != null ? rnInstance.bundleName : null;
                if (Intrinsics.areEqual(instanceBundleName, bundleName)) {
                    arrayList.add(rnInstance);
                }
            }
        }
        return arrayList;
    }
}
