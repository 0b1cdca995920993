// Stand-in for React Native's ReadableArray (the engine is not served): an array from JS, read by index.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    ReadableMap getMap(int index);

    ReadableArray getArray(int index);

    boolean getBoolean(int index);

    String getString(int index);
}
