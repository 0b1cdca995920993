/*
 * Carries one bundle-load request and, when run, passes the stored values to one of two targets
 * chosen by the flag. Flag 0 opens the view through the static RnPageLauncher.openReactView. Any
 * other value binds it through ReactPagePresenter.bindReactView. Each field is filled from the
 * constructor argument in the same position, so the argument order decides meaning, not the
 * parameter names.
 */
package app.rn.page;

import android.app.Activity;

import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import app.reactnative.monitor.ReactPagePresenter;

public final class ReactViewRunnable implements Runnable {
    /**
     * Selects the target path. target must be the matching type, an RnPageLauncher for 0 and a
     * ReactPagePresenter otherwise, or run throws ClassCastException.
     */
    public final int switchingField;
    public final Object target;
    public final String bundleName;
    public final ReactViewAbs reactView;
    public final String bundlePath;
    public final String sessionId;
    public final boolean isDebug;
    public final boolean isReload;
    public final Activity hostActivity;
    public final long startTime;

    /**
     * Arguments map to fields by position. For example, the fifth one goes to sessionId, the
     * seventh to isReload and the last one to switchingField.
     */
    public ReactViewRunnable(
            Object presenter,
            String bundleName,
            ReactViewAbs target,
            String buildInfo,
            String from,
            boolean params,
            boolean reloadBundle,
            Activity mRetryCount,
            long shouldLoadPreviousSearch,
            int reloadBundleFlag
    ) {
        this.switchingField = reloadBundleFlag;
        this.target = presenter;
        this.bundleName = bundleName;
        this.reactView = target;
        this.bundlePath = buildInfo;
        this.sessionId = from;
        this.isDebug = params;
        this.isReload = reloadBundle;
        this.hostActivity = mRetryCount;
        this.startTime = shouldLoadPreviousSearch;
    }

    /**
     * Executes the task corresponding to the configured action by binding or opening the React view.
     *
     * Depending on `switchingField`, this triggers the appropriate delegate on `target` with the stored bundle/view parameters and host activity.
     */
    @Override
    public final void run() {
        switch (switchingField) {
            case 0: {
                RnPageLauncher page = (RnPageLauncher) target;
                String bundleType = bundleName;
                ReactViewAbs rnView = reactView;
                String path = bundlePath;
                String name = sessionId;
                boolean inDev = isDebug;
                boolean isDevSupport = isReload;
                Activity activity = hostActivity;
                long startTime = this.startTime;
                // openReactView is static and receives the launcher as its first argument.
                RnPageLauncher.openReactView(page, bundleType, rnView, path, name, inDev, isDevSupport, activity, startTime);
                return;
            }
            default: {
                ReactPagePresenter page = (ReactPagePresenter) target;
                String bundleType = bundleName;
                ReactViewAbs rn_view = reactView;
                String reason = bundlePath;
                String run_bundle_name = sessionId;
                boolean ret = isDebug;
                boolean load_bundle_error = isReload;
                Activity coverView = hostActivity;
                long loadBundleTime = startTime;
                // The presenter takes the same values in a different order: start time and
                // activity first, then view, bundle name, path, session id and the two flags.
                page.bindReactView(loadBundleTime, coverView, rn_view, bundleType, reason, run_bundle_name, ret, load_bundle_error);
                return;
            }
        }
    }
}
