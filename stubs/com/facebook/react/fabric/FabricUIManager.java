// Stand-in for React Native's FabricUIManager (the engine is not served): the new renderer's UI
// manager, a JSI module of type UIManager, with its mounting manager.
package com.facebook.react.fabric;

import com.facebook.react.bridge.JSIModule;
import com.facebook.react.fabric.mounting.MountingManager;

public class FabricUIManager implements com.facebook.react.bridge.UIManager {
    private final MountingManager mountingManager = new MountingManager();

    public MountingManager getMountingManager() {
        return mountingManager;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void onCatalystInstanceDestroy() {
    }
}
