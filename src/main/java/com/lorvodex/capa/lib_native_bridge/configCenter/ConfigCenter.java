/*
 * Configuration lookups by key with int, double, boolean and String overloads. Each one obtains
 * NativeBridgeManager's instance and returns defaultValue as passed, whatever the key;
 * getValue("k", true) gives true.
 */
package com.lorvodex.capa.lib_native_bridge.configCenter;

import androidx.annotation.Keep;

import com.lorvodex.capa.lib_native_bridge.NativeBridgeManager;

import java.util.HashMap;

/**
 * ConfigCenter
 */
@Keep
public class ConfigCenter {
    private static final String TAG = "ConfigCenter";

    public int getValue(String key, int defaultValue) {
        NativeBridgeManager.getInstance();
        return defaultValue;
    }

    public double getValue(String key, double defaultValue) {
        NativeBridgeManager.getInstance();
        return defaultValue;
    }

    public boolean getValue(String key, boolean defaultValue) {
        NativeBridgeManager.getInstance();
        return defaultValue;
    }

    public String getValue(String key, String defaultValue) {
        NativeBridgeManager.getInstance();
        return defaultValue;
    }

    public HashMap<String, String> getAllConfig() {
        NativeBridgeManager.getInstance();
        // Always empty and freshly allocated, so iterating it visits nothing.
        return new HashMap<>();
    }
}
