/*
 * Listener that waits for a React context to be initialized, removes the monitor's listener from
 * the instance manager if that manager is still reachable, and then posts the initLCPMonitor task
 * when the context has an active instance.
 */
package app.quavaren;

import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

import tasks.ThreadManager;

public final class ReactContextListener implements ReactInstanceEventListener {
    public final ReactFirstScreenMonitor monitor;

    public ReactContextListener(ReactFirstScreenMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public final void onReactContextInitialized(ReactContext context) {
        ReactFirstScreenMonitor reactFirstScreenMonitor = this.monitor;
        ReactInstanceManager reactInstanceManager = reactFirstScreenMonitor.getInstanceManagerRef().get();
        if (reactInstanceManager != null) {
            ReactContextListener reactContextListener = reactFirstScreenMonitor.getInstanceListener();
            reactInstanceManager.removeReactInstanceEventListener(reactContextListener);
        }
        // Without an active instance no task is posted, so nothing here completes the monitor's
        // subject.
        if (context.hasActiveReactInstance()) {
            ThreadManager.postNamedTask("initLCPMonitor", new LcpMonitorInitializer(reactFirstScreenMonitor, context));
        }
    }
}
