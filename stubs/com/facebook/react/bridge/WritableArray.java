// Stand-in for React Native's WritableArray (the engine is not served): an array handed back to JS.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushMap(ReadableMap map);

    void pushArray(ReadableArray array);

    void pushString(String value);

    void pushDouble(double value);

    void pushInt(int value);

    void pushBoolean(boolean value);

    void pushNull();
}
