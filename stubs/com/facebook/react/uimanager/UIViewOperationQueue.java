// Stand-in for React Native's UIViewOperationQueue (the engine is not served): the queue that runs
// UI blocks on the main thread against the native view hierarchy.
package com.facebook.react.uimanager;

import android.os.Handler;
import android.os.Looper;

public class UIViewOperationQueue {
    private final NativeViewHierarchyManager nativeViewHierarchyManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UIViewOperationQueue(NativeViewHierarchyManager nativeViewHierarchyManager) {
        this.nativeViewHierarchyManager = nativeViewHierarchyManager;
    }

    public NativeViewHierarchyManager getNativeViewHierarchyManager() {
        return nativeViewHierarchyManager;
    }

    public void enqueueUIBlock(UIBlock block) {
        mainHandler.post(() -> block.execute(nativeViewHierarchyManager));
    }
}
