/*
 * Records React Native start-up markers for one activity held weakly. XY_REACT_FIRST_LAYOUT
 * reports two first-layout durations once per activity, guarded by hasPendingRender. Other markers
 * count only when their id equals the rootViewTag of the activity's React root view. Matching
 * markers are logged, and the four first-view and LCP markers stamp the current time into
 * RnTimingUtils under the activity's perfMonitorKey.
 */
package app.reactnative.monitor;

import app.log.AppLogger;
import app.log.BusinessType;
import app.track.RnTimingUtils;
import app.track.RnTrackReporter;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ReactMarkerListener implements ReactMarker.MarkerListener {
    public final WeakReference<XhsReactActivity> activityRef;

    public ReactMarkerListener(WeakReference<XhsReactActivity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void logMarker(final ReactMarkerConstants name, String str, final int id) {
        // Markers that arrive after the activity has been collected are dropped.
        final XhsReactActivity activity = activityRef.get();
        if (activity != null) {
            /**
             * 仅限 XY_REACT_FIRST_LAYOUT 标记处理不受 ReactRootView.rootViewTag 是否和当前标记的 Activity 页面关联的判断的约束
             */
            if (name == ReactMarkerConstants.XY_REACT_FIRST_LAYOUT) {
                ReactViewAbs reactView = activity.reactView;
                // A zero start time means the React application has not started, so nothing is
                // reported yet. Setting hasPendingRender before reporting makes later first-layout
                // markers skip this block.
                if (reactView != null && reactView.getMStartReactApplicationTime() != 0L && !activity.hasPendingRender) {
                    activity.hasPendingRender = true;
                    ReactPagePresenter presenter = activity.presenter;
                    // Example: pageStartTime 1000, application start 1300, now 1800 gives
                    // first_layout 800 and first_layout_dur_run_application 500.
                    RnTrackReporter.reportDuration(System.currentTimeMillis() - activity.pageStartTime, "first_layout", presenter.bundleType, presenter.bundleVersion);
                    RnTrackReporter.reportDuration(System.currentTimeMillis() - reactView.getMStartReactApplicationTime(), "first_layout_dur_run_application", presenter.bundleType, presenter.bundleVersion);
                }
            } else {
                ReactViewAbs reactView2 = activity.reactView;
                ReactRootView mView;
                // False when the React view or its root view is missing, so markers for other root
                // views or a torn-down view are ignored.
                boolean z = reactView2 != null && (mView = reactView2.getMView()) != null && mView.getRootViewTag() == id;
                if (z) {
                    // A null marker name is logged as "null", and the switch below is then
                    // skipped.
                    AppLogger.info(BusinessType.RN_LOG, "RNStartLink_XhsReactActivity", (name != null ? name.name() : null) + " instanceKey=" + id);
                    if (name != null) {
                        switch (name) {
                            case XY_REACT_FIRST_CREATE_VIEW:
                                ConcurrentHashMap<Object, ConcurrentHashMap<String, Object>> concurrentHashMap = RnTimingUtils.records;
                                // One timestamp is used for both keys, so renderStageStart and
                                // jsRuntimeEnd are always equal.
                                long currentTimeMillis = System.currentTimeMillis();
                                RnTimingUtils.put(activity.perfMonitorKey, "renderStageStart", currentTimeMillis);
                                RnTimingUtils.put(activity.perfMonitorKey, "jsRuntimeEnd", currentTimeMillis);
                                return;
                            case XY_REACT_FIRST_LCP_VIEW_CREATE:
                                ConcurrentHashMap<Object, ConcurrentHashMap<String, Object>> concurrentHashMap2 = RnTimingUtils.records;
                                RnTimingUtils.put(activity.perfMonitorKey, "firstLCPViewCreateTime", System.currentTimeMillis());
                                return;
                            case XY_REACT_FIRST_LCP_NODE_CREATE:
                                ConcurrentHashMap<Object, ConcurrentHashMap<String, Object>> concurrentHashMap3 = RnTimingUtils.records;
                                RnTimingUtils.put(activity.perfMonitorKey, "firstLCPNodeCreateTime", System.currentTimeMillis());
                                return;
                            case XY_REACT_FIRST_LCP_VIEW_COMPLETE:
                                ConcurrentHashMap<Object, ConcurrentHashMap<String, Object>> concurrentHashMap4 = RnTimingUtils.records;
                                RnTimingUtils.put(activity.perfMonitorKey, "firstLCPViewCompleteTime", System.currentTimeMillis());
                                return;
                            // Other matching markers are only logged.
                            default:
                                return;
                        }
                    }
                }
            }
        }
    }
}
