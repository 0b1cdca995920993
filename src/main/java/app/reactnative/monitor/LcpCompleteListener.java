/*
 * Responds to the first-screen LCP signal by logging it and starting frame monitoring for the
 * "firstScreen" scene.
 */
package app.reactnative.monitor;

import app.log.AppLogger;
import app.preload.LcpCallback;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import java.lang.ref.WeakReference;

public final class LcpCompleteListener implements LcpCallback {
    /**
     * Held weakly, so the listener does not keep the activity alive.
     */
    public final WeakReference<XhsReactActivity> activityRef;

    public LcpCompleteListener(WeakReference<XhsReactActivity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void onLcpComplete() {
        XhsReactActivity activity = activityRef.get();
        AppLogger.debug("XhsReactActivity", "onLCPComplete sceneType=" + "firstScreen");
        RnFrameMonitor.startFrameMonitor(null, "firstScreen", false);
    }
}
