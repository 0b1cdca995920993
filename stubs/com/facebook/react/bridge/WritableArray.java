// Stand-in for React Native's WritableArray (the engine is not served): an array handed back to JS.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushMap(ReadableMap map);
}
