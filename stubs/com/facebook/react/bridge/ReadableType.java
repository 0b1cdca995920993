// Stand-in for React Native's ReadableType (the engine is not served): the kind of a value from JS.
package com.facebook.react.bridge;

public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array
}
