// Stand-in for React Native's MainReactPackage (the engine is not served): the core package an RN
// instance is built with, holding the fork's main-package config (the app's image loader). The core
// modules and views it would hold run in the native engine, which does not run here, so it adds none.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class MainReactPackage implements ReactPackage {
    private final MainPackageConfig config;

    public MainReactPackage(MainPackageConfig config) {
        this.config = config;
    }

    public MainPackageConfig getConfig() {
        return config;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
