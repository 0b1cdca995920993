// Stand-in for React Native's FabricJSIModuleProvider (the engine is not served): makes the Fabric
// UI manager for a React context, with the component factory, config and view managers it is given.
package com.facebook.react.fabric;

import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.uimanager.ViewManagerRegistry;

public class FabricJSIModuleProvider implements JSIModuleProvider<UIManager> {
    private final ReactApplicationContext reactApplicationContext;
    private final ComponentFactory componentFactory;
    private final ReactNativeConfig config;
    private final ViewManagerRegistry viewManagerRegistry;

    public FabricJSIModuleProvider(ReactApplicationContext reactApplicationContext, ComponentFactory componentFactory,
            ReactNativeConfig config, ViewManagerRegistry viewManagerRegistry) {
        this.reactApplicationContext = reactApplicationContext;
        this.componentFactory = componentFactory;
        this.config = config;
        this.viewManagerRegistry = viewManagerRegistry;
    }

    @Override
    public UIManager get() {
        return new FabricUIManager();
    }
}
