package com.lorvodex.xhsreactnative.utils;

import com.facebook.react.ReactInstanceManager;

import java.lang.ref.WeakReference;

/**
 * The native side of the JSI bridge that reactnative.FabricModulePackage installs into a JS runtime:
 * it answers for the instance manager it was made for, held weakly so the bridge does not keep the
 * engine alive.
 */
public final class JSIBridge {
    public final WeakReference<ReactInstanceManager> instanceManagerRef;

    public JSIBridge(WeakReference<ReactInstanceManager> instanceManagerRef) {
        this.instanceManagerRef = instanceManagerRef;
    }
}
