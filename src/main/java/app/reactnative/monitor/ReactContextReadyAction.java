/*
 * Holds the arguments of an SSR page load until a React context exists, then passes them unchanged
 * to ReactPagePresenter.consumePrefetchData. ReactPagePresenter gives it to startApplication when
 * the view's instance manager has no current context; otherwise it calls consumePrefetchData
 * directly.
 */
package app.reactnative.monitor;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
public final class ReactContextReadyAction extends Lambda implements Function1 {
    public final ReactPagePresenter presenter;
    public final String rawUrl;
    public final ReactInstanceManager manager;
    public final ReactViewAbs reactView;
    public final String bundleType;
    public final String version;
    public final boolean useCache;
    public final boolean withDownload;
    public final Activity activity;
    public final long loadStartTime;

    public ReactContextReadyAction(ReactPagePresenter presenter, String rawUrl, ReactInstanceManager manager, ReactViewAbs reactView, String bundleType, String version, boolean useCache, boolean withDownload, Activity activity, long loadStartTime) {
        // Arity 1 matches Function1, so invoke takes a single context argument.
        super(1);
        this.presenter = presenter;
        this.rawUrl = rawUrl;
        this.manager = manager;
        this.reactView = reactView;
        this.bundleType = bundleType;
        this.version = version;
        this.useCache = useCache;
        this.withDownload = withDownload;
        this.activity = activity;
        this.loadStartTime = loadStartTime;
    }

    @Override
    public final Object invoke(Object context) {
        // The incoming context is ignored; the instance manager captured at construction is used
        // instead.
        ReactPagePresenter.consumePrefetchData(this.presenter, this.rawUrl, this.manager, this.reactView, this.bundleType, this.version, this.useCache, this.withDownload, this.activity, this.loadStartTime);
        return Unit.INSTANCE;
    }
}
