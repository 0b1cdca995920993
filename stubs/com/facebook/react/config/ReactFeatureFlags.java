// Stand-in for the React Native fork's ReactFeatureFlags (the engine is not served): the switches
// that the app sets before it starts an instance. No engine here reads them.
package com.facebook.react.config;

public final class ReactFeatureFlags {
    private ReactFeatureFlags() {
    }

    public static volatile boolean fixRNWindowHeightWidthReverse;
    public static volatile boolean enableModuleDetect;
    public static volatile boolean enableRootViewLeakBottomFix;
    public static volatile boolean enableRootViewLeakFix;
    public static volatile boolean enableLcpPerformanceOptimize;
    public static volatile boolean enableEagerRootViewAttachment;
    public static volatile boolean disableLimitMaxBitmapSize;
    public static volatile boolean fixSingleEngineMemoryLeak;
    public static volatile boolean statusBarReleaseListener;
}
