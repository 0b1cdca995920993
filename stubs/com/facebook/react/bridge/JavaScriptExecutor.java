// Stand-in for React Native's JavaScriptExecutor (the engine is not served; the real one is a
// native JS engine): the executor an instance would run its bundle on.
package com.facebook.react.bridge;

public abstract class JavaScriptExecutor {
    public abstract String getName();
}
