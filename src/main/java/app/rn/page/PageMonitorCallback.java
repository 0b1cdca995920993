package app.rn.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.lorvodex.android.page.monitor.ScreenshotContext;
import com.lorvodex.android.page.monitor.ScreenshotHost;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import bitmap.SolneTecResult;
import app.log.AppLogger;
import sysalert.SysAlertDynamicViewId;
import app.track.RnTimingUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Screenshot host for white-screen checks of a React page. Every reference is weak, so this
 * callback never keeps the page, view, activity or React view alive.
 */
public final class PageMonitorCallback implements ScreenshotHost {
    /**
     * Null until the first report arrives. After that it holds whether the first capture was
     * white.
     */
    public Boolean cachedWhiteResult;
    public final WeakReference<RnPageLauncher> pageRef;
    public final WeakReference<View> viewRef;
    public final WeakReference<Activity> activityRef;
    public final WeakReference<ReactViewAbs> reactViewRef;

    public PageMonitorCallback(
            WeakReference<RnPageLauncher> pageRef,
            WeakReference<View> viewRef,
            WeakReference<Activity> activityRef,
            WeakReference<ReactViewAbs> reactViewRef
    ) {
        this.pageRef = pageRef;
        this.viewRef = viewRef;
        this.activityRef = activityRef;
        this.reactViewRef = reactViewRef;
    }

    /**
     * Build a ScreenshotContext that contains a WeakReference to the bound activity, a WeakReference to the bound view, and captured JSON metadata.
     *
     * @return a ScreenshotContext containing the bound Activity and View references and a metadata JSON object (with "page_state" set to "none" if no page state is available)
     */
    @Override
    public final ScreenshotContext getCaptureContext() {
        try {
            JSONObject obj = new JSONObject();
            RnPageLauncher page = pageRef.get();
            String pageState;
            // A collected page or a null load state is reported as "none".
            if (page == null || (pageState = page.loadState) == null) {
                pageState = "none";
            }
            obj.put("page_state", pageState);
            return new ScreenshotContext(activityRef, viewRef, null, null, obj, 60);
        } catch (Throwable thrown) {
            // Rethrows the checked JSONException from put without wrapping, since this method
            // cannot declare it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the capture rectangle unchanged.
     *
     * @param bitmap The captured bitmap; not used.
     * @param rect The rectangle to use.
     * @return the given `rect`
     */
    @Override
    public final Rect cropBitmap(Bitmap bitmap, Rect rect) {
        return rect;
    }

    /**
     * Screenshot capturing is disabled for this page monitor.
     *
     * @return always `false`
     */
    @Override
    public final boolean isCaptureEnabled() {
        return false;
    }

    /**
     * Indicates whether a forced capture should be performed based on whether the associated ReactNonBlockView has been added to the view hierarchy.
     *
     * @return the view's `getMReactViewAdd()` if the bound view is a `ReactNonBlockView`, `null` otherwise
     */
    @Override
    public final Boolean getForceCapture() {
        View view = viewRef.get();
        ReactNonBlockView reactView = view instanceof ReactNonBlockView ? (ReactNonBlockView) view : null;
        return reactView != null ? reactView.getMReactViewAdd() : null;
    }

    /**
     * Views with IDs that should be ignored when performing capture.
     *
     * @return a set containing the view ID to ignore
     */
    @Override
    public final Set<Integer> getIgnoredViewIds() {
        return Collections.singleton(SysAlertDynamicViewId.get());
    }

    @Override
    public final boolean isBusy() {
        ReactViewAbs react = reactViewRef.get();
        // Busy while the React view exists and getViewIsFont is false. A collected React view
        // never counts as busy.
        return react != null && !react.getViewIsFont();
    }

    /**
     * Logs a white-screen detection result and records the white page type for the page.
     *
     * @param result The white-screen detection result containing type, ratio, timing, check count, and color information.
     * @param bitmap The captured bitmap associated with the screenshot.
     * @param rect The capture rectangle used for the screenshot.
     * @param ext Extended metadata included in the log message.
     */
    @Override
    public final void reportCapture(SolneTecResult result, Bitmap bitmap, Rect rect, JSONObject ext) {
        Long captureDuration = result.firstSeenTime;
        Long parseDuration = result.lastSeenTime;
        String color = Integer.toHexString(result.color);
        int type = result.type;
        String message = "type = " + type + ", ratio = " + result.ratio + ", captureDuration = " + captureDuration + ", parseDuration = " + parseDuration + ", color = " + color + ", ext = " + ext;

        AppLogger.info("ReactNonBlockPresenter", "onGetSolneTecResult " + message);

        RnPageLauncher page = pageRef.get();
        // Nothing is recorded once the page is collected or has no monitor; the log line above is
        // still written.
        if (page == null || page.monitor == null) return;

        RnPageLauncher presenter = pageRef.get();
        Long key = presenter != null ? (Long) presenter.pageMonitorKey.getValue() : null;

        if (cachedWhiteResult == null) {
            // Result types 1 and 2 count as white.
            cachedWhiteResult =(type == 2 || type == 1) ? true : false;
            if (Intrinsics.areEqual(cachedWhiteResult, Boolean.TRUE)) {
                // whitePageType values: 2 means the first capture was white, 0 means it was not,
                // and 1 means white at first, then a later capture was not.
                RnTimingUtils.put(key,"whitePageType", 2);
            } else {
                RnTimingUtils.put(key,"whitePageType", 0);
            }
            // The check count is recorded only with the first report.
            RnTimingUtils.put(key,"whiteNodeCheck", result.checkCount);
        } else {
            boolean notWhiteThisTime = !(type == 2 || type == 1);
            // Only a white-to-non-white change is written. Each later non-white report writes 1
            // again, because the cached value stays TRUE.
            if (Intrinsics.areEqual(cachedWhiteResult, Boolean.TRUE) && notWhiteThisTime) {
                RnTimingUtils.put(key,"whitePageType", 1);
            }
        }
    }

    @Override
    public final void onCaptureFailed(String error) {
    }

    // rethrows any throwable unchanged, checked ones included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
