// Stand-in for the React Native fork's infra message bridge (the engine is not served): the
// callbacks that hear every instance's runtime messages, and the callback of each instance's
// context by the context's hash. The stand-in engine runs no JS, so it sends no runtime messages;
// the instance (CatalystInstance.callNativeModule) hands each native-module call to its context's callback.
package com.facebook.react.infra;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InfraMessageBridge {
    public static final List<InfraMessageCallback> mCallbacks = new CopyOnWriteArrayList<>();
    public static final Map<Integer, InfraMessageCallback> mCallbackHashMap = new ConcurrentHashMap<>();

    private InfraMessageBridge() {
    }

    public static void removeCallback(InfraMessageCallback callback) {
        mCallbacks.remove(callback);
    }

    public static void removeCallbackByHash(int contextHash) {
        mCallbackHashMap.remove(contextHash);
    }
}
