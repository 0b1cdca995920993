package com.lorvodex.rn.bridge.xyrnbridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The RN bridge module that zenvolio.ZenvoLioPackage registers in each React context (JS
 * `NativeModules.XYBridge`); the app's subclass is made through the package's createModule.
 */
public class ReactXYBridgeModule extends ReactContextBaseJavaModule {
    public ReactXYBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "XYBridge";
    }
}
