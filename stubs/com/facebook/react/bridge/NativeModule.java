// Stand-in for React Native's NativeModule (com.facebook.react.bridge; the engine is not served):
// a module that the JS side finds by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    default void initialize() {
    }

    void onCatalystInstanceDestroy();
}
