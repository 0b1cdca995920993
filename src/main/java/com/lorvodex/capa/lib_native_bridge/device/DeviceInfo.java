/*
 * Device queries for model name, memory size, silicon name, level and score. Each one first calls
 * NativeBridgeManager.getInstance() and then throws NullPointerException, so a caller gets the
 * exception and no value.
 */
package com.lorvodex.capa.lib_native_bridge.device;

import androidx.annotation.Keep;

import com.lorvodex.capa.lib_native_bridge.NativeBridgeManager;

/**
 * Device info of the platform
 */
@Keep
public class DeviceInfo {
    private static final String TAG = "DeviceInfo";

    /**
     * Nothing to initialise, since the class holds only the static TAG constant.
     */
    public DeviceInfo() {
    }

    public String modelName() {
        NativeBridgeManager.getInstance();
        throw new NullPointerException();
    }

    public long memorySize() {
        NativeBridgeManager.getInstance();
        throw new NullPointerException();
    }

    public String silconName() {
        NativeBridgeManager.getInstance();
        throw new NullPointerException();
    }

    public int deviceLevel() {
        NativeBridgeManager.getInstance();
        throw new NullPointerException();
    }

    public double deviceScore() {
        NativeBridgeManager.getInstance();
        throw new NullPointerException();
    }
}
