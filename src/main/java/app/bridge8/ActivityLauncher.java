/*
 * Contract for opening a screen from a URL with rendering and debug settings, and for reporting a
 * failed launch through onFailure.
 */
package app.bridge8;

import android.app.Activity;
import android.os.Bundle;

import app.ssr.RenderMode;

import kotlin.jvm.functions.Function4;
public interface ActivityLauncher {
    /**
     * Takes the target and all launch settings in one call; the raw Function4 callback leaves its
     * argument types unchecked.
     */
    void launch(
            String url,
            String data,
            Bundle options,
            Activity activity,
            RenderMode mode,
            String variant,
            Boolean debugMode,
            String hostPackage,
            String debugBundle,
            Function4 callback
    );
    void onFailure(String message);
}
