// Stand-in for React Native's JavaScriptContextHolder (the engine is not served): the address of
// the native JS runtime, 0 here where none runs.
package com.facebook.react.bridge;

public class JavaScriptContextHolder {
    private final long context;

    public JavaScriptContextHolder(long context) {
        this.context = context;
    }

    public long get() {
        return context;
    }
}
