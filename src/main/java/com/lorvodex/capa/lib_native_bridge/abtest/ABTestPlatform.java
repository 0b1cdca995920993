/*
 * Typed A/B test lookup kept under its name by @Keep. Each getValue overload calls
 * NativeBridgeManager.getInstance() and then returns the caller's default unchanged, so the key
 * never changes the result: getValue("k", 3) gives 3, and a null String default gives null.
 */
package com.lorvodex.capa.lib_native_bridge.abtest;

import androidx.annotation.Keep;

import com.lorvodex.capa.lib_native_bridge.NativeBridgeManager;

import java.util.HashMap;

/**
 * ABTest Platform
 */
@Keep
public class ABTestPlatform {
    private static final String TAG = "ABTestPlatform";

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
        // A new map is built on every call, so callers holding an earlier result never share it
        // with later ones.
        return new HashMap<>();
    }
}
