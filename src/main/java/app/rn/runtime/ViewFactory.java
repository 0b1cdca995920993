package app.rn.runtime;

import com.facebook.react.bridge.ReactApplicationContext;
import com.lorvodex.xhsreactnative.basicbridge.XhsReactSettingBridgeModule;

import kotlin.jvm.functions.Function1;

/**
 * Makes the app's setting bridge module for each React context (app.zenvolio.JSBridgePackage's
 * viewFactory, set by rn.router.ReactNativeSpiImpl at start-up).
 */
public final class ViewFactory implements Function1<ReactApplicationContext, Object> {
    public static final ViewFactory INSTANCE = new ViewFactory();

    @Override
    public Object invoke(ReactApplicationContext reactContext) {
        return new XhsReactSettingBridgeModule(reactContext);
    }
}
