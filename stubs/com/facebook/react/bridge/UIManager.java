// Stand-in for React Native's UIManager (the engine is not served): the JSI module type of a UI
// manager (the old module or Fabric's).
package com.facebook.react.bridge;

public interface UIManager extends JSIModule {
}
