/*
 * Wraps the native output-window functions in public methods that each forward a window handle
 * unchanged. createOutputWindow returns the handle the others take, and closeOutputWindow ends it.
 * A few methods fix or reorder arguments before passing them on.
 */
package com.lorvodex.library.videoedit;

import android.graphics.Rect;
import android.view.Surface;

public class XavWindowProcess {
    private native void nativeClearVideoFrame(long handle);

    private native void nativeCloseOutputWindow(long handle);

    private native long nativeCreateOutputWindow(int fillMode);

    private native boolean nativeGetActualDrawingArea(long handle, Rect rect);

    private native void nativeNotifySurfaceChanged(long handle, Surface surface, int width, int height, int mode);

    private native void nativeNotifySurfaceDestroyed(long handle, Surface surface);

    private native void nativeNotifyWindowSizeChanged(long handle, int width, int height);

    private native void nativeSetBackgroundAlpha(long handle, float alpha);

    private native void nativeSetBackgroundColor(long handle, float r, float g, float b);

    private native void nativeSetColorSpaceWindowMode(long handle, int mode);

    private native void nativeSetWindowFillMode(long handle, int fillMode);

    public final void closeOutputWindow(long handle) {
        nativeCloseOutputWindow(handle);
    }

    public final long createOutputWindow(int fillMode) {
        return nativeCreateOutputWindow(fillMode);
    }

    /**
     * The rect is filled in place by the native call, and its boolean result is dropped.
     */
    public final void getActualDrawingArea(long handle, Rect rect) {
        nativeGetActualDrawingArea(handle, rect);
    }

    /**
     * Always sends mode 0; notifySurfaceChangedWithMode lets the caller pick the mode.
     */
    public final void notifySurfaceChanged(long handle, Surface surface, int width, int height) {
        nativeNotifySurfaceChanged(handle, surface, width, height, 0);
    }

    public final void notifySurfaceChangedWithMode(
            long handle, Surface surface, int width, int height, int mode) {
        nativeNotifySurfaceChanged(handle, surface, width, height, mode);
    }

    public final void notifySurfaceDestroyed(long handle, Surface surface) {
        nativeNotifySurfaceDestroyed(handle, surface);
    }

    public final void notifyWindowSizeChanged(long handle, int width, int height) {
        nativeNotifyWindowSizeChanged(handle, width, height);
    }

    /**
     * Sets the background alpha to 0.0 for the given window.
     */
    public final void zeroBackgroundAlpha(long handle) {
        nativeSetBackgroundAlpha(handle, 0.0f);
    }

    /**
     * Takes the mode first and the handle second, the reverse of the native argument order.
     */
    public final void setColorSpaceWindowMode(int mode, long handle) {
          nativeSetColorSpaceWindowMode(handle, mode);
    }

    /**
     * Same swapped argument order as setColorSpaceWindowMode.
     */
    public final void setWindowFillMode(int fillMode, long handle) {
        nativeSetWindowFillMode(handle, fillMode);
    }
}
