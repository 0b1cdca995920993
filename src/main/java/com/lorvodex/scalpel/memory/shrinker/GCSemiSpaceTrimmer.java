/*
 * Singleton gate for two native calls from the "scalpel" library. install and isCompatible each
 * load the library and then call their native method; they return false instead of throwing when
 * loading fails.
 */
package com.lorvodex.scalpel.memory.shrinker;

import app.monitor.MiscUtils;

public class GCSemiSpaceTrimmer {
    public static final GCSemiSpaceTrimmer INSTANCE = new GCSemiSpaceTrimmer();

    private native boolean nativeInstall();

    private native boolean nativeIsCompatible();

    public final boolean install() {
        // Both methods lock this first and MiscUtils.class second, always in that order.
        synchronized (this) {
            boolean loaded;
            synchronized (MiscUtils.class) {
                try {
                    // Runs on every call; once the library is loaded, repeat calls have no further
                    // effect.
                    System.loadLibrary("scalpel");
                    loaded = true;
                } catch (Throwable th) {
                    loaded = false;
                }

            }
            if (loaded) {
                return nativeInstall();
            } else {
                return false;
            }
        }
    }

    public final boolean isCompatible() {
        synchronized (this) {
            boolean loaded;
            synchronized (MiscUtils.class) {
                try {
                    System.loadLibrary("scalpel");
                    loaded = true;
                } catch (Throwable th) {
                    loaded = false;
                }

            }
            if (loaded) {
                return nativeIsCompatible();
            } else {
                return false;
            }
        }
    }
}
