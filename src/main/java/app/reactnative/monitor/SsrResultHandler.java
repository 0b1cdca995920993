/*
 * Finishes an SSR page load once the outcome of the prefetched data is known. It records the
 * outcome on the activity's route tracker, always runs the client-side path, then either shows the
 * preloaded view or flags the view as timed out. The first argument says whether the preloaded
 * result is used; the second says whether the request was a preload. The activity must be an
 * XhsReactActivity and reactView must be non-null, because both are used without checks.
 */
package app.reactnative.monitor;

import android.app.Activity;

import com.lorvodex.xhsreactnative.ui.XhsReactActivity;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.track.ReactApmTrack;

public final class SsrResultHandler extends Lambda implements Function2 {
    public final Activity activity;
    public final ReactPagePresenter presenter;
    public final String bundlePath;
    public final String bundleType;
    public final String version;
    public final ReactViewAbs reactView;
    public final boolean useCache;
    public final boolean withDownload;
    public final long loadStartTime;

    public SsrResultHandler(long loadStartTime, Activity activity, ReactPagePresenter presenter, ReactViewAbs reactView, String bundlePath, String bundleType, String version, boolean useCache, boolean withDownload) {
        super(2);
        this.activity = activity;
        this.presenter = presenter;
        this.bundlePath = bundlePath;
        this.bundleType = bundleType;
        this.version = version;
        this.reactView = reactView;
        this.useCache = useCache;
        this.withDownload = withDownload;
        this.loadStartTime = loadStartTime;
    }

    @Override
    public final Object invoke(Object usePreloadValue, Object isPreloadValue) {
        // The arguments arrive as boxed Booleans; consumePrefetchData passes false for both when
        // nothing was prefetched.
        boolean isUsePreload = (Boolean) usePreloadValue;
        boolean isPreload = (Boolean) isPreloadValue;
        XhsReactActivity reactActivity = (XhsReactActivity) this.activity;
        ReactApmTrack preloadTrack = reactActivity.getRouterTracker();
        preloadTrack.ssrRequestIsPreload = isPreload;
        preloadTrack.logCall("trackSSRRequestIsPreload");
        ReactApmTrack codeTrack = reactActivity.getRouterTracker();
        // The request code is recorded as 0 on every call.
        codeTrack.ssrRequestCode = 0;
        codeTrack.logCall("trackSSRRequestCode");
        if (!isUsePreload) {
            ReactApmTrack downgradeTrack = reactActivity.getRouterTracker();
            // ReactApmTrack keeps no downgrade field: the downgrade and its reason go to its log.
            downgradeTrack.logCall("trackSSRDowngrade: 接口超时或者异常降级CSR");
        }
        // Runs whether or not the preload is used, so the view is bound in either case.
        ReactPagePresenter.runCsrProcess(this.loadStartTime, this.activity, this.presenter, this.reactView, this.bundlePath, this.bundleType, this.version, this.useCache, this.withDownload);
        ReactViewAbs view = this.reactView;
        if (isUsePreload) {
            // mView is added to the wrapper only when it has no parent, because Android refuses to
            // add a view that already has one.
            if (view.getMView().getParent() == null) {
                view.addView(view.getMView());
            }
            // The view is installed in the activity before prepareReactContainer and before it
            // joins the root view; the attach, visible and SSR-finished notifications follow once
            // it is in the hierarchy.
            reactActivity.reactView = view;
            reactActivity.prepareReactContainer();
            reactActivity.getRootView().addView(reactActivity.reactView);
            reactActivity.onReactViewAttached();
            reactActivity.onReactViewVisible();
            reactActivity.ssrRendered = true;
            reactActivity.onSsrRenderFinished();
        } else {
            // Without a usable preload, the view is flagged as an SSR timeout.
            view.setIsSSRTimeout(true);
        }
        return Unit.INSTANCE;
    }
}
