/*
 * A zero-argument Kotlin lambda that runs once hammer-app is ready, either directly from launch or
 * through CreateViewTask. It picks the route to view creation. A built-in bundle that is not yet
 * initialized is unzipped through ReactBundleStore.init, with an UnzipThenCreateTask chained to
 * run afterwards. Every other case goes straight to createReactViewWithBundle with the same
 * arguments.
 */
package app.json.values;

import android.app.Activity;
import android.os.Bundle;

import app.bundle.BundleInitState;
import app.log.AppLogger;
import app.zalsavan.ReactBundleStore;
import app.ssr.RenderMode;

import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import java.util.AbstractMap;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Lambda;

public final class CheckBundleTask extends Lambda implements Function0 {

    public final String bundleType;

    public final String path;

    public final Bundle bundle;

    public final Activity activity;

    public final RenderMode renderMode;

    public final String url;

    public final Boolean nonBlock;

    public final String targetVersion;

    public final String startupSessionId;

    public final Function4<ReactViewAbs, Boolean, Boolean, String, Unit> viewCallback;

    public CheckBundleTask(String bundleType, String path, Bundle bundle, Activity activity, RenderMode renderMode, String url, Boolean nonBlock, String targetVersion, String startupSessionId, Function4<? super ReactViewAbs, ? super Boolean, ? super Boolean, ? super String, Unit> reactViewCallback) {
        // Arity 0 matches Function0.
        super(0);
        this.bundleType = bundleType;
        this.path = path;
        this.bundle = bundle;
        this.activity = activity;
        this.renderMode = renderMode;
        this.url = url;
        this.nonBlock = nonBlock;
        this.targetVersion = targetVersion;
        this.startupSessionId = startupSessionId;
        // Unchecked cast: generics are erased, so no type check happens at runtime.
        this.viewCallback = (Function4<ReactViewAbs, Boolean, Boolean, String, Unit>) reactViewCallback;
    }

    @Override
    public final Object invoke() {
        // When localBundleMap is null, no bundle counts as built-in and the direct path is taken.
        AbstractMap abstractMap = ReactBundleStore.localBundleMap;
        // A built-in bundle that is not initialized yet gets unzipped first
        if (!BundleInitState.Companion.hasInit(this.bundleType) && abstractMap != null && abstractMap.containsKey(this.bundleType)) {
            AppLogger.info(ReactContainerHelper.HELPER_TAG, "createReactOrigin checkAndUnZipBuildInBundleAsync");
            ReactBundleStore.init(new UnzipThenCreateTask(this.bundleType, this.path, this.bundle, this.activity, this.renderMode, this.url, this.nonBlock, this.targetVersion, this.startupSessionId, this.viewCallback));
        } else {
            // Reached when the bundle is initialized or not built in; createReactViewWithBundle
            // then applies version blocking or starts a download.
            ReactContainerHelper.createReactViewWithBundle(this.bundleType, this.path, this.bundle, this.activity, this.renderMode, this.url, this.nonBlock, this.targetVersion, this.startupSessionId, this.viewCallback);
        }
        return Unit.INSTANCE;
    }
}
