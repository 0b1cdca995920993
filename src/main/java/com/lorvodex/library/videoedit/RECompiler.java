/*
 * Native method table for a compile engine. nativeCreateCompiler turns an int type into a handle,
 * and every other instance method takes that handle. The two compile calls take a timeline handle,
 * an output file, a start and end position, a container int and an XavCompileConfig, and return a
 * boolean.
 */
package com.lorvodex.library.videoedit;

import com.lorvodex.library.videoedit.callback.IXavCompileListener;
import com.lorvodex.library.videoedit.callback.IXavExtraSourceListener;
import com.lorvodex.library.videoedit.callback.IXavREEditNotifyListener;
import com.lorvodex.library.videoedit.define.XavCompileConfig;

public class RECompiler {
    private native long nativeCreateCompiler(int type);
    private native void nativeDestroyInstance(long nativeHandle);
    private native int nativeGetState(long nativeHandle);
    private native void nativeSetExtraSourceListener(long nativeHandle, IXavExtraSourceListener listener);
    private native void nativeSetCompileListener(long nativeHandle, IXavCompileListener listener);
    private native void nativeSetEditNotifyListener(long nativeHandle, IXavREEditNotifyListener listener);
    /**
     * Both compile variants have identical parameter lists and differ only in the native entry
     * point called.
     */
    private native boolean nativeCompileEditTimeline(long nativeHandle, long timelineHandle, String outputFile, long startPosition, long endPosition, int outputContainer, XavCompileConfig compileConfig);
    private native boolean nativeCompileREEditTimeline(long nativeHandle, long timelineHandle, String outputFile, long startPosition, long endPosition, int outputContainer, XavCompileConfig compileConfig);
    private native void nativeCancelCompile(long nativeHandle);
    private native void nativeReclaimResources(long nativeHandle);
    /**
     * Static, with no handle: it maps an int error code to an int action.
     */
    private static native int nativeGetActionByErrorCode(int errorCode);
}
