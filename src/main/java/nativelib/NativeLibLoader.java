package nativelib;

import android.util.Log;

/**
 * Loads a native library by name; a library that is not on the device is logged and skipped, as
 * the engine's views do around System.loadLibrary.
 */
public final class NativeLibLoader {
    public static boolean load(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            Log.e("NativeLibLoader", "load " + name + " failed", e);
            return false;
        }
    }
}
