// Stand-in for React Native's RCTEventEmitter JS module (the engine is not served): how a native
// view sends its events to the JS component that owns it.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter extends JavaScriptModule {
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
