/*
 * A SurfaceView that hosts a native output window from XavWindowProcess, created during
 * construction unless the view is in edit mode. Surface changes, surface destruction and view size
 * changes are forwarded to that window only while its handle is non-zero. Fill mode and
 * colour-space mode are kept in fields and pushed to the window when set. On API levels at or
 * above VANILLA_ICE_CREAM, colour mode 2 also sets an HDR headroom on the view through reflection.
 * Detaching closes the window under surfaceLock unless reuse is enabled.
 */
package com.lorvodex.library.videoedit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.locks.ReentrantLock;

public class XavSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public XavWindowProcess windowProcess = null;
    public long internalObject;
    public final String backgroundColor = "#000000";

    /**
     * Held only while the window is closed and the handle cleared in onDetachedFromWindow.
     */
    public final ReentrantLock surfaceLock = new ReentrantLock();
    /**
     * When true, detaching keeps both the native window and the holder callback, so the view can
     * be attached again with the same handle.
     */
    public boolean reuseView = false;
    public int fillMode = 1;
    public int colorSpaceWindowMode = 0;

    static {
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

    public XavSurfaceView(Context context) {
        super(context);
        initialize();
    }

    public XavSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public XavSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * The holder callback is added even in edit mode, but the window is created only outside it;
     * in edit mode the handle stays 0 and every forward below is skipped.
     */
    public final void initialize() {
        windowProcess = new XavWindowProcess();
        internalObject = 0;

        getHolder().addCallback(this);
        if (!this.isInEditMode()) {
            internalObject = windowProcess.createOutputWindow(this.fillMode);
        }
    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setEnableReuseView(boolean enable) {
        this.reuseView = enable;
    }

    public long getInternalObject() {
        return this.internalObject;
    }

    public int getFillMode() {
        return this.fillMode;
    }

    /**
     * Accepts 0 to 3 and turns anything else into 0, then calls native only on a real change: from
     * 1, setFillMode(7) becomes 0 and is sent, while setFillMode(1) does nothing.
     */
    public void setFillMode(int mode) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            default:
                mode = 0;
        }
        if (mode != this.fillMode) {
            this.fillMode = mode;
            this.windowProcess.setWindowFillMode(mode, this.internalObject);
        }
    }

    /**
     * setDesiredHdrHeadroom is looked up by reflection, so this compiles without a direct
     * reference to it; a missing method or a failed call is logged and never thrown to the caller.
     */
    public final void setHdrHeadroom(float headroom) {
        try {
            Method method = SurfaceView.class.getDeclaredMethod("setDesiredHdrHeadroom", Float.TYPE);
            method.setAccessible(true);
            method.invoke(this, headroom);
        } catch (NoSuchMethodException e) {
            Log.e("XavSurfaceView", "方法不存在：" + e.getMessage());
        } catch (IllegalAccessException | InvocationTargetException e2) {
            Log.e("XavSurfaceView", "反射调用失败：" + e2.getCause());
        }
    }

    /**
     * Returns an empty Rect with all edges 0 when no window exists; otherwise the window fills a
     * new Rect.
     */
    public Rect getActualDrawingArea() {
        if (this.internalObject == 0) {
            return new Rect();
        }
        Rect rect = new Rect();
        this.windowProcess.getActualDrawingArea(this.internalObject, rect);
        return rect;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.e("XavSurfaceView", "surfaceCreated");
    }

    /**
     * Runs before the SurfaceHolder's surface becomes invalid, so the window is told while the
     * Surface can still be passed to it.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.e("XavSurfaceView", "surfaceDestroyed");

        if (!this.isInEditMode()) {
            if (this.internalObject != 0) {
                this.windowProcess.notifySurfaceDestroyed(this.internalObject, surfaceHolder.getSurface());
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.e("XavSurfaceView", "surfaceChanged");

        if (!this.isInEditMode()) {
            if (width >= 1 && height >= 1) {
                if (this.internalObject != 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        if (this.colorSpaceWindowMode == 2) {
                            setHdrHeadroom(4.926F);
                            Log.e("XavSurfaceView", "setDesiredHdrHeadroom 4.926 in surface changed");
                        }
                    }
                    this.windowProcess.notifySurfaceChangedWithMode(this.internalObject, surfaceHolder.getSurface(), width, height, this.colorSpaceWindowMode);
                }
            }
        }
    }

    /**
     * Closing and clearing the handle happen under the lock. Removing the callback afterwards
     * stops later surface callbacks from reaching a window that is already closed.
     */
    @Override
    public final void onDetachedFromWindow() {
        if (!this.reuseView) {
            ReentrantLock reentrantLock = this.surfaceLock;
            reentrantLock.lock();

            if (!this.isInEditMode()) {
                if (this.internalObject != 0) {
                    this.windowProcess.closeOutputWindow(this.internalObject);
                }
            }
            this.internalObject = 0;

            reentrantLock.unlock();
            this.getHolder().removeCallback(this);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (!this.isInEditMode()) {
            if (this.internalObject != 0) {
                this.windowProcess.notifyWindowSizeChanged(this.internalObject, width, height);
            }
        }

        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * Keeps 0, 1 or 2 and turns anything else into 0. On new enough API levels mode 2 sets
     * headroom 4.926 and any other mode 1.0; the value is then stored and sent to the window at
     * once.
     */
    public void setColorSpaceWindowMode(int mode) {
        if (mode != 0 && mode != 1 && mode != 2) {
            mode = 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (mode == 2) {
                setHdrHeadroom(4.926F);
                Log.e("XavSurfaceView", "setDesiredHdrHeadroom 4.926");
            } else {
                setHdrHeadroom(1.0F);
                Log.e("XavSurfaceView", "setDesiredHdrHeadroom 1.0");
            }
        }
        colorSpaceWindowMode = mode;
        windowProcess.setColorSpaceWindowMode(mode, internalObject);
    }
}
