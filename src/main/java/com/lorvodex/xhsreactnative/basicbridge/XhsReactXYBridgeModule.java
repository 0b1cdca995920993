package com.lorvodex.xhsreactnative.basicbridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule;

/** The app's XY bridge module (made by app.rn.runtime.ModuleCreator for each React context). */
public class XhsReactXYBridgeModule extends ReactXYBridgeModule {
    public XhsReactXYBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
