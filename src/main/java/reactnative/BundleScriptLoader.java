/*
 * Loads one JavaScript bundle file into a React Native instance when the bridge asks for its
 * script. loadScript marks the path as ReactInstanceHelper.currentBundle, checks that the file is
 * non-empty and loads it through the delegate. It then records the load time under the bundle's
 * directory name and runs the weakly held callback. Failures are reported and give an empty
 * result.
 */
package reactnative;

import android.util.Log;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;

import app.monitor.MiscUtils;
import app.track.RnTrackReporter;

import kotlin.Unit;
import io.sentry.common.info.DefaultCustomException;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
public final class BundleScriptLoader extends JSBundleLoader {
    /**
     * Only Boolean.TRUE skips loading; null and FALSE both go on to load the file.
     */
    public final Boolean devOnly;

    public final String bundlePath;

    /**
     * Held weakly, so a callback that nothing else references may be collected; after a successful
     * load it is then silently skipped.
     */
    public final WeakReference<Function0<Unit>> callbackRef;

    public BundleScriptLoader(Boolean bool, String str, WeakReference<Function0<Unit>> weakReference) {
        this.devOnly = bool;
        this.bundlePath = str;
        this.callbackRef = weakReference;
    }

    /**
     * Returns bundlePath on success, and an empty string when the load is skipped or fails.
     */
    @Override // com.facebook.react.bridge.JSBundleLoader
    public final String loadScript(JSBundleLoaderDelegate jSBundleLoaderDelegate) {
        if (Intrinsics.areEqual(devOnly, Boolean.TRUE)) {
            return "";
        }
        try {
            // Shared static state. The finally block clears it on every exit, including the early
            // return in the catch.
            ReactInstanceHelper.currentBundle = this.bundlePath;
            long timeMillis = System.currentTimeMillis();
            File file = new File(this.bundlePath);
            long fileSize = MiscUtils.getFileSize(file);
            // A missing or empty file raises an exception that the catch below reports. In that
            // case the callback never runs.
            if (fileSize <= 0) {
                throw new DefaultCustomException("getReactInstanceMangerBuilder jsBundleLoader loadScript: " + this.bundlePath + "; size: " + fileSize + "; failed");
            }
            String str = this.bundlePath;
            jSBundleLoaderDelegate.loadScriptFromFile(str, str, false);
            // For /data/rn/home/index.bundle the type is home. A path with no separator gives
            // null, and then no time is tracked.
            String bundleType = ReactInstanceHelper.getBundleType(this.bundlePath);
            if (bundleType != null) {
                ReactInstanceHelper.trackLoadTime(System.currentTimeMillis() - timeMillis, bundleType);
            }
            Function0<Unit> function0 = this.callbackRef.get();
            if (function0 != null) {
                function0.invoke();
            }
        } catch (Exception e) {
            // load failures are reported as loadBusinessBundle reports them; no bundle path is
            // returned
            RnTrackReporter.reportRoute("load_bundle", "bundle load error", null, ReactInstanceHelper.getBundleType(this.bundlePath), ReactInstanceHelper.bundleType, Log.getStackTraceString(e), 4);
            return "";
        } finally {
            ReactInstanceHelper.currentBundle = "";
        }
        return this.bundlePath;
    }
}
