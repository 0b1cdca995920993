/*
 * Shows a native output window inside a TextureView, using XavWindowProcess for every native call.
 * Construction creates the window (skipped in the layout editor) and registers the view as its own
 * surface texture listener. The texture callbacks wrap the SurfaceTexture in a Surface and pass
 * it, and any size change, to the window by handle. Detaching closes the window unless reuse was
 * enabled. internalObject is the shared handle, and 0 means no window exists, so several methods
 * skip the native call in that case.
 */
package com.lorvodex.library.videoedit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.util.concurrent.locks.ReentrantLock;

public class XavTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Handle returned by createOutputWindow; stays 0 in edit mode and is reset to 0 once the
     * window is closed on detach.
     */
    public long internalObject = 0;
    public Surface surface;
    /**
     * Held while the window is closed on detach, so closing the handle and zeroing it happen as
     * one step under the lock.
     */
    public final ReentrantLock lock = new ReentrantLock();
    public final String backgroundColor = "#000000";
    /**
     * Passed to createOutputWindow during initialize, so the window starts in mode 1 unless
     * setFillMode changes it later.
     */
    public int fillMode = 1;
    public XavWindowProcess windowProcess = null;
    /**
     * When true, onDetachedFromWindow keeps both the native window and the listener, so the view
     * can be attached again with the same handle.
     */
    public boolean enableReuseView = false;

    public final void initialize() {
        this.windowProcess = new XavWindowProcess();
        this.setSurfaceTextureListener(this);
        // The layout editor preview gets no native window, which leaves internalObject at 0.
        if (!this.isInEditMode()) {
            this.internalObject = this.windowProcess.createOutputWindow(this.fillMode);
        }
    }

    public XavTextureView(Context context) {
        super(context);
        this.initialize();
    }

    public XavTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    public XavTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initialize();
    }

    public void setEnableReuseView(boolean val) {
        this.enableReuseView = val;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        if (!this.enableReuseView) {
            synchronized (this.lock) {
                if (!this.isInEditMode() && this.internalObject != 0L) {
                    this.windowProcess.closeOutputWindow(this.internalObject);
                    this.internalObject = 0L;
                }
            }
            // Clearing the listener stops later texture callbacks from reaching this view after
            // its window is closed.
            this.setSurfaceTextureListener(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!this.isInEditMode() && this.internalObject != 0L) {
            this.windowProcess.notifyWindowSizeChanged(this.internalObject, w, h);
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A Surface is built only for a nonempty texture while a window exists; any previous
        // Surface is released first so it is not left open.
        if (!this.isInEditMode() && width >= 1 && height >= 1 && this.internalObject != 0L) {
            if (this.surface != null) {
                this.surface.release();
            }
            this.surface = new Surface(surfaceTexture);
        }

       // notifySurfaceChanged always sends mode 0 to the native side.
       this.windowProcess.notifySurfaceChanged(this.internalObject, this.surface, width, height);
    }

    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (!this.isInEditMode() && this.internalObject != 0L && this.surface != null) {
            this.windowProcess.notifySurfaceDestroyed(this.internalObject, this.surface);
        }
        // The Surface is released and cleared even when no native notice was sent, such as in edit
        // mode.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }

        // Returning true lets TextureView release the SurfaceTexture itself after this callback.
        return true;
    }

    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (!this.isInEditMode() && this.internalObject != 0L) {
            this.windowProcess.notifySurfaceChanged(this.internalObject, this.surface, width, height);
        }
    }

    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public void setFillMode(int mode) {
        // Only modes 0 to 3 are kept; any other value becomes 0. For example, setFillMode(7)
        // stores 0 and, if the mode was 1, passes 0 to the window.
        if (mode != 0 && mode != 1 && mode != 2 && mode != 3) {
            mode = 0;
        }

        // The native call is made only when the mode actually changes.
        if (mode != this.fillMode) {
            this.fillMode = mode;
            this.windowProcess.setWindowFillMode(mode, this.internalObject);
        }

    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public int getFillMode() {
        return this.fillMode;
    }

    public Rect getActualDrawingArea() {
        // With no window, the result is an empty Rect with all edges at 0.
        if (this.internalObject == 0L) {
            return new Rect();
        } else {
            Rect result = new Rect();
            this.windowProcess.getActualDrawingArea(this.internalObject, result);
            return result;
        }
    }

    public long getInternalObject() {
        return this.internalObject;
    }

    public void setColorSpaceWindowMode(int line) {
        // Only 0 and 1 are accepted; any other value is sent as 0.
        if (line != 0 && line != 1) {
            line = 0;
        }

        this.windowProcess.setColorSpaceWindowMode(line, this.internalObject);
    }
}
