package app.rn.runtime;

import com.facebook.react.bridge.ReactApplicationContext;
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule;
import com.lorvodex.xhsreactnative.basicbridge.XhsReactXYBridgeModule;

import kotlin.jvm.functions.Function1;

/**
 * Makes the app's XY bridge module for each React context (zenvolio.ZenvoLioPackage's
 * createModule, set by rn.router.ReactNativeSpiImpl at start-up).
 */
public final class ModuleCreator implements Function1<ReactApplicationContext, ReactXYBridgeModule> {
    public static final ModuleCreator INSTANCE = new ModuleCreator();

    @Override
    public ReactXYBridgeModule invoke(ReactApplicationContext reactContext) {
        return new XhsReactXYBridgeModule(reactContext);
    }
}
