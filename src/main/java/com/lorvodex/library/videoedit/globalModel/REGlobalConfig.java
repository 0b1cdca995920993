/*
 * Loads the engine's native libraries when the class initializes. It also declares native entry
 * points for the log listener, experiment keys and values, device level and version lookup.
 */
package com.lorvodex.library.videoedit.globalModel;

import android.util.Pair;

import com.lorvodex.library.videoedit.callback.IXavLogListener;

import java.util.ArrayList;

public class REGlobalConfig {
    /**
     * Constant 0, read by RERunTime.start as its reference count.
     */
    public static final int initialValue = 0;

    static {
        // Each library load sits in its own try, so a failure is swallowed and the later loads are
        // still attempted. A library that did not load shows up only when a native method is
        // called, as an UnsatisfiedLinkError.
        try {
            System.loadLibrary("c++_shared");
        } catch (Throwable e) {
        }
        try {
            System.loadLibrary("InsightWrapper");
        } catch (Throwable e) {
        }
        try {
            System.loadLibrary("zeusEngine");
        } catch (Throwable e) {
        }
        try {
            System.loadLibrary("ares");
        } catch (Throwable e) {
        }
    }


    private static native void nativeLoadLogListener(IXavLogListener listener, boolean saveToFile, int debug);

    private static native void nativeSetExperimentKeyValue(String key, String value, int debug);

    private static native String nativeGetExperimentValue(int debug, String defaultValue);

    private static native ArrayList<String> nativeGetExperimentFlag(int debug);

    private static native ArrayList<Pair<String, String>> nativeGetExperimentFlagAndValue(int debug);

    private static native void nativeSetDeviceLevel(int device_level);

    private static native String nativeGetVersionId();
}
