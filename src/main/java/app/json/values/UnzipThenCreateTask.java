/*
 * Completion action that CheckBundleTask hands to ReactBundleStore.init when a built-in bundle
 * must be unzipped first. When invoked, it logs completion and posts a CreateViewRunnable with the
 * same ten arguments to the main thread. createReactViewWithBundle then runs its init and version
 * checks again against the unzipped bundle.
 */
package app.json.values;

import android.app.Activity;
import android.os.Bundle;

import app.log.AppLogger;
import app.ssr.RenderMode;

import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Lambda;

import tasks.ThreadManager;

public final class UnzipThenCreateTask extends Lambda implements Function0 {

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

    public UnzipThenCreateTask(String bundleType, String path, Bundle bundle, Activity activity, RenderMode renderMode, String url, Boolean nonBlock, String targetVersion, String startupSessionId, Function4<? super ReactViewAbs, ? super Boolean, ? super Boolean, ? super String, Unit> reactViewCallback) {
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
        AppLogger.info(ReactContainerHelper.HELPER_TAG, "createReactOrigin checkAndUnZipBuildInBundleAsync Complete");
        String bundleType = this.bundleType;
        String path = this.path;
        Bundle bundle = this.bundle;
        Activity activity = this.activity;
        RenderMode renderMode = this.renderMode;
        String url = this.url;
        Boolean nonBlock = this.nonBlock;
        String targetVersion = this.targetVersion;
        String startupSessionId = this.startupSessionId;
        Function4<ReactViewAbs, Boolean, Boolean, String, Unit> reactViewCallback = this.viewCallback;
        // Whatever thread ReactBundleStore.init uses to invoke this, view creation from here
        // always runs on the main thread.
        ThreadManager.postToMainThread(new CreateViewRunnable(bundleType, path, bundle, activity, renderMode, url, nonBlock, targetVersion, startupSessionId, reactViewCallback));
        return Unit.INSTANCE;
    }
}
