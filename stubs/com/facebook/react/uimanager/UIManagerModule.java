// Stand-in for React Native's UIManagerModule (the engine is not served): the native module "UIManager"
// that queues UI blocks for the native view hierarchy.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.NativeModule;

public class UIManagerModule implements NativeModule {
    private final UIImplementation uiImplementation;

    public UIManagerModule() {
        this.uiImplementation = new UIImplementation(new UIViewOperationQueue(new NativeViewHierarchyManager()));
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    @Override
    public void onCatalystInstanceDestroy() {
    }

    public UIImplementation getUIImplementation() {
        return uiImplementation;
    }

    public void addUIBlock(UIBlock block) {
        uiImplementation.getUIViewOperationQueue().enqueueUIBlock(block);
    }
}
