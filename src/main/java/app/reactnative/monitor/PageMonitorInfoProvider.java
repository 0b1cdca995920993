/*
 * Serves as the ScreenshotHost for one activity held weakly, feeding the white-page screenshot
 * check and receiving its result. Every callback resolves the reference and casts it to
 * XhsReactActivity, falling back to a default when the activity is gone or of another type.
 * getCaptureContext hands the checker the activity, its React view, a BlankNodeFinder and the page
 * state. isCaptureEnabled, getForceCapture and isBusy gate the capture, and cropBitmap and
 * getBackgroundColors shape it. reportCapture writes the outcome into RnTimingUtils under the
 * activity's perfMonitorKey, with the activity's cachedFlag carrying the first verdict across
 * reports.
 */
package app.reactnative.monitor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;

import app.log.AppLogger;
import app.track.RnTimingUtils;
import bitmap.SolneTecResult;
import theme.ColorResolver;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.lorvodex.android.page.monitor.ScreenshotContext;
import com.lorvodex.android.page.monitor.ScreenshotHost;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class PageMonitorInfoProvider implements ScreenshotHost {
    public final WeakReference<Activity> activityRef;

    public PageMonitorInfoProvider(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void reportCapture(SolneTecResult solneTecResult, Bitmap bitmap, Rect rect, JSONObject jSONObject) {
        Activity activity = activityRef.get();
        // Null when the weak reference was cleared or the activity is not an XhsReactActivity; the
        // same lookup opens most methods here.
        XhsReactActivity xhsReactActivity = activity instanceof XhsReactActivity ? (XhsReactActivity) activity : null;
        if (xhsReactActivity != null) {
            // Set on any report while the activity is alive, even when whitePageMonitor is null
            // and nothing is recorded.
            xhsReactActivity.firstScreenDone = true;
        }
        if (xhsReactActivity != null && xhsReactActivity.whitePageMonitor != null) {
            Boolean cachedFlag = xhsReactActivity.cachedFlag;
            int type = solneTecResult.type;
            // Result types 1 and 2 both count as white; every other type counts as not white.
            boolean isWhite = type == 2 || type == 1;
            // Only the first report sets cachedFlag, whitePageType (2 if white, 0 if not) and
            // whiteNodeCheck.
            if (cachedFlag == null) {
                xhsReactActivity.cachedFlag = isWhite;
                if (Intrinsics.areEqual(xhsReactActivity.cachedFlag, Boolean.TRUE)) {
                    ConcurrentHashMap<Object, ConcurrentHashMap<String, Object>> concurrentHashMap = RnTimingUtils.records;
                    RnTimingUtils.put(xhsReactActivity.perfMonitorKey, "whitePageType", 2);
                } else {
                    ConcurrentHashMap<Object, ConcurrentHashMap<String, Object>> concurrentHashMap2 = RnTimingUtils.records;
                    RnTimingUtils.put(xhsReactActivity.perfMonitorKey, "whitePageType", 0);
                }
                RnTimingUtils.put(xhsReactActivity.perfMonitorKey, "whiteNodeCheck", solneTecResult.checkCount);
            } else {
                // Later reports can only move a white first verdict to 1 when a non-white result
                // follows. Example: type 2, then type 0, gives 2 and then 1; a white result after
                // a non-white first one changes nothing.
                if (Intrinsics.areEqual(cachedFlag, Boolean.TRUE) && !isWhite) {
                    ConcurrentHashMap<Object, ConcurrentHashMap<String, Object>> concurrentHashMap4 = RnTimingUtils.records;
                    RnTimingUtils.put(xhsReactActivity.perfMonitorKey, "whitePageType", 1);
                }
            }
        }
    }

    @Override
    public final void onCaptureFailed(String str) {
    }

    @Override
    public final ScreenshotContext getCaptureContext() {
        // A Throwable raised while building the context, such as a JSONException from put, goes to
        // the caller unchanged rather than wrapped.
        try {
            Activity activity = activityRef.get();
            XhsReactActivity xhsReactActivity = activity instanceof XhsReactActivity ? (XhsReactActivity) activity : null;
            JSONObject jSONObject = new JSONObject();
            // With no activity the value is null, and JSONObject.put with a null value leaves the
            // key out.
            jSONObject.put("page_state", xhsReactActivity != null ? xhsReactActivity.loadState : null);
            // The React view is held weakly, and the reference holds null when the activity is
            // gone.
            return new ScreenshotContext(activityRef, new WeakReference<>(xhsReactActivity != null ? xhsReactActivity.reactView : null), new BlankNodeFinder(this), xhsReactActivity != null ? Boolean.valueOf(xhsReactActivity.whiteDetectEnabled) : null, jSONObject, 48);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Rect cropBitmap(Bitmap bitmap, Rect rect) {
        Activity activity = activityRef.get();
        XhsReactActivity xhsReactActivity = activity instanceof XhsReactActivity ? (XhsReactActivity) activity : null;
        if (xhsReactActivity != null) {
            // The activity decides the crop; an empty 0,0,0,0 rect is returned when it is gone or
            // returns null.
            Rect cropRect = xhsReactActivity.cropRect(bitmap, rect);
            if (cropRect != null) {
                return cropRect;
            }
        }
        return new Rect(0, 0, 0, 0);
    }

    @Override
    public final boolean isCaptureEnabled() {
        Activity activity = activityRef.get();
        XhsReactActivity xhsReactActivity = activity instanceof XhsReactActivity ? (XhsReactActivity) activity : null;
        boolean z = true;
        // Assumes no active React instance unless the chain below proves one exists.
        boolean z2 = false;
        if (xhsReactActivity != null) {
            ReactViewAbs reactView = xhsReactActivity.reactView;
            if (reactView != null) {
                String str = xhsReactActivity.presenter.bundleType;
                ReactInstanceManager reactInstanceManager = reactView.getReactInstanceManager();
                if (reactInstanceManager != null) {
                    ReactContext currentReactContext = reactInstanceManager.getCurrentReactContext();
                    // True only when the manager has a current context and that context reports an
                    // active instance.
                    z2 = currentReactContext != null && currentReactContext.hasActiveReactInstance();
                }
            }
        }
        AppLogger.info("XhsReactActivity", "rnLoadingFail=" + (xhsReactActivity != null ? Boolean.valueOf(xhsReactActivity.loadFailed) : null) + " activeReactInstance=" + z2);
        // Capture only when white detection is on and the page failed to load or has no active React instance
        if (xhsReactActivity == null || !xhsReactActivity.whiteDetectEnabled || (!xhsReactActivity.loadFailed && z2)) {
            // Example: detection on, load not failed and an active instance gives false; detection
            // on with loadFailed true gives true; detection off always gives false.
            z = false;
        }
        return z;
    }

    @Override
    public final Boolean getForceCapture() {
        Activity activity = activityRef.get();
        XhsReactActivity xhsReactActivity = activity instanceof XhsReactActivity ? (XhsReactActivity) activity : null;
        // False when the activity is gone; otherwise it follows viewAppeared.
        return Boolean.valueOf(xhsReactActivity != null && xhsReactActivity.viewAppeared);
    }

    /** The full-screen page leaves none of its views out of the node count. */
    @Override
    public final Set<Integer> getIgnoredViewIds() {
        return Collections.emptySet();
    }

    /**
     * One colour: the activity's background, or the theme's white when the activity is gone.
     */
    public final Set<Integer> getBackgroundColors() {
        Activity activity = activityRef.get();
        XhsReactActivity xhsReactActivity = activity instanceof XhsReactActivity ? (XhsReactActivity) activity : null;
        return Collections.singleton(xhsReactActivity != null ? xhsReactActivity.getBackgroundColor() : ColorResolver.getColor(com.lorvodex.xhstheme.R.color.xhsTheme_colorWhite));
    }

    @Override
    public final boolean isBusy() {
        // Busy whenever the tracker's current activity differs from this one, which includes a
        // cleared reference while another activity is current; both null counts as not busy.
        return Intrinsics.areEqual(XYUtilsCenter.activityTracker.getCurrentActivity(), activityRef.get()) ^ true;
    }

    // Rethrows checked exceptions (such as from JSONObject.put) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
