/*
 * Turns the React Native activity's root view into a bundle-load error page and wires up its
 * buttons. It clears the root, inflates the 404 layout, sets the toolbar title, and subscribes
 * throttled click streams on the back and refresh buttons. Because it rebuilds views, Android
 * requires it to run on the UI thread. When the activity preloads, the pending safe-mode reporter
 * is updated and reported before the refresh button is handled. The refresh button reloads the
 * stored bundle type and path through ReactPageLauncher, and is hidden when needLoadFailView is
 * false.
 */
package app.reactnative.monitor;

import android.view.LayoutInflater;
import android.view.View;

import com.lorvodex.xhsreactnative.R;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;
import com.lorvodex.xhstheme.view.XYToolBar;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import kotlin.Unit;
import unnamed.RxErrorHandler;

import view.rx.ViewClickObservable;

import app.track.RnSafeModeReporter;
import app.album.select.DevkitActionLambda;

public final class ErrorPageRunnable implements Runnable {
    public final XhsReactActivity activity;
    public final boolean needLoadFailView;
    public final String bundleType;
    public final String bundlePath;

    public ErrorPageRunnable(XhsReactActivity activity, boolean needLoadFailView, String bundleType, String bundlePath) {
        this.activity = activity;
        this.needLoadFailView = needLoadFailView;
        this.bundleType = bundleType;
        this.bundlePath = bundlePath;
    }

    @Override
    public final void run() {
        XhsReactActivity activity = this.activity;
        // Clearing first leaves the error layout as the root's only content; inflating with
        // attachToRoot true adds it straight to the root.
        activity.getRootView().removeAllViews();
        LayoutInflater.from(activity).inflate(R.layout.xyreactnative_layout_bundle_404, activity.getRootView(), true);
        ((XYToolBar) activity.getRootView().findViewById(R.id.xhs_theme_actionBar)).setTitle(activity.getString(R.string.xyreactnative_server_eror));
        View backButton = activity.getRootView().findViewById(R.id.back_btn);
        DevkitActionLambda backAction = new DevkitActionLambda(activity, 1);
        Observable<Unit> backClicks = new ViewClickObservable(backButton);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // throttleFirst lets through the first click of each 500 ms window, so clicks at 0, 200
        // and 600 ms trigger two actions, at 0 and 600. Supplying RxErrorHandler keeps stream
        // errors away from RxJava's global error handler.
        backClicks.throttleFirst(500L, unit).subscribe(backAction, new RxErrorHandler());
        if (activity.shouldPreload) {
            RnSafeModeReporter rnSafeModeReporter = activity.pendingRender;
            if (rnSafeModeReporter != null) {
                // loadSuccess is set to 0 before reportSafeMode sends the report, and both steps
                // are skipped when no render is pending.
                rnSafeModeReporter.loadSuccess = 0;
            }
            if (rnSafeModeReporter != null) {
                rnSafeModeReporter.reportSafeMode();
            }
        }
        if (!this.needLoadFailView) {
            activity.getRootView().findViewById(R.id.refresh_btn).setVisibility(View.GONE);
        } else {
            View rootView = activity.getRootView();
            int refreshButtonId = R.id.refresh_btn;
            rootView.findViewById(refreshButtonId).setVisibility(View.VISIBLE);
            View refreshButton = activity.getRootView().findViewById(refreshButtonId);
            // Refresh reloads the same bundle type and path that this error page was built for.
            ReactPageLauncher launcher = new ReactPageLauncher(activity, this.bundleType, this.bundlePath);
            new ViewClickObservable(refreshButton).throttleFirst(500L, unit).subscribe(launcher, new RxErrorHandler());
        }
    }
}
