// Stand-in for React Native's ReadableMap (the engine is not served): a map from JS, read by key.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    double getDouble(String name);

    ReadableMap getMap(String name);
}
