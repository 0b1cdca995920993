/*
 * A listener that serves a FirstScreenRetryMonitor once. When the React context is initialized, it
 * unregisters the monitor's contextReadyListener from the instance manager if the manager
 * reference is still set. It then binds the LCP monitor to the context, but only if that context
 * has an active React instance.
 */
package app.track;

import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

public final class ReactInstanceListener implements ReactInstanceEventListener {
    public final FirstScreenRetryMonitor owner;

    public ReactInstanceListener(FirstScreenRetryMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onReactContextInitialized(ReactContext reactContext) {

        ReactInstanceManager reactInstanceManager = this.owner.reactManagerRef.get();
        // If the manager reference is empty, the unregistering step is skipped and only the
        // binding step can still run.
        if (reactInstanceManager != null) {
            FirstScreenRetryMonitor firstScreenRetryMonitor = this.owner;
            ReactInstanceListener reactInstanceEventListener = firstScreenRetryMonitor.contextReadyListener;
            if (reactInstanceEventListener == null) {
                reactInstanceEventListener = null;
            }
            reactInstanceManager.removeReactInstanceEventListener(reactInstanceEventListener);
        }
        if (reactContext.hasActiveReactInstance()) {
            this.owner.bindLcpMonitor(reactContext);
        }
    }
}
