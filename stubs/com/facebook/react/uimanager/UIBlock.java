// Stand-in for React Native's UIBlock (the engine is not served): work queued on the UI manager,
// run with the native view hierarchy.
package com.facebook.react.uimanager;

public interface UIBlock {
    void execute(NativeViewHierarchyManager nativeViewHierarchyManager);
}
