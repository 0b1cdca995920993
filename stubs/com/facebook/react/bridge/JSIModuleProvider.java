// Stand-in for React Native's JSIModuleProvider (the engine is not served).
package com.facebook.react.bridge;

public interface JSIModuleProvider<T extends JSIModule> {
    T get();
}
