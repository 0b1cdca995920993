// Stand-in for React Native's Fabric MountingManager (the engine is not served): the new renderer's
// view mounter and the fork's LCP monitor over its views; the stand-in engine mounts no views, so
// there is no monitor.
package com.facebook.react.fabric.mounting;

import com.facebook.react.uimanager.monitor.ILCPMonitor;

public class MountingManager {

    public ILCPMonitor getLCPMonitor() {
        return null;
    }
}
