// Stand-in for React Native's JSIModule (the engine is not served): a module bound to the JS runtime.
package com.facebook.react.bridge;

public interface JSIModule {
    void initialize();

    void onCatalystInstanceDestroy();
}
