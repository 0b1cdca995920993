package com.lorvodex.xhsreactnative.basicbridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/** The app's setting bridge module (made by app.rn.runtime.ViewFactory for each React context). */
public class XhsReactSettingBridgeModule extends ReactContextBaseJavaModule {
    public XhsReactSettingBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "XhsReactSetting";
    }
}
