/*
 * Updates the owning XhsRnInstance once its React context is ready. First it moves the instance
 * from NOT_INITIALIZED to IDLE, stamps lastUsedTime, and schedules destruction unless the bundle
 * is "hammer-app". It also queues a ContextSetupAction to run 1000 ms later, marks the instance
 * initialized, and records the init time in the tracker. It then runs and clears the callbacks
 * queued before initialization and applies bundle info for bundles other than "hammer-app". When
 * cost detection is on, it registers the instance's message callback keyed by the context's hash
 * code.
 */
package app.rn.instance;

import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.infra.InfraMessageBridge;

import java.util.ArrayList;

import app.log.AppLogger;
import app.log.BusinessType;
import app.preload.PoolState;
import app.rn.tracker.ContainerTracker;
import bridge.BridgeExceptDetectManager;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import tasks.ThreadManager;

public final class ReactInstanceListener implements ReactInstanceEventListener {
    public final XhsRnInstance owner;

    public ReactInstanceListener(XhsRnInstance owner) {
        this.owner = owner;
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        System.currentTimeMillis();

        {
            XhsRnInstance rnInstance = owner;
            // Only a NOT_INITIALIZED instance becomes IDLE; any other state is left as it is.
            if (PoolState.NOT_INITIALIZED == rnInstance.state) {
                rnInstance.state = PoolState.IDLE;
            }
            rnInstance.lastUsedTime = System.currentTimeMillis();
            if (!Intrinsics.areEqual(rnInstance.bundleName, "hammer-app")) {
                rnInstance.scheduleDestroy();
            }
            ThreadManager.scheduleDelayed(
                    "initUIManagerModule",
                    1000L,
                    new ContextSetupAction(rnInstance, context)
            );
            rnInstance.initialized = true;

            AppLogger.info(BusinessType.RN_LOG,
                    "RNStartLink_XhsRNInstance", "引擎初始化完毕" + rnInstance.bundleName);
            ((ContainerTracker) rnInstance.tracker).extras.put("contextInitTime", System.currentTimeMillis());
        }

        {
            XhsRnInstance rnInstance = owner;
            ArrayList<Function0<Unit>> pendingCallbacks = rnInstance.pendingTasks;
            // Callbacks run in the order they were queued; one that adds to this list while it is
            // being iterated makes the ArrayList iterator throw ConcurrentModificationException.
            for (Function0<Unit> entry : pendingCallbacks) {
                entry.invoke();
            }
            // Clearing after the loop means each queued callback runs exactly once.
            pendingCallbacks.clear();
            if (!Intrinsics.areEqual(rnInstance.bundleName, "hammer-app")) {
                rnInstance.applyBundleInfo(rnInstance.bundleName);
            }
            BridgeExceptDetectManager manager = BridgeExceptDetectManager.INSTANCE;
            if (manager.isCostDetectEnabled()) {
                // Entries are keyed by context.hashCode(), so two contexts with the same hash
                // share one slot.
                InfraMessageBridge.mCallbackHashMap.put(context.hashCode(), rnInstance.messageCallback);
            }
        }
    }
}
