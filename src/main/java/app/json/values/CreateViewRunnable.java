/*
 * Runnable that UnzipThenCreateTask posts to the main thread after a built-in bundle is unzipped.
 * It forwards its ten captured arguments unchanged to createReactViewWithBundle.
 */
package app.json.values;

import android.app.Activity;
import android.os.Bundle;

import app.ssr.RenderMode;

import kotlin.jvm.functions.Function4;

public final class CreateViewRunnable implements Runnable {

    public final String bundleType;

    public final String path;

    public final Bundle bundle;

    public final Activity activity;

    public final RenderMode mode;

    public final String url;

    public final Boolean nonBlock;

    public final String targetVersion;

    public final String startupSessionId;

    /**
     * Raw Function4 here; createReactViewWithBundle calls it as (view, loaded,
     * wentThroughBundleFetch, version).
     */
    public final Function4 viewCallback;

    public CreateViewRunnable(String bundleType, String path, Bundle bundle, Activity activity, RenderMode renderMode, String url, Boolean nonBlock, String targetVersion, String startupSessionId, Function4 reactViewCallback) {
        this.bundleType = bundleType;
        this.path = path;
        this.bundle = bundle;
        this.activity = activity;
        this.mode = renderMode;
        this.url = url;
        this.nonBlock = nonBlock;
        this.targetVersion = targetVersion;
        this.startupSessionId = startupSessionId;
        this.viewCallback = reactViewCallback;
    }

    @Override
    public final void run() {
        // The fields are only copied into locals; no checks or defaults are applied before the
        // call.
        String bundleType = this.bundleType;
        String path = this.path;
        Bundle bundle = this.bundle;
        Activity activity = this.activity;
        RenderMode renderMode = this.mode;
        String url = this.url;
        Boolean nonBlock = this.nonBlock;
        String targetVersion = this.targetVersion;
        String startupSessionId = this.startupSessionId;
        Function4 reactViewCallback = this.viewCallback;
        ReactContainerHelper.createReactViewWithBundle(bundleType, path, bundle, activity, renderMode, url, nonBlock, targetVersion, startupSessionId, reactViewCallback);
    }
}
