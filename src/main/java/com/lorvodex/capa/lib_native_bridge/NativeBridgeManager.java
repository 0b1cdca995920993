package com.lorvodex.capa.lib_native_bridge;

/**
 * The native bridge's one manager, which the callbacks from native code (ABTestPlatform,
 * ConfigCenter, DeviceInfo, Logger, Reporter) look up before they answer.
 */
public final class NativeBridgeManager {

    private static final class Holder {
        static final NativeBridgeManager INSTANCE = new NativeBridgeManager();
    }

    private NativeBridgeManager() {
    }

    public static NativeBridgeManager getInstance() {
        return Holder.INSTANCE;
    }
}
