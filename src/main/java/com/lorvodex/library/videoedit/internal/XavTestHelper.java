/*
 * Thin Java entry points to native calls that load or check two symbol sets, get a file descriptor
 * for a URI, and build an export parameter string from a timeline.
 */
package com.lorvodex.library.videoedit.internal;

import com.lorvodex.library.videoedit.XavEditTimeline;
import com.lorvodex.library.videoedit.define.XavCompileConfig;

public class XavTestHelper {
    private static native boolean nativeIsAllFDKAacSymbolLoaded();

    private static native boolean nativeIsAllX264SymbolLoaded();

    private static native void nativeLoadFDKAacSymbol();

    private static native void nativeLoadX264Symbol();

    public static native int nativeGetFdFromUri(String fileUri);

    private static native String nativeBuildExportParameter(long timelineInstance, int fps, XavCompileConfig config);

    public boolean IsAllFDKAacSymbolLoaded() {
        return nativeIsAllFDKAacSymbolLoaded();
    }

    public boolean IsAllX264SymbolLoaded() {
        return nativeIsAllX264SymbolLoaded();
    }

    public void loadFDKAacSymbol() {
        nativeLoadFDKAacSymbol();
    }

    public void loadX264Symbol() {
        nativeLoadX264Symbol();
    }

    /**
     * Returns an empty string without a native call when the timeline reports an invalid object;
     * otherwise the native layer receives the timeline's handle, the fps value and the config
     * unchanged.
     */
    public static String buildExportParameter(XavEditTimeline timeline, int fps, XavCompileConfig config) {
        if (timeline.invalidObject()) {
            return "";
        }
        return nativeBuildExportParameter(timeline.getInternalObject(), fps, config);
    }
}
