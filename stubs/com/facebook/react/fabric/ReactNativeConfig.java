// Stand-in for React Native's Fabric ReactNativeConfig (the engine is not served): the renderer's
// feature settings; the default answers each with the caller's default.
package com.facebook.react.fabric;

public interface ReactNativeConfig {
    ReactNativeConfig DEFAULT_CONFIG = new ReactNativeConfig() {
    };

    default boolean getBool(String param) {
        return false;
    }

    default long getInt64(String param) {
        return 0L;
    }

    default String getString(String param) {
        return "";
    }
}
