// Stand-in for React Native's Arguments (the engine is not served): makes the maps and arrays that
// modules hand back to JS, held here as plain Java collections.
package com.facebook.react.bridge;

public final class Arguments {
    private Arguments() {
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }
}
