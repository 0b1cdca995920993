package com.lorvodex.xhsreactnative.basicbridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule;

import app.react.ZenvoLioModule;

/**
 * The app's XY bridge module (made by app.rn.runtime.ModuleCreator for each React context): besides
 * the registered plugins it serves the RN page plugin ZenvoLioModule, which works on this context.
 */
public class XhsReactXYBridgeModule extends ReactXYBridgeModule {
    public XhsReactXYBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        ZenvoLioModule zenvoLio = new ZenvoLioModule();
        zenvoLio.reactContext = reactContext;
        bridge.initModules(zenvoLio);
        bridge.attach(reactContext);
    }
}
