// Stand-in for the React Native fork's LCP monitor switches (the engine is not served): whether the
// first touch of a page is still to come, and when it went down.
package com.facebook.react.uimanager.monitor;

public final class ReactLCPMonitorManager {
    public static boolean firstEvent = true;
    public static long firstEventDown;

    private ReactLCPMonitorManager() {
    }
}
