package app.rn.page;

import android.app.Activity;

import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The page logic of a non-blocking RN container (ReactNonBlockView): keeps the page's load state,
 * its white-screen monitor and monitor key, and puts the page's React view into the container once
 * it is made (ReactViewRunnable's kind 0 runs openReactView on the main thread).
 */
public final class RnPageLauncher {
    public final ReactNonBlockView container;
    public String loadState;
    public Object monitor;
    public final Lazy<Long> pageMonitorKey = LazyKt.lazy(new SessionIdSupplier(this));

    public RnPageLauncher(ReactNonBlockView container) {
        this.container = container;
    }

    /** Hands the made view to the container, which attaches it and starts its monitors. */
    public static void openReactView(RnPageLauncher page, String bundleType, ReactViewAbs reactView, String bundlePath, String sessionId, boolean inDev, boolean isDevSupport, Activity activity, long startTime) {
        page.loadState = "attached";
        page.container.reportError(reactView, bundleType, page.container.getBundleVersion());
    }
}
