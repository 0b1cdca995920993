// Stand-in for React Native's JSIModuleType (the engine is not served).
package com.facebook.react.bridge;

public enum JSIModuleType {
    UIManager
}
