package app.rn.runtime;

import com.facebook.react.bridge.ReactApplicationContext;
import com.lorvodex.rn.bridge.react.XhsReactJSBridgeModule;

import kotlin.jvm.functions.Function1;

/**
 * Makes the app's ReactJSBridge module for each React context (app.zenvolio.JSBridgePackage's
 * moduleFactory, set by rn.router.ReactNativeSpiImpl at start-up).
 */
public final class ModuleFactory implements Function1<ReactApplicationContext, Object> {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    @Override
    public Object invoke(ReactApplicationContext reactContext) {
        return new XhsReactJSBridgeModule(reactContext);
    }
}
