/*
 * Records when the business bundle finishes running. On RUN_JS_BUNDLE_END for the tag
 * "/business.android.jsbundle.hbc", it stores the current time as bundleEndTime in the owner's
 * tracker. The owner's listenerAttached flag makes sure only the first such marker is recorded.
 */
package app.rn.instance;

import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;

import app.rn.tracker.ContainerTracker;
import kotlin.jvm.internal.Intrinsics;
public final class BundleLoadMarkerListener implements ReactMarker.MarkerListener {
    public final XhsRnInstance owner;

    public BundleLoadMarkerListener(XhsRnInstance owner) {
        this.owner = owner;
    }

    @Override
    public void logMarker(ReactMarkerConstants name, String tag, int instanceKey) {
        if (ReactMarkerConstants.RUN_JS_BUNDLE_END == name) {
            XhsRnInstance rnInstance = owner;
            Object tracker = rnInstance.tracker;
            // The flag is set before the timestamp, so later end markers for the same instance
            // leave the first time untouched; the cast assumes the tracker is a ContainerTracker.
            if (tracker != null && Intrinsics.areEqual(tag, "/business.android.jsbundle.hbc") && !rnInstance.listenerAttached) {
                rnInstance.listenerAttached = true;
                ((ContainerTracker) tracker).bundleEndTime = System.currentTimeMillis();
            }
        }
    }
}
